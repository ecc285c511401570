/*
 * Butter Knife binding that copies views from the activity's layout into TelegramWebActivity's
 * fields and wires its two buttons to onViewClicked. Every lookup goes through source, so the
 * binding must be made after the layout is in place. The constructor does all the work, and unbind
 * does nothing.
 */
package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.teligramweb.R;

public final class TelegramWebActivity_ViewBinding implements Unbinder {
  public View tryagainbtnView;

  public View backbtnView;

  public TelegramWebActivity_ViewBinding(final TelegramWebActivity target, View source) {
    // Plain findViewById lookups are optional: a missing id leaves the field null rather than
    // failing.
    target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.castView(source.findViewById(R.id.webview), R.id.webview, "field 'webview'", WebView.class);
    target.warningFrame = Utils.castView(source.findViewById(R.id.warning_frame), R.id.warning_frame, "field 'warningFrame'", FrameLayout.class);
    View view;
    // findRequiredView throws when the id is absent, because the click wiring below needs a real
    // view.
    view = Utils.findRequiredView(source, R.id.tryagainbtn, "method 'onViewClicked'");
    target.tryagainbtn = Utils.castView(view, R.id.tryagainbtn, "field 'tryagainbtn'", ImageButton.class);
    // The button is kept here as well as in target, so the binding holds each view it set a
    // listener on.
    tryagainbtnView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same method, which has to tell them apart by the view passed in.
        target.onViewClicked(v);
      }
    });
    target.noconnectionlayout = Utils.castView(source.findViewById(R.id.noconnectionlayout), R.id.noconnectionlayout, "field 'noconnectionlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onViewClicked'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageButton.class);
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomlayout = Utils.castView(source.findViewById(R.id.bottomlayout), R.id.bottomlayout, "field 'bottomlayout'", RelativeLayout.class);
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
    target.title = Utils.castView(source.findViewById(R.id.title), R.id.title, "field 'title'", TextView.class);
    target.coordinatorlayout = Utils.castView(source.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
  }
}
