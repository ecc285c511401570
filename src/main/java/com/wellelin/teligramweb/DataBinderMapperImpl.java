/*
 * Maps the four data-binding layouts of this module to their generated binding classes. A layout
 * resource id is first turned into a local index from 1 to 4 through layoutIds. The root view's
 * tag is then checked against the one expected for that layout before the binding is constructed.
 * layoutTags gives the reverse lookup from tag to resource id, and brKeys names the binding
 * variable ids.
 */
package com.wellelin.teligramweb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityMainBinding;
import databinding.ActivityPrivacyBinding;
import databinding.ActivitySettingBinding;
import databinding.ActivitySplashBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl  extends DataBinderMapper {

    /**
     * Resource id to local index 1 to 4. SparseIntArray.get returns 0 for any other id, which
     * getDataBinder treats as a layout it does not handle.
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
        // No other module has binding layouts, so there is nothing to add.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent internalComponent, View view, int layoutId) {
        // Example: R.layout.activity_setting gives 3, and the view then needs the tag
        // "layout/activity_setting_0" to produce an ActivitySettingBinding. An id not in the table
        // gives 0, and the method returns null without reading the tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A layout from the table must carry its root tag, so a missing tag is an error here
            // rather than a null result.
            if(tag == null) throw new RuntimeException("view must have a tag");
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(internalComponent, view);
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
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the four layouts has a merge root, so there is never a binding for several roots.
        return null;
    }

    /** Tag of a layout's root ("layout/activity_main_0") to its layout id; 0 when unknown. */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(4);
    static {
        layoutTags.put("layout/activity_main_0", R.layout.activity_main);
        layoutTags.put("layout/activity_privacy_0", R.layout.activity_privacy);
        layoutTags.put("layout/activity_setting_0", R.layout.activity_setting);
        layoutTags.put("layout/activity_splash_0", R.layout.activity_splash);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = layoutTags.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /** The layouts declare no variables, so the only binding id is 0, "_all". */
    public static final SparseArray<String> brKeys = new SparseArray<String>(1);
    static {
        brKeys.put(0, "_all");
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than 0.
        return brKeys.get(localId);
    }

}
