package com.wellelin.teligramweb.Activities;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.teligramweb.R;

import ads.ActionCallback;

import app.listeners.AdActivity;
import app.listeners.AdLoadFailureListener;
import app.listeners.ClickDispatcher;

import prefs.SharedPrefs;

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

import j5.br;
import j5.cs;
import j5.fz;
import j5.l70;
import j5.lp;
import j5.rp;
import j5.t10;
import j5.t70;

import wb.Intrinsics;

import z3.r_2;

/**
 * Screen with phone number and message fields. A native ad is loaded unless the stored flag has
 * been changed from its default.
 */
public final class DirectChatActivity extends AdActivity {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.backbtn)
    public ImageButton backbtn;
    @BindView(R.id.coordinatorlayout)
    public CoordinatorLayout coordinatorlayout;
    @BindView(R.id.nativeadshomelayout)
    public CardView nativeadshomelayout;
    @BindView(R.id.phonenumberedttxt)
    public EditText phonenumberedttxt;
    @BindView(R.id.sendbtn)
    public ImageButton sendbtn;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.whatsappmsg)
    public EditText whatsappmsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_directchat);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        ea.b_2 sendbtnWrapper = new ea.b_2(sendbtn);
        sendbtnWrapper.d(null);
        ClickDispatcher clickListener = new ClickDispatcher(this, 0);
        // The click listener is attached only while the wrapper's reference still yields the send
        // button.
        if (sendbtnWrapper.d.get() != null) {
            sendbtnWrapper.d.get().setOnClickListener(clickListener);
        }

        String donfeature = SharedPrefs.getString("rmb_bgn_id", "get_don_id");
        // Same gate as the other ad screens: ads only while the stored value equals the default
        // key.
        if (donfeature.equals("get_don_id")) {
            String adUnitId = getResources().getString(R.string.native_ad_unit_id);

            m_2 clientFactory = o_2.f.b;
            fz adapterCreator = new fz();
            final f0_2 builder = (f0_2) new i_2(clientFactory, this, adUnitId, adapterCreator).d(this, false);
            final ActionCallback nativeAdCallback = new ActionCallback(this, 3);
            // Each builder step catches RemoteException on its own, so a failed step is logged and
            // the rest of the setup still runs.
            try {
                builder.I0(new t10(nativeAdCallback));
            } catch (RemoteException e) {
                t70.h("Failed to add google native ad listener", e);
            }

            r_2.a_2 videoOptionsBuilder = new r_2.a_2();
            videoOptionsBuilder.a = false;
            r_2 videoOptions = new r_2(videoOptionsBuilder);

            try {
                builder.X2(new cs(4, false, -1, false, 1, new l3_2(videoOptions), false, 0));
            } catch (RemoteException e) {
                t70.h("Failed to specify native ad options", e);
            }

            AdLoadFailureListener obj = new AdLoadFailureListener();
            try {
                builder.W2(new n3_2(obj));
            } catch (RemoteException e) {
                t70.h("Failed to set AdListener.", e);
            }

            z3.d_2 adLoader;
            try {
                adLoader = new z3.d_2(this, builder.b(), u3_2.a);
            } catch (RemoteException e) {
                t70.e("Failed to build AdLoader.", e);
                w2_2 fallbackLoader = new w2_2();
                adLoader = new z3.d_2(this, new v2_2(fallbackLoader), u3_2.a);
            }

            d2_2 requestBuilder = new d2_2();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            e2_2 request = new e2_2(requestBuilder);
            rp.c(adLoader.b);
            // When both flags are on, the load runs on a background executor and onCreate returns
            // early. Otherwise the load is requested inline below.
            if ((Boolean) br.c.e()) {
                lp flag = rp.Z7;
                if ((Boolean) p.d.c.a(flag)) {
                    l70.b.execute(new l_2(adLoader, request, 1));
                    return;
                }
            }
            try {
                adLoader.c.T3(adLoader.a.a(adLoader.b, request));
            } catch (RemoteException e) {
                t70.e("Failed to load ad.", e);
            }
        } else {
            FrameLayout nativeAdsLayout = nativeadshomelayout;
            Intrinsics.c(nativeAdsLayout);
            // 8 is View.GONE, which hides the ad card entirely.
            nativeAdsLayout.setVisibility(8);
        }
    }

    @OnClick({R.id.backbtn})
    public final void onViewClicked() {
        v.b();
    }

    /**
     * Both overloads are bound to backbtn, and both run on the same click.
     */
    @OnClick({R.id.backbtn})
    public final void onViewClicked(View view) {
        Intrinsics.e(view, "view");
        switch (view.getId()) {
            case R.id.backbtn:
                v.b();
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPrefs.suppressAds = true;
    }
}
