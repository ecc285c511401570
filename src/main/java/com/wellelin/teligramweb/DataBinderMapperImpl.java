package com.wellelin.teligramweb;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityMainBinding2;
import databinding.ActivityPrivacyBinding;
import databinding.ActivitySettingBinding;
import databinding.ActivitySplashBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl  extends DataBinderMapper {

    /**
     * Maps layout resource ids to the case numbers used in getDataBinder. SparseIntArray returns 0
     * for any layout not put here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(4);
    static {
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.activity_privacy, 2);
        layoutIds.put(R.layout.activity_setting, 3);
        layoutIds.put(R.layout.activity_splash, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Layouts this module does not list are left to the base adapters mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent internalComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero means the layout is not one of these four, so it falls through to null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Every case compares this tag with the expected layout name, so a view without a tag
            // is rejected before the switch.
            if(tag == null) throw new RuntimeException("view must have a tag");
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must match exactly. A view inflated from another layout throws here
                    // instead of being bound with the wrong class.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding2(internalComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_privacy_0".equals(tag)) {
                        return new ActivityPrivacyBinding(internalComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBinding(internalComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(internalComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
            }
        }
        // Null for layout ids this mapper does not own.
        return null;
    }

}
