/*
 * Connects SavedFullScreenActivity's layout views to its public fields and routes taps on the
 * back, delete and share buttons to the activity's onViewClicked. The constructor does all lookups
 * in one pass over the given root view. It keeps the three clickable views so that unbind can
 * later detach their listeners, and unbind may run only once.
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

import com.wellelin.teligramweb.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SavedFullScreenActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can remove the click listener; it is null after unbinding, which unbind
   * uses to detect a second call.
   */
  public View backbtnView;

  public View saveordeletebtnView;

  public View sharebtnView;

  public SavedFullScreenActivity_ViewBinding(final SavedFullScreenActivity target, View source) {
    View view;
    // findRequiredView throws if the view is missing, so the layout must contain all three
    // buttons; the description string names the member in that error.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onViewClicked'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageButton.class);
    backbtnView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one is
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    }
    );
    // Views without click handlers are looked up with plain findViewById, so a missing one leaves
    // the field null instead of failing.
    target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.saveordeletebtn, "method 'onViewClicked'");
    target.saveordeletebtn = Utils.castView(view, R.id.saveordeletebtn, "field 'saveordeletebtn'", ImageButton.class);
    saveordeletebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.sharebtn, "method 'onViewClicked'");
    target.sharebtn = Utils.castView(view, R.id.sharebtn, "field 'sharebtn'", ImageButton.class);
    sharebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    }
    );
    target.bottomlayoout = Utils.castView(source.findViewById(R.id.bottomlayoout), R.id.bottomlayoout, "field 'bottomlayoout'", LinearLayout.class);
    target.ad_view_container = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
    target.coordinatorlayout = Utils.castView(source.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.title = Utils.castView(source.findViewById(R.id.title), R.id.title, "field 'title'", TextView.class);
    target.viewPager = Utils.castView(source.findViewById(R.id.view_pager), R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottombtnlayout = Utils.castView(source.findViewById(R.id.bottombtnlayout), R.id.bottombtnlayout, "field 'bottombtnlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // backbtnView marks an earlier unbind, since it is nulled below; a second call throws.
    if (backbtnView == null) throw new IllegalStateException("Bindings already cleared.");
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    // Only the listeners are cleared; the fields set on the activity still reference their views.
    saveordeletebtnView.setOnClickListener(null);
    saveordeletebtnView = null;
    sharebtnView.setOnClickListener(null);
    sharebtnView = null;
  }
}
