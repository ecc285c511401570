/*
 * Screen with a phone number field, a message field and a send button whose clicks go to a
 * ClickDispatcher, while the back button goes through the back-press dispatcher. When the stored
 * "rmb_bgn_id" value equals its default, onCreate requests a native ad through AdLoader; otherwise
 * it hides the ad card. onResume sets the shared SharedPrefs.suppressAds flag to true.
 */
package com.wellelin.teligramweb.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.thekhaeng.pushdownanim.PushDownAnim;

import kotlin.jvm.internal.Intrinsics;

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
        // setPushDownAnimTo gives sendbtn a press animation and installs clickListener as its
        // click handler in one step.
        ClickDispatcher clickListener = new ClickDispatcher(this, 0);
        PushDownAnim.setPushDownAnimTo(sendbtn).setOnClickListener(clickListener);

        // An unset key yields the default, so the ad loads both when the key was never stored and
        // when the stored value is exactly "get_don_id".
        String donfeature = SharedPrefs.getString("rmb_bgn_id", "get_don_id");
        if (donfeature.equals("get_don_id")) {
            String adUnitId = getResources().getString(R.string.native_ad_unit_id);

            final ActionCallback nativeAdCallback = new ActionCallback(this, 3);
            // Video creatives in the native ad start with sound.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            AdLoadFailureListener adListener = new AdLoadFailureListener();
            // nativeAdCallback receives each loaded native ad and adListener gets the load events;
            // nothing is requested until loadAd below.
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                    .forNativeAd(nativeAdCallback)
                    .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
                    .withAdListener(adListener)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Intrinsics.checkNotNull(nativeadshomelayout);
            // View.GONE hides the ad card entirely.
            nativeadshomelayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.backbtn})
    public final void onViewClicked() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @OnClick({R.id.backbtn})
    public final void onViewClicked(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only backbtn is routed here, and any other id falls through the switch untouched.
        switch (view.getId()) {
            case R.id.backbtn:
                getOnBackPressedDispatcher().onBackPressed();
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPrefs.suppressAds = true;
    }
}
