/*
 * Connects RecentStoryFullActivity's annotated fields to views under a given root and sends taps
 * on the back, save/delete and share buttons to the activity's click handlers. The three buttons
 * are looked up as required views and kept in fields so unbind can later detach their listeners;
 * the remaining views are found with plain findViewById and cast to their field types. Each
 * listener extends DebouncingOnClickListener, which ignores a further tap arriving before the
 * previous one has been handled. unbind clears the stored views after use, so it can run only once
 * per binding.
 */
package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.teligramweb.R;
import com.ortiz.touchview.TouchImageView;

public final class RecentStoryFullActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can remove the listener; set to null there.
     */
    public View backbtnView;
    public View saveordeletebtnView;
    public View sharebtnView;

    public RecentStoryFullActivity_ViewBinding(RecentStoryFullActivity recentStoryFullActivity, View view) {
        // findRequiredView throws, naming the handler methods in its message, when the id is
        // absent, so the layout must contain all three buttons.
        View backbtn = Utils.findRequiredView(view, R.id.backbtn, "method 'onViewClicked' and method 'onViewClicked'");
        recentStoryFullActivity.backbtn = Utils.castView(backbtn, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        backbtnView = backbtn;
        backbtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // A back tap calls both handlers in order: first the no-argument one, then the
                // View overload with the tapped view.
                recentStoryFullActivity.onViewClicked();
                recentStoryFullActivity.onViewClicked(clicked);
            }
        });
        recentStoryFullActivity.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        recentStoryFullActivity.videoView = Utils.castView(view.findViewById(R.id.videoView), R.id.videoView, "field 'videoView'", VideoView.class);
        recentStoryFullActivity.imageView = Utils.castView(view.findViewById(R.id.imageview), R.id.imageview, "field 'imageView'",
                TouchImageView.class);
        View saveordeletebtn = Utils.findRequiredView(view, R.id.saveordeletebtn, "method 'onViewClicked'");
        recentStoryFullActivity.saveordeletebtn = Utils.castView(saveordeletebtn, R.id.saveordeletebtn, "field 'saveordeletebtn'", ImageButton.class);
        saveordeletebtnView = saveordeletebtn;
        saveordeletebtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Save/delete and share both route to the View overload, which tells them apart by
                // the view id.
                recentStoryFullActivity.onViewClicked(clicked);
            }
        });
        View sharebtn = Utils.findRequiredView(view, R.id.sharebtn, "method 'onViewClicked'");
        recentStoryFullActivity.sharebtn = Utils.castView(sharebtn, R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
        sharebtnView = sharebtn;
        sharebtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                recentStoryFullActivity.onViewClicked(clicked);
            }
        });
        recentStoryFullActivity.ad_view_container = Utils.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container,
                "field 'ad_view_container'", FrameLayout.class);
        recentStoryFullActivity.bottomlayoout = Utils.castView(view.findViewById(R.id.bottomlayoout), R.id.bottomlayoout, "field 'bottomlayoout'",
                LinearLayout.class);
        recentStoryFullActivity.coordinatorlayout = Utils.castView(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout,
                "field 'coordinatorlayout'", CoordinatorLayout.class);
        recentStoryFullActivity.bottombtnlayout = Utils.castView(view.findViewById(R.id.bottombtnlayout), R.id.bottombtnlayout,
                "field 'bottombtnlayout'", LinearLayout.class);
        recentStoryFullActivity.title = Utils.castView(view.findViewById(R.id.title), R.id.title, "field 'title'", TextView.class);
    }

    // Detaches the click listeners set up in the constructor
    @Override
    public void unbind() {
        backbtnView.setOnClickListener(null);
        backbtnView = null;
        saveordeletebtnView.setOnClickListener(null);
        saveordeletebtnView = null;
        sharebtnView.setOnClickListener(null);
        sharebtnView = null;
    }
}
