package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.wellelin.teligramweb.R;

public final class HelpActivity_ViewBinding implements Unbinder {
    /**
     * These keep the two views that received click listeners.
     */
    public View backButtonView;
    public View watchTutorialView;

    public HelpActivity_ViewBinding(final HelpActivity helpactivity, View view) {
        helpactivity.adViewContainer = (FrameLayout) g2.c_2.a

                (view.findViewById


                        (R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
        View viewbackbtn = g2.c_2.b(view, R.id.backbtn, "method 'onViewClicked'");
        helpactivity.backbtn              = g2.c_2.a(viewbackbtn, R.id.backbtn,  "field 'backbtn'", ImageButton.class);
        backButtonView                    = viewbackbtn;
        viewbackbtn.setOnClickListener(   new g2.b_2() {
            @Override
            public void a(View view) {
                helpactivity.onViewClicked(view);
            }
        });

        helpactivity.toolbar = (Toolbar) g2.c_2.a(view.findViewById (R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View viewwatchtutorial = g2.c_2.b(view, R.id.watchtutorial, "method 'onViewClicked'");
        helpactivity.watchtutorial = g2.c_2.a(viewwatchtutorial,  R.id.watchtutorial,  "field 'watchtutorial'", TextView.class);
        watchTutorialView = viewwatchtutorial;
        viewwatchtutorial.setOnClickListener(new g2.b_2() {
            @Override
            public void a(View view) {
                helpactivity.onViewClicked(view);
            }
        });
        // bottomlayout is only assigned as a field; no listener is attached to it.
        helpactivity.bottomlayout= (RelativeLayout) g2.c_2.a(view.findViewById(R.id.bottomlayout), R.id.bottomlayout, "field 'bottomlayout'", RelativeLayout.class);
    }

}
