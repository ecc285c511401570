/*
 * Binds the details screen's views into TelegramCleanerDetailsActivity and sends back, delete and
 * share clicks to a single onViewClicked(View). That method receives the tapped view, so it can
 * tell the three apart by ID. Each clickable view is also kept in a field so unbind can remove its
 * listener; views found through findViewById stay null when the layout lacks them.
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

import com.google.android.material.tabs.TabLayout;
import com.wellelin.teligramweb.R;

/**
 * Binder for TelegramCleanerDetailsActivity. The back, delete and share buttons go through Utils.findRequiredView;
 * every other view goes through findViewById.
 */
public final class TelegramCleanerDetailsActivity_ViewBinding implements Unbinder {

    /**
     * This field and the two below are set only in the constructor and cleared only in unbind.
     */
    public View backbtnView;

    public View sharebtnView;

    public View deletebtnView;

    /**
     * A missing back, delete or share ID throws IllegalStateException from findRequiredView.
     * Fields assigned before the failing lookup stay set on the activity.
     */
    public TelegramCleanerDetailsActivity_ViewBinding(final TelegramCleanerDetailsActivity telegramCleanerDetailsActivity, View view) {

        View backButton = Utils.findRequiredView(view, R.id.backbtn, "method 'onViewClicked'");
        this.backbtnView = backButton;
        telegramCleanerDetailsActivity.backbtn = Utils.castView(backButton, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        // The debounced listener forwards the tapped view, so one handler serves all three
        // buttons.
        this.backbtnView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                telegramCleanerDetailsActivity.onViewClicked(view);
            }
        });
        // From here on, optional lookups leave the field null when the ID is absent.
        telegramCleanerDetailsActivity.optionmenu = Utils.castView(view.findViewById(R.id.optionmenu), R.id.optionmenu, "field 'optionmenu'", ImageButton.class);
        telegramCleanerDetailsActivity.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        telegramCleanerDetailsActivity.coordinatorlayout = Utils.castView(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        telegramCleanerDetailsActivity.title = Utils.castView(view.findViewById(R.id.title), R.id.title, "field 'title'", TextView.class);
        // The field viewPager is bound from ID view_pager; the label in quotes gives the field
        // name used in errors.
        telegramCleanerDetailsActivity.viewPager = Utils.castView(view.findViewById(R.id.view_pager), R.id.view_pager, "field 'viewPager'", ViewPager.class);
        telegramCleanerDetailsActivity.tabLayout = Utils.castView(view.findViewById(R.id.tabLayout), R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        telegramCleanerDetailsActivity.buttonlayout = Utils.castView(view.findViewById(R.id.buttonlayout), R.id.buttonlayout, "field 'buttonlayout'", LinearLayout.class);

        View deleteButton = Utils.findRequiredView(view, R.id.deletebtn, "method 'onViewClicked'");
        telegramCleanerDetailsActivity.deletebtn = Utils.castView(deleteButton, R.id.deletebtn, "field 'deletebtn'", ImageButton.class);
        // Stored after the field cast here, while the back button stores its view first. Either
        // order works, because the cast throws before anything else happens.
        this.deletebtnView = deleteButton;


        deleteButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                telegramCleanerDetailsActivity.onViewClicked(view);
            }
        });

        View shareButton = Utils.findRequiredView(view, R.id.sharebtn, "method 'onViewClicked'");
        telegramCleanerDetailsActivity.sharebtn = Utils.castView(shareButton, R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
        this.sharebtnView = shareButton;

        shareButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                telegramCleanerDetailsActivity.onViewClicked(view);
            }
        });

        telegramCleanerDetailsActivity.ad_view_container = Utils.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
        // The field and ID both use the spelling bottomlayoout, so a renamed ID must be changed in
        // both places.
        telegramCleanerDetailsActivity.bottomlayoout = Utils.castView(view.findViewById(R.id.bottomlayoout), R.id.bottomlayoout, "field 'bottomlayoout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // All three required views are non-null after construction, so each detach runs. A second
        // call would hit the nulled fields.
        backbtnView.setOnClickListener(null);
        backbtnView = null;
        deletebtnView.setOnClickListener(null);
        deletebtnView = null;
        sharebtnView.setOnClickListener(null);
        sharebtnView = null;
    }
}
