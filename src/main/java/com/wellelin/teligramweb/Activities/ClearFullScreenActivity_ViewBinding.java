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

import com.wellelin.teligramweb.R;

/**
 * Binds the views of ClearFullScreenActivity by id. Clicks on back, share and delete are routed to
 * onViewClicked.
 */
public final class ClearFullScreenActivity_ViewBinding implements Unbinder {

    public View backbtnView;
    public View saveordeletebtnView;
    public View sharebtnView;

    public ClearFullScreenActivity_ViewBinding(ClearFullScreenActivity target, View view) {
        View view2 = g2.c_2.b(view, R.id.backbtn, "method 'onViewClicked'");
        target.backbtn = g2.c_2.a(view2, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        backbtnView = view2;
        view2.setOnClickListener(new g2.b_2() {
            @Override
            public void a(View p0) {
                // All three buttons share onViewClicked, which tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are fetched with findViewById and cast to their field
        // types. The order of these assignments carries no meaning.
        target.toolbar = g2.c_2.a(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view3 = g2.c_2.b(view, R.id.saveordeletebtn, "method 'onViewClicked'");
        target.saveordeletebtn = g2.c_2.a(view3, R.id.saveordeletebtn, "field 'saveordeletebtn'", ImageButton.class);
        saveordeletebtnView = view3;
        view3.setOnClickListener(new g2.b_2() {
            @Override
            public void a(View p0) {
                // Same handler as backbtn. A new button id needs its own case in onViewClicked, or
                // the click falls into default and does nothing.
                target.onViewClicked(p0);
            }
        });
        View view4 = g2.c_2.b(view, R.id.sharebtn, "method 'onViewClicked'");
        target.sharebtn = g2.c_2.a(view4, R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
        sharebtnView = view4;
        view4.setOnClickListener(new g2.b_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomlayoout = g2.c_2.a(view.findViewById(R.id.bottomlayoout), R.id.bottomlayoout, "field 'bottomlayoout'", LinearLayout.class);
        target.coordinatorlayout = g2.c_2.a(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        target.ad_view_container = g2.c_2.a(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
        target.title = g2.c_2.a(view.findViewById(R.id.title), R.id.title, "field 'title'", TextView.class);
        target.viewPager = g2.c_2.a(view.findViewById(R.id.view_pager), R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.bottombtnlayout = g2.c_2.a(view.findViewById(R.id.bottombtnlayout), R.id.bottombtnlayout, "field 'bottombtnlayout'", LinearLayout.class);
    }

}
