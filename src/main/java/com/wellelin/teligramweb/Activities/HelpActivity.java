package com.wellelin.teligramweb.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.teligramweb.R;

import prefs.SharedPrefs;

import app.listeners.AdActivity;
import app.listeners.AdLoadErrorListener;

import g4.d2_2;
import g4.e2_2;
import g4.f0_2;
import g4.i_2;
import g4.l3_2;
import g4.m_2;
import g4.n3_2;
import g4.o_2;
import g4.p;
import g4.u3_2;
import g4.v2_2;
import g4.w2_2;

import h4.l_2;

import help.HelpCallbacks;

import j5.br;
import j5.cs;
import j5.fz;
import j5.l70;
import j5.rp;
import j5.t10;
import j5.t70;

import wb.b_2;

import z3.r_2;

/**
 * Help screen with a back button, a tutorial video link and a native ad that shows only while the
 * stored preference holds its default value.
 */
public final class HelpActivity extends AdActivity {
    /**
     * Set to 0 in the static initializer at the bottom of the class.
     */
    public static final int DEFAULT_INDEX;
    @BindView(R.id.ad_view_container)
    public FrameLayout adViewContainer;

    @BindView(R.id.backbtn)
    public ImageButton backbtn;
    @BindView(R.id.bottomlayout)
    public RelativeLayout bottomlayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.watchtutorial)
    public TextView watchtutorial;
    /**
     * Appended to both the app-scheme URL and the web URL when the tutorial link is clicked.
     */
    public String videoId = "Y40dPhMgVZA";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_help);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
        // The native ad is loaded only while the stored value is still the default one
        if(SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals

                ("get_don_id")) {
               String ad_id = getResources().getString(R.string.native_ad_unit_id);
               m_2 factory = o_2.f.b;
               fz adapterCreator = new fz();
               i_2 loaderTask = new i_2(factory, this, ad_id, adapterCreator);

               // The builder gets a native ad listener, ad options and an error listener. A
               // RemoteException at any of these steps is only logged, and setup continues.
               f0_2 loaderBuilder = (f0_2) loaderTask.d(this, false);
               try {
                   loaderBuilder.I0(new t10(new HelpCallbacks(this)));
               } catch (RemoteException e) {
                   t70.h("Failed to add google native ad listener", e);
               }

               r_2.a_2 optionsBuilder = new r_2.a_2();
               optionsBuilder.a = false;
               r_2 options = new r_2(optionsBuilder);
               try {
                   loaderBuilder.X2(new cs(4, false, -1, false, 1, new l3_2(options), false, 0));
               } catch (RemoteException e) {
                   t70.h("Failed to specify native ad options", e);
               }


            // adLoader is never null after this block: if building it fails, a loader is built
            // from fallback parts, so the load below still runs.
            z3.d_2 adLoader = null;
            {
                AdLoadErrorListener     adListener = new AdLoadErrorListener();
                try {
                    loaderBuilder.W2(new n3_2(adListener));
                } catch (RemoteException e2) {
                    t70.h("Failed to set AdListener.", e2);
                }
                try {
                    adLoader = new z3.d_2(this, loaderBuilder.b(), u3_2.a);
                } catch (RemoteException e) {
                    t70.e("Failed to build AdLoader.", e);
                    adLoader = new z3.d_2(this, new v2_2(new w2_2()), u3_2.a);
                }
            }
            e2_2 adRequest;
            {
                d2_2 requestBuilder = new d2_2();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                adRequest = new e2_2(requestBuilder);
            }

            rp.c(adLoader.b);
            // When both flags are true, the load is handed to an executor and onCreate returns at
            // once. Otherwise the load runs directly on this thread.
            if (((Boolean) br.c.e()).booleanValue()) {
                if (((Boolean) p.d.c.a(rp.Z7)).booleanValue()) {
                    l70.b.execute(new l_2(adLoader, adRequest, 1));
                    return;
                }
            }
            try {
                adLoader.c.T3(adLoader.a.a(adLoader.b, adRequest));
            } catch (RemoteException e) {
                t70.e("Failed to load ad.", e);
            }
        }else {
            // When the stored value is not the default, the native ad card is hidden rather than
            // left empty.
            CardView viewpager = (CardView) findViewById(R.id.nativeadshomelayout);
            viewpager.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.backbtn, R.id.watchtutorial})
    public final void onViewClicked(View view) {

        b_2.e(view, "view");
        switch(view.getId()) {
            case R.id.backbtn :   {
                v.b();
                return;
            }
            case R.id.watchtutorial:  {
                String id = this.videoId;
                b_2.e(id, "id");
                // The app-scheme intent is tried first. The web intent is used only when no
                // activity can handle the first one.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(b_2.k("vnd.youtube:", id)));
                Intent web_intent = new Intent("android.intent.action.VIEW", Uri.parse(b_2.k("http://www.youtube.com/watch?v=", id)));
                try {
                    startActivity(intent);
                    // Both branches clear suppressAds after leaving for the video, and onResume
                    // sets it again on return.
                    SharedPrefs.suppressAds = false;
                } catch (ActivityNotFoundException e) {
                    // No YouTube app installed: open the video in the browser instead
                    startActivity(web_intent);
                    SharedPrefs.suppressAds = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the video always turns suppressAds back
        // on.
        SharedPrefs.suppressAds = true;
    }

    static {
        DEFAULT_INDEX = 0;
    }


}
