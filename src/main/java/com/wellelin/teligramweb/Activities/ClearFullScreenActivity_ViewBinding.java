/*
 * Connects the inflated layout to ClearFullScreenActivity: ButterKnife.bind finds this class by
 * name and calls its constructor, which fills the activity's view fields and routes clicks on the
 * back, share and delete buttons to onViewClicked. The three clickable views are kept so that
 * unbind can detach their listeners.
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

public final class ClearFullScreenActivity_ViewBinding implements Unbinder {

    public View backbtnView;
    public View saveordeletebtnView;
    public View sharebtnView;

    public ClearFullScreenActivity_ViewBinding(ClearFullScreenActivity target, View view) {
        // findRequiredView throws IllegalStateException when the id is absent, so the three click
        // targets must exist in the layout; the text names the bound member in that message.
        View backButton = Utils.findRequiredView(view, R.id.backbtn, "method 'onViewClicked'");
        target.backbtn = Utils.castView(backButton, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        backbtnView = backButton;
        // DebouncingOnClickListener drops further clicks until the main thread's next posted task,
        // so a quick double tap yields one onViewClicked call.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain findViewById makes these fields optional: a missing view leaves the field null
        // instead of failing here, which is why the activity null-checks before use. castView
        // still throws if the view has the wrong type.
        target.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View saveOrDeleteButton = Utils.findRequiredView(view, R.id.saveordeletebtn, "method 'onViewClicked'");
        target.saveordeletebtn = Utils.castView(saveOrDeleteButton, R.id.saveordeletebtn, "field 'saveordeletebtn'", ImageButton.class);
        saveordeletebtnView = saveOrDeleteButton;
        saveOrDeleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View shareButton = Utils.findRequiredView(view, R.id.sharebtn, "method 'onViewClicked'");
        target.sharebtn = Utils.castView(shareButton, R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
        sharebtnView = shareButton;
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomlayoout = Utils.castView(view.findViewById(R.id.bottomlayoout), R.id.bottomlayoout, "field 'bottomlayoout'", LinearLayout.class);
        target.coordinatorlayout = Utils.castView(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        target.ad_view_container = Utils.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
        target.title = Utils.castView(view.findViewById(R.id.title), R.id.title, "field 'title'", TextView.class);
        target.viewPager = Utils.castView(view.findViewById(R.id.view_pager), R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.bottombtnlayout = Utils.castView(view.findViewById(R.id.bottombtnlayout), R.id.bottombtnlayout, "field 'bottombtnlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clears the click listeners and the kept view references. It must run at most once, since
        // a second call finds backbtnView already null.
        backbtnView.setOnClickListener(null);
        backbtnView = null;
        saveordeletebtnView.setOnClickListener(null);
        saveordeletebtnView = null;
        sharebtnView.setOnClickListener(null);
        sharebtnView = null;
    }
}
