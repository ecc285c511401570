/*
 * Connects GalleryFullScreenActivity's fields to its views once the layout is inflated. The
 * constructor looks up each view under the given root view, casts it to the field's widget type
 * and stores it on the activity. The back, save-or-delete and share buttons are required, and all
 * three send their clicks to one onViewClicked method, which has to tell them apart by view id.
 * The binding keeps its own references to those three buttons so that unbind can detach their
 * listeners later.
 */
package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.teligramweb.R;

public final class GalleryFullScreenActivity_ViewBinding implements Unbinder {
    /**
     * These fields point at the same views that are assigned to the activity's button fields, and
     * they exist only so unbind can reach the buttons to remove their click listeners.
     */
    public View backButtonView;
    public View saveOrDeleteButtonView;
    public View shareButtonView;

    public GalleryFullScreenActivity_ViewBinding(final GalleryFullScreenActivity galleryfullscreenactivity, View view) {



        // findRequiredView fails with an error that includes this description when the layout has
        // no backbtn, so binding stops at this point instead of leaving a listener with no view.
        View viewbackbtn = Utils.findRequiredView        ( view, R.id.backbtn, "method 'onViewClicked'");
        galleryfullscreenactivity.backbtn  = Utils.castView( viewbackbtn, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        backButtonView = viewbackbtn;
        // DebouncingOnClickListener ignores taps that arrive before it resets, so a quick double
        // tap calls onViewClicked only once.
        viewbackbtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                galleryfullscreenactivity.onViewClicked(view);
            }
        });


        // Unlike the three buttons, this field and the fields set at the end are looked up with
        // plain findViewById, and no check is made that the view is present.
        galleryfullscreenactivity.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // Uses the same pattern as the back button: a required lookup, the activity field, a kept
        // reference for unbind, then a debounced click listener.
        View viewsaveordeletebtn = Utils.findRequiredView(view, R.id.saveordeletebtn, "method 'onViewClicked'");
        galleryfullscreenactivity.saveordeletebtn = Utils.castView(viewsaveordeletebtn, R.id.saveordeletebtn, "field 'saveordeletebtn'", ImageButton.class);
        saveOrDeleteButtonView = viewsaveordeletebtn;
        viewsaveordeletebtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                galleryfullscreenactivity.onViewClicked(view);
            }
        });
        View viewsharebtn = Utils.findRequiredView  (view, R.id.sharebtn, "method 'onViewClicked'");
        galleryfullscreenactivity.sharebtn      = Utils.castView      (viewsharebtn,R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
        shareButtonView  = viewsharebtn;
        viewsharebtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                galleryfullscreenactivity.onViewClicked(view);
            }
        });
        galleryfullscreenactivity.bottomlayoout = Utils.castView(view.findViewById(R.id.bottomlayoout), R.id.bottomlayoout, "field 'bottomlayoout'", LinearLayout.class);
        galleryfullscreenactivity.coordinatorlayout = Utils.castView(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        galleryfullscreenactivity.title = Utils.castView(view.findViewById(R.id.title), R.id.title, "field 'title'", TextView.class);
        galleryfullscreenactivity.ad_view_container = Utils.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
        galleryfullscreenactivity.viewPager = Utils.castView(view.findViewById(R.id.view_pager), R.id.view_pager, "field 'viewPager'", ViewPager.class);
        galleryfullscreenactivity.bottombtnlayout = Utils.castView(view.findViewById(R.id.bottombtnlayout), R.id.bottombtnlayout, "field 'bottombtnlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        saveOrDeleteButtonView.setOnClickListener(null);
        saveOrDeleteButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
