/*
 * Binds the gallery screen's views into TelegramGalleryActivity and sends back, save-or-delete and
 * share clicks, through debounced listeners, to onViewClicked(View). Optional views are bound
 * first and the three required buttons after them.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class TelegramGalleryActivity_ViewBinding implements Unbinder {

    public View backbtnView;

    public View sharebtnView;

    public View saveordeletebtnView;

    /**
     * Because optional lookups come first, a missing required button throws after tabLayout,
     * optionmenu, toolbar, viewpager and coordinatorlayout are already written to the activity.
     */
    public TelegramGalleryActivity_ViewBinding(final TelegramGalleryActivity telegramGalleryActivity, View view) {
        telegramGalleryActivity.tabLayout = Utils.castView(view.findViewById(R.id.tabLayout), R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        telegramGalleryActivity.optionmenu = Utils.castView(view.findViewById(R.id.optionmenu), R.id.optionmenu, "field 'optionmenu'", ImageButton.class);
        telegramGalleryActivity.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        telegramGalleryActivity.viewpager = Utils.castView(view.findViewById(R.id.viewpager), R.id.viewpager, "field 'viewpager'", ViewPager.class);
        telegramGalleryActivity.coordinatorlayout = Utils.castView(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);

        // findRequiredView throws IllegalStateException with this description if the back button
        // is absent from the layout.
        View backButton = Utils.findRequiredView(view, R.id.backbtn, "method 'onViewClicked'");
        telegramGalleryActivity.backbtn = Utils.castView(backButton, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        this.backbtnView = backButton;

        // The view passed to onViewClicked lets the activity branch on the button's ID.
        backButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                telegramGalleryActivity.onViewClicked(view);
            }
        });

        // A single button bound under one ID, with its click routed to the same handler as back
        // and share.
        View saveOrDeleteButton = Utils.findRequiredView(view, R.id.saveordeletebtn, "method 'onViewClicked'");
        telegramGalleryActivity.saveordeletebtn = Utils.castView(saveOrDeleteButton, R.id.saveordeletebtn, "field 'saveordeletebtn'", ImageButton.class);
        this.saveordeletebtnView = saveOrDeleteButton;


        saveOrDeleteButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                telegramGalleryActivity.onViewClicked(view);
            }
        });


        // The share button is the last required view; any failure here leaves the back and
        // save-or-delete listeners already attached.
        View shareButton = Utils.findRequiredView(view, R.id.sharebtn, "method 'onViewClicked'");
        telegramGalleryActivity.sharebtn = Utils.castView(shareButton, R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
        this.sharebtnView = shareButton;


        shareButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                telegramGalleryActivity.onViewClicked(view);
            }
        });


        // These final optional lookups run only after all three required buttons have been found.
        telegramGalleryActivity.buttonlayout = Utils.castView(view.findViewById(R.id.buttonlayout), R.id.buttonlayout, "field 'buttonlayout'", LinearLayout.class);
        telegramGalleryActivity.progressbar = Utils.castView(view.findViewById(R.id.progressbar), R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        // The field adViewContainer is bound from ID ad_view_container; the label quotes the field
        // name, not the ID.
        telegramGalleryActivity.adViewContainer = Utils.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
