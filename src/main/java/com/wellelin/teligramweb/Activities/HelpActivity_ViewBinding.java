/*
 * Binds HelpActivity's fields and click handlers for the views under a root view. The constructor
 * records the target, fills each field and sends clicks on backbtn and watchtutorial to
 * onViewClicked. unbind reverses this exactly once by clearing the target's fields, the listeners
 * and the kept view references.
 */
package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.teligramweb.R;

public final class HelpActivity_ViewBinding implements Unbinder {
    public HelpActivity target;
    public View backButtonView;
    public View watchTutorialView;

    /**
     * backbtn and watchtutorial use required lookups that fail if the view is missing, while the
     * other fields use plain findViewById.
     */
    public HelpActivity_ViewBinding(final HelpActivity helpactivity, View view) {
        this.target = helpactivity;
        helpactivity.adViewContainer = (FrameLayout) Utils.castView

                (view.findViewById


                        (R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
        View viewbackbtn = Utils.findRequiredView(view, R.id.backbtn, "method 'onViewClicked'");
        helpactivity.backbtn              = Utils.castView(viewbackbtn, R.id.backbtn,  "field 'backbtn'", ImageButton.class);
        backButtonView                    = viewbackbtn;
        // The debounced listener collapses rapid repeated taps into a single onViewClicked call.
        viewbackbtn.setOnClickListener(   new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                helpactivity.onViewClicked(view);
            }
        });

        helpactivity.toolbar = Utils.castView(view.findViewById (R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View viewwatchtutorial = Utils.findRequiredView(view, R.id.watchtutorial, "method 'onViewClicked'");
        helpactivity.watchtutorial = Utils.castView(viewwatchtutorial,  R.id.watchtutorial,  "field 'watchtutorial'", TextView.class);
        watchTutorialView = viewwatchtutorial;
        viewwatchtutorial.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                helpactivity.onViewClicked(view);
            }
        });
        helpactivity.bottomlayout= Utils.castView(view.findViewById(R.id.bottomlayout), R.id.bottomlayout, "field 'bottomlayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // target also serves as the bound flag: after the first unbind it is null, so a second
        // call fails here and does not touch views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.adViewContainer = null;
        target.backbtn = null;
        target.toolbar = null;
        target.watchtutorial = null;
        target.bottomlayout = null;
        // Removing the listeners drops the anonymous classes, which capture the activity, from the
        // buttons.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        watchTutorialView.setOnClickListener(null);
        watchTutorialView = null;
    }

}
