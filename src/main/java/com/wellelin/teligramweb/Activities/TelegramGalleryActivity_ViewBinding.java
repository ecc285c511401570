package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.wellelin.teligramweb.R;

import g2.b_2;
import g2.c_2;

/**
 * Binder for TelegramGalleryActivity. It binds plain fields first, then the back, save-or-delete
 * and share buttons, then the remaining fields.
 */
public final class TelegramGalleryActivity_ViewBinding implements Unbinder {

    public View backbtnView;

    public View sharebtnView;

    public View saveordeletebtnView;

    public TelegramGalleryActivity_ViewBinding(final TelegramGalleryActivity telegramGalleryActivity, View view) {
        int i = c_2.a;
        telegramGalleryActivity.tabLayout = c_2.a(view.findViewById(R.id.tabLayout), R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        telegramGalleryActivity.optionmenu = c_2.a(view.findViewById(R.id.optionmenu), R.id.optionmenu, "field 'optionmenu'", ImageButton.class);
        telegramGalleryActivity.toolbar = c_2.a(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // This screen's pager id is viewpager, unlike view_pager on the details screen.
        telegramGalleryActivity.viewpager = c_2.a(view.findViewById(R.id.viewpager), R.id.viewpager, "field 'viewpager'", ViewPager.class);
        telegramGalleryActivity.coordinatorlayout = c_2.a(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);

        View findRequiredView = c_2.b(view, R.id.backbtn, "method 'onViewClicked'");
        telegramGalleryActivity.backbtn = c_2.a(findRequiredView, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        this.backbtnView = findRequiredView;

        // Back, save-or-delete and share all call onViewClicked(view), so the activity must branch
        // on the view it receives.
        findRequiredView.setOnClickListener(new b_2() {

            @Override
            public void a(View view) {
                telegramGalleryActivity.onViewClicked(view);
            }
        });

        // One button serves both save and delete; which action it takes is decided in the
        // activity.
        View findRequiredView2 = c_2.b(view, R.id.saveordeletebtn, "method 'onViewClicked'");
        telegramGalleryActivity.saveordeletebtn = c_2.a(findRequiredView2, R.id.saveordeletebtn, "field 'saveordeletebtn'", ImageButton.class);
        this.saveordeletebtnView = findRequiredView2;


        findRequiredView2.setOnClickListener(new b_2() {

            @Override
            public void a(View view) {
                telegramGalleryActivity.onViewClicked(view);
            }
        });


        View findRequiredView3 = c_2.b(view, R.id.sharebtn, "method 'onViewClicked'");
        telegramGalleryActivity.sharebtn = c_2.a(findRequiredView3, R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
        this.sharebtnView = findRequiredView3;


        findRequiredView3.setOnClickListener(new b_2() {

            @Override
            public void a(View view) {
                telegramGalleryActivity.onViewClicked(view);
            }
        });


        telegramGalleryActivity.buttonlayout = c_2.a(view.findViewById(R.id.buttonlayout), R.id.buttonlayout, "field 'buttonlayout'", LinearLayout.class);
        telegramGalleryActivity.progressbar = c_2.a(view.findViewById(R.id.progressbar), R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        // The field is adViewContainer but the id is ad_view_container. The quoted label follows
        // the field name.
        telegramGalleryActivity.adViewContainer = c_2.a(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
    }
}
