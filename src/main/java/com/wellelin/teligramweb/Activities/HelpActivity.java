/*
 * Shows a help screen that binds its views with ButterKnife, loads a native ad when allowed, and
 * handles clicks on the back and watch-tutorial controls. onCreate must set the content view
 * before ButterKnife.bind, because binding looks up the views inside the decor view. A tutorial
 * click tries a YouTube app URI first and falls back to a web URL. Both paths clear
 * SharedPrefs.suppressAds, and onResume sets it back to true each time the screen returns to the
 * front.
 */
package com.wellelin.teligramweb.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import help.HelpCallbacks;

import kotlin.jvm.internal.Intrinsics;

public final class HelpActivity extends AdActivity {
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
     * This id is appended to both the app URI and the web URI that onViewClicked builds.
     */
    public String videoId = "Y40dPhMgVZA";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this, getWindow().getDecorView());
        // The native ad is loaded only while the stored value is still the default one
        if(SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals

                ("get_don_id")) {
               String adUnitId = getResources().getString(R.string.native_ad_unit_id);
               VideoOptions options = new VideoOptions.Builder().setStartMuted(false).build();
               AdLoadErrorListener     adListener = new AdLoadErrorListener();
               // A loaded native ad is passed to HelpCallbacks along with this activity, and load
               // failures go to AdLoadErrorListener. Any video in the ad plays with sound, because
               // setStartMuted is false.
               AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                       .forNativeAd(new HelpCallbacks(this))
                       .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(options).build())
                       .withAdListener(adListener)
                       .build();
               adLoader.loadAd(new AdRequest.Builder().build());
        }else {
            // When no ad is requested, the card meant for the native ad is hidden so the screen
            // does not show an empty frame.
            CardView nativeAdCard = (CardView) findViewById(R.id.nativeadshomelayout);
            nativeAdCard.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.backbtn, R.id.watchtutorial})
    public final void onViewClicked(View view) {

        Intrinsics.checkNotNullParameter(view, "view");
        switch(view.getId()) {
            case R.id.backbtn :   {
                // Going back through the dispatcher lets any registered back callbacks run before
                // the activity closes.
                getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case R.id.watchtutorial:  {
                String id = this.videoId;
                Intrinsics.checkNotNullParameter(id, "id");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("vnd.youtube:", id)));
                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("http://www.youtube.com/watch?v=", id)));
                try {
                    startActivity(intent);
                    // This is reached only if startActivity does not throw, so when it throws the
                    // catch branch makes the same assignment.
                    SharedPrefs.suppressAds = false;
                } catch (ActivityNotFoundException e) {
                    // No YouTube app installed: open the video in the browser instead
                    startActivity(webIntent);
                    SharedPrefs.suppressAds = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set again on every resume, including when the user comes back from the
        // tutorial video.
        SharedPrefs.suppressAds = true;
    }

    static {
        DEFAULT_INDEX = 0;
    }


}
