package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.wellelin.teligramweb.R;

/**
 * Binds the DirectChatActivity views. A back click calls the View overload first, then the
 * no-argument one.
 */
public final class DirectChatActivity_ViewBinding implements Unbinder {

    public View backbtnView;

    public DirectChatActivity_ViewBinding(DirectChatActivity target, View view) {
        View view2 = g2.c_2.b(view, R.id.backbtn, "method 'onViewClicked' and method 'onViewClicked'");
        target.backbtn = g2.c_2.a(view2, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        backbtnView = view2;
        view2.setOnClickListener(new g2.b_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
        // The remaining views are bound by id without click listeners. sendbtn gets its listener
        // in onCreate instead.
        target.toolbar = g2.c_2.a(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.coordinatorlayout = g2.c_2.a(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        target.nativeadshomelayout = g2.c_2.a(view.findViewById(R.id.nativeadshomelayout), R.id.nativeadshomelayout, "field 'nativeadshomelayout'", CardView.class);
        target.phonenumberedttxt = g2.c_2.a(view.findViewById(R.id.phonenumberedttxt), R.id.phonenumberedttxt, "field 'phonenumberedttxt'", EditText.class);
        target.whatsappmsg = g2.c_2.a(view.findViewById(R.id.whatsappmsg), R.id.whatsappmsg, "field 'whatsappmsg'", EditText.class);
        target.sendbtn = g2.c_2.a(view.findViewById(R.id.sendbtn), R.id.sendbtn, "field 'sendbtn'", ImageButton.class);
    }

}
