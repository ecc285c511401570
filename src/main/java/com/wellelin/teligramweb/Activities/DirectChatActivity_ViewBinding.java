/*
 * Binds DirectChatActivity's views after ButterKnife.bind locates this class by name. The
 * constructor fills the fields and attaches a debounced back-button listener, and unbind reverses
 * both. The target is kept so unbind can clear each field.
 */
package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.teligramweb.R;

public final class DirectChatActivity_ViewBinding implements Unbinder {

    public DirectChatActivity target;
    public View backbtnView;

    public DirectChatActivity_ViewBinding(DirectChatActivity target, View view) {
        this.target = target;
        // Required: a layout without backbtn throws IllegalStateException here, while the other
        // views are looked up optionally and may end up null.
        View backButton = Utils.findRequiredView(view, R.id.backbtn, "method 'onViewClicked' and method 'onViewClicked'");
        target.backbtn = Utils.castView(backButton, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        backbtnView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both @OnClick handlers on backbtn run for each debounced click, the View
                // overload first.
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
        target.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.coordinatorlayout = Utils.castView(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        target.nativeadshomelayout = Utils.castView(view.findViewById(R.id.nativeadshomelayout), R.id.nativeadshomelayout, "field 'nativeadshomelayout'", CardView.class);
        target.phonenumberedttxt = Utils.castView(view.findViewById(R.id.phonenumberedttxt), R.id.phonenumberedttxt, "field 'phonenumberedttxt'", EditText.class);
        target.whatsappmsg = Utils.castView(view.findViewById(R.id.whatsappmsg), R.id.whatsappmsg, "field 'whatsappmsg'", EditText.class);
        target.sendbtn = Utils.castView(view.findViewById(R.id.sendbtn), R.id.sendbtn, "field 'sendbtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        DirectChatActivity target = this.target;
        // A null target marks an earlier unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.backbtn = null;
        target.toolbar = null;
        target.coordinatorlayout = null;
        target.nativeadshomelayout = null;
        target.phonenumberedttxt = null;
        target.whatsappmsg = null;
        target.sendbtn = null;
        backbtnView.setOnClickListener(null);
        backbtnView = null;
    }

}
