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

import com.google.android.material.tabs.TabLayout;
import com.wellelin.teligramweb.R;

import g2.b_2;
import g2.c_2;

/**
 * Binder for TelegramCleanerDetailsActivity. The back, delete and share buttons go through c_2.b;
 * every other view goes through findViewById.
 */
public final class TelegramCleanerDetailsActivity_ViewBinding implements Unbinder {

    /**
     * These three fields keep the views that carry click listeners.
     */
    public View backbtnView;

    public View sharebtnView;

    public View deletebtnView;

    public TelegramCleanerDetailsActivity_ViewBinding(final TelegramCleanerDetailsActivity telegramCleanerDetailsActivity, View view) {

        View findRequiredView = c_2.b(view, R.id.backbtn, "method 'onViewClicked'");
        this.backbtnView = findRequiredView;
        telegramCleanerDetailsActivity.backbtn = c_2.a(findRequiredView, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        // Back, delete and share all call the same onViewClicked(view), so the activity must tell
        // them apart by the view it receives.
        this.backbtnView.setOnClickListener(new b_2() {

            @Override
            public void a(View view) {
                telegramCleanerDetailsActivity.onViewClicked(view);
            }
        });
        telegramCleanerDetailsActivity.optionmenu = c_2.a(view.findViewById(R.id.optionmenu), R.id.optionmenu, "field 'optionmenu'", ImageButton.class);
        telegramCleanerDetailsActivity.toolbar = c_2.a(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        telegramCleanerDetailsActivity.coordinatorlayout = c_2.a(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        telegramCleanerDetailsActivity.title = c_2.a(view.findViewById(R.id.title), R.id.title, "field 'title'", TextView.class);
        telegramCleanerDetailsActivity.viewPager = c_2.a(view.findViewById(R.id.view_pager), R.id.view_pager, "field 'viewPager'", ViewPager.class);
        telegramCleanerDetailsActivity.tabLayout = c_2.a(view.findViewById(R.id.tabLayout), R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        telegramCleanerDetailsActivity.buttonlayout = c_2.a(view.findViewById(R.id.buttonlayout), R.id.buttonlayout, "field 'buttonlayout'", LinearLayout.class);

        // Here the field is bound before the view is stored, the reverse of the back button. Both
        // orders leave the same state.
        View findRequiredView3 = c_2.b(view, R.id.deletebtn, "method 'onViewClicked'");
        telegramCleanerDetailsActivity.deletebtn = c_2.a(findRequiredView3, R.id.deletebtn, "field 'deletebtn'", ImageButton.class);
        this.deletebtnView = findRequiredView3;


        findRequiredView3.setOnClickListener(new b_2() {

            @Override
            public void a(View view) {
                telegramCleanerDetailsActivity.onViewClicked(view);
            }
        });

        View findRequiredView2 = c_2.b(view, R.id.sharebtn, "method 'onViewClicked'");
        telegramCleanerDetailsActivity.sharebtn = c_2.a(findRequiredView2, R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
        this.sharebtnView = findRequiredView2;

        findRequiredView2.setOnClickListener(new b_2() {

            @Override
            public void a(View view) {
                telegramCleanerDetailsActivity.onViewClicked(view);
            }
        });

        telegramCleanerDetailsActivity.ad_view_container = c_2.a(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
        // The id and the field are both spelled bottomlayoout. Keep both in step with the layout.
        telegramCleanerDetailsActivity.bottomlayoout = c_2.a(view.findViewById(R.id.bottomlayoout), R.id.bottomlayoout, "field 'bottomlayoout'", LinearLayout.class);
    }
}
