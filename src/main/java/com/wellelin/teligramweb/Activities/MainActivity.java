package com.wellelin.teligramweb.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertController;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.karumi.dexter.Dexter;

import app.listeners.AdActivity;
import app.listeners.MainMenuClickListener;
import app.listeners.RatingDialogRunnable;

import databinding.ActivityMainBinding;

import prefs.SharedPrefs;

import dialogs.ConfirmDialog;

import ea.e_2;

import f.f_2;
import f.r_2;

import g4.d2_2;
import g4.e2_2;
import g4.l3_2;
import g4.p;

import h2.i_2;
import h2.m_2;

import h4.l_2;

import j5.br;
import j5.cs;
import j5.l70;
import j5.rp;
import j5.t70;

import kotlin.jvm.internal.Intrinsics;

import main.MainCallbacks;

import n9.h_2;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import v3.w_2;

/**
 * Home screen. Owns the billing processor, the remote config fetch, the update dialogs, the ads
 * and the exit confirmation, and receives billing callbacks through i_2.h_2.
 */
public final class MainActivity extends AdActivity implements i_2.h_2 {

    /*Removal Ad Purchase*/
    public static final int REQUEST_CODE_NONE = 0;
    /**
     * Created in onCreate. v() reads its product cache, so billing callbacks depend on it being
     * set first.
     */
    public i_2 billingProcessor;

    /*Market Updates*/
    public boolean forceUpdateShown;
    /**
     * Holds the last update dialog. Both show methods dismiss it before building a new one, so
     * only one update dialog is on screen at a time.
     */
    public f_2 updateDialog;

    public n9.c_2 remoteConfig;

    public Dialog pendingDialog;
    /**
     * Set once in onCreate. Read it through getBinding(), which throws if it is still unset.
     */
    public ActivityMainBinding binding;

    /*Exit Dialog*/
    public ConfirmDialog exitDialog;

    /**
     * Shows the update dialog with only an update button. Back and outside taps cannot close it.
     * It returns early while the activity is finishing so no window is added to a closing
     * activity.
     */
    public final void showForceUpdateDialog(String str) {
        if (isFinishing()) {
            return;
        }
        int resolveTheme = f_2.c(this, 0);
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this, f_2.c(this, resolveTheme));
        AlertController.b_2 params = new AlertController.b_2(themedContext);
        params.d = getResources().getString(R.string.app_name);
        params.f = str;
        params.k = false;
        String string = getResources().getString(R.string.update);
        DialogInterface.OnClickListener startListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");

                // update_url is stored only when the remote JSON had status true. If no app
                // handles the VIEW intent, the error is swallowed and the dialog stays.
                Uri parse = Uri.parse(SharedPrefs.getString("update_url"));
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                try {
                    MainActivity.this.startActivity(intent);
                    // Ads are turned off only after the launch succeeds; onResume turns them back
                    // on.
                    SharedPrefs.adsAllowed = false;
                } catch (ActivityNotFoundException unused) {
                }
            }
        };
        params.g = string;
        params.h = startListener;
        r_2 previousDialog = updateDialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        f_2 alertDialog = new f_2(themedContext, resolveTheme);
        params.a(alertDialog.s);
        alertDialog.setCancelable(params.k);
        if (params.k) {
            alertDialog.setCanceledOnTouchOutside(true);
        }
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = params.l;
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener);
        }
        // Forced update: cancelable is set false again after building, so neither back nor an
        // outside touch can close the dialog.
        this.updateDialog = alertDialog;

        alertDialog.setCancelable(false);
        Dialog dialog = this.updateDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.setCanceledOnTouchOutside(false);
        Dialog dialog2 = this.updateDialog;
        Intrinsics.checkNotNull(dialog2);
        dialog2.show();
    }

    /**
     * Requests one native ad. Results go to MainCallbacks and failures go to AdFailedListener.
     */
    public final void loadNativeAd() {
        z3.d_2.a_2 builder = new z3.d_2.a_2(this, getResources().getString(R.string.native_ad_unit_id));
        builder.b(new MainCallbacks(this));
        z3.r_2.a_2 videoOptionsBuilder = new z3.r_2.a_2();
        videoOptionsBuilder.a = false;
        z3.r_2 videoOptions = new z3.r_2(videoOptionsBuilder);
        try {
            if (false) {
                throw new RemoteException();
            }
            builder.b.X2(new cs(4, false, -1, false, 1, new l3_2(videoOptions), false, 0));
        } catch (RemoteException e2) {
            t70.h("Failed to specify native ad options", e2);
        }
        builder.c(new AdFailedListener());

        z3.d_2 build = builder.a();
        d2_2 requestBuilder = new d2_2();

        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");

        e2_2 adRequest = new e2_2(requestBuilder);
        rp.c(build.b);
        // When both flags are on, the load runs on the l70.b executor and the method returns.
        // Otherwise the ad loads on the calling thread.
        if (((Boolean) br.c.e()).booleanValue() && ((Boolean) p.d.c.a(rp.Z7)).booleanValue()) {
            l70.b.execute(new l_2(build, adRequest, 1));
            return;
        }
        try {
            if (false) {
                throw new RemoteException();
            }
            build.c.T3(build.a.a(build.b, adRequest));
        } catch (RemoteException e3) {
            t70.e("Failed to load ad.", e3);
        }

    }

    /**
     * Optional update: an update button and a Later button, and the dialog is cancelable.
     */
    public final void showUpdateDialog(String str) {
        if (isFinishing()) {
            return;
        }
        int resolveTheme = f_2.c(this, 0);
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this, f_2.c(this, resolveTheme));
        AlertController.b_2 params = new AlertController.b_2(themedContext);
        params.d = getResources().getString(R.string.app_name);
        params.f = str;
        params.k = false;
        String string = getResources().getString(R.string.update);
        DialogInterface.OnClickListener startListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");

                Uri parse = Uri.parse(SharedPrefs.getString("update_url"));
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                try {
                    MainActivity.this.startActivity(intent);
                    SharedPrefs.adsAllowed = false;
                } catch (ActivityNotFoundException unused) {
                }
            }
        };

        params.g = string;
        params.h = startListener;

        String string2 = getResources().getString(R.string.later);
        DialogInterface.OnClickListener startListener2 = new LaterClickListener();

        params.i = string2;
        params.j = startListener2;
        r_2 previousDialog = updateDialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        f_2 alertDialog = new f_2(themedContext, resolveTheme);
        params.a(alertDialog.s);
        alertDialog.setCancelable(params.k);
        if (params.k) {
            alertDialog.setCanceledOnTouchOutside(true);
        }
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = params.l;
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener);
        }
        updateDialog = alertDialog;
        // Unlike the forced dialog, back or an outside touch may close this one.
        alertDialog.setCancelable(true);
        Dialog dialog2 = updateDialog;
        Intrinsics.checkNotNull(dialog2);
        dialog2.setCanceledOnTouchOutside(true);
        Dialog dialog3 = updateDialog;
        Intrinsics.checkNotNull(dialog3);
        dialog3.show();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        ActivityMainBinding add = (ActivityMainBinding) ViewDataBinding.W(getLayoutInflater(), R.layout.activity_main, null, false, null);
        Intrinsics.checkNotNullExpressionValue(add, "inflate(layoutInflater)");
        this.binding = add;
        setContentView(getBinding().u);
        // Must exist before any billing callback, since v() dereferences it.
        billingProcessor = new i_2(this, getResources().getString(R.string.license_key),
                getResources().getString(R.string.merchant_id), this);
        billingProcessor.j();

        // Applies a 60 second minimum fetch interval, then fetches and activates the remote config.
        m7.d_2 firebaseApp = m7.d_2.b();
        firebaseApp.a();
        remoteConfig = ((n9.l_2) firebaseApp.d.a(n9.l_2.class)).c();
        h_2.b_2 settingsBuilder = new h_2.b_2();
        settingsBuilder.a = 60L;
        h_2 settings = new h_2(settingsBuilder, null);
        a6.l_2.c(remoteConfig.b, new n9.b_2(remoteConfig, settings, 0));
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = remoteConfig.f;
        // Uses the interval stored under minimum_fetch_interval_in_seconds, or the a_2.i default
        // when none is stored.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.a_2.i);
        fetchHandler.e.b().k(fetchHandler.c, new w_2(fetchHandler, minimumFetchInterval)).r(v3.l_2.t)
                .s(remoteConfig.b, new s7.a_2(remoteConfig, 3)).b(this, new a6.d_2<Boolean>() {
            // Bound to this activity and acts only on a successful fetch. On failure nothing is
            // stored and no update check runs, so values from earlier fetches stay.
            @Override
            public void a(a6.i_2<Boolean> task) {
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.q()) {
                    SharedPrefs.putString("forceupdateapi", remoteConfig.b("forceupdateapi"));
                    SharedPrefs.putString("telegramurl", remoteConfig.b("telegramurl"));
                    // Numeric config values are cast to int before storing.
                    SharedPrefs.putInt("RewardsAdsClick", (int) remoteConfig.a("RewardsAdsClick"));
                    SharedPrefs.putInt("inlineadaptiveads", (int) remoteConfig.a("inlineadaptiveads"));
                    SharedPrefs.putInt("Interstitialadsclick", (int) remoteConfig.a("Interstitialadsclick"));
                    SharedPrefs.putInt("TeleWebInterstitialAds", (int) remoteConfig.a("TeleWebInterstitialAds"));

                    try {
                        // forceupdateapi holds a JSON string. If a key is missing, the keys
                        // already written stay updated and the rest keep old values; the check
                        // still runs. For example, a missing update_required leaves privacypolicy,
                        // app_version and force_update updated.
                        JSONObject jsonObject = new JSONObject(SharedPrefs.getString("forceupdateapi"));
                        if (jsonObject.getBoolean("status")) {
                            SharedPrefs.putString("privacypolicy", jsonObject.getString("privacy_policy"));
                            SharedPrefs.putInt("app_version", jsonObject.getInt("app_version"));
                            SharedPrefs.putInt("force_update", jsonObject.getInt("force_update"));
                            SharedPrefs.putInt("update_required", jsonObject.getInt("update_required"));
                            SharedPrefs.putString("update_url", jsonObject.getString("update_url"));
                            SharedPrefs.putString("message", jsonObject.getString("message"));
                            checkForceUpdate();
                        } else {
                            checkForceUpdate();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        checkForceUpdate();
                    }
                }
            }
        });

        // All eight menu cards share one click listener.
        new e_2(new View[]{
                getBinding().menuCard1,
                getBinding().menuCard2,
                getBinding().menuCard3,
                getBinding().menuCard4,
                getBinding().menuCard5,
                getBinding().menuCard6,
                getBinding().menuCard7,
                getBinding().menuCard8
        }).a(new MainMenuClickListener(this, 0));

        SharedPreferences preferences = SharedPrefs.preferences;
        // Sets the rating deadline only once, when it is unset or prefs are null. It is now plus
        // 48 h, and 48 * 60 * 60 * 1000 = 172,800,000 ms.
        if ((preferences == null ? 0L : preferences.getLong("aavsd", 0L)) == 0L) {
            SharedPrefs.putLong("aavsd", System.currentTimeMillis() + 48 * 60 * 60 * 1000);// 48 HOUR
        }
        // The rating prompt is posted 2 s later, only while xxxio is false and the deadline has
        // passed. myLooper is non-null here because onCreate runs on the main thread.
        if (!SharedPrefs.getBoolean("xxxio", false)) {
            SharedPreferences currentPreferences = SharedPrefs.preferences;
            if ((currentPreferences == null ? 0L : currentPreferences.getLong("aavsd", 0L)) < System.currentTimeMillis()) {
                new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(new RatingDialogRunnable(this), 2000);
            }
        }
        // The default get_don_id means ads are shown; any other stored value hides both ad
        // containers. The banner is attached before loadBanner runs.
        if (SharedPrefs.getStringOrDefault("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            bannerView = new z3.g_2(this);
            bannerView.setAdUnitId(this.getString(R.string.adaptive_banner_ad_unit_id));
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(bannerView);
            loadBanner();
            loadNativeAd();
        } else {
            ((FrameLayout) findViewById(R.id.ad_view_container)).setVisibility(View.GONE);
            ((CardView) findViewById(R.id.nativeadshomelayout)).setVisibility(View.GONE);
        }

    }

    @Override
    public void f() {
    }


    @Override
    public void s(String str, m_2 purchaseData) {
        Intrinsics.checkNotNullParameter(str, "productId");
    }


    // Hides all ads when the owned products contain "remove_ads".
    @Override
    public void v() {
        i_2 processor = billingProcessor;
        Intrinsics.checkNotNull(processor);
        h2.b_2 productCache = processor.e;
        Objects.requireNonNull(productCache);
        ArrayList arrayList = new ArrayList<>(productCache.b.keySet());
        // Resets to the default before the scan, so if no matching product is found the ads come
        // back on the next start.
        SharedPrefs.putString("rmb_bgn_id", "get_don_id");

        for (String productId : (ArrayList<String>) arrayList) {
            if (dc.e_2.c(productId, "remove_ads", true)) {
                SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
                ((FrameLayout) findViewById(R.id.ad_view_container)).setVisibility(View.GONE);
                ((CardView) findViewById(R.id.nativeadshomelayout)).setVisibility(View.GONE);
                try {
                    if (MyApplication.getAdManager() != null) {
                        MyApplication.InterstitialAdManager adManager = MyApplication.getAdManager();
                        Intrinsics.checkNotNull(adManager);
                        // Drops the cached interstitial so it is not shown after purchase.
                        // Exceptions here are ignored.
                        adManager.loadedAd = null;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Compares the installed versionCode with the stored app_version; 0 means no remote data yet.
     * Example: installed 12, app_version 14, force_update 0, update_required 1 gives the optional
     * dialog. Both flags at 1 give the forced dialog. An installed version at or above app_version
     * leaves forceUpdateShown unchanged.
     */
    public final void checkForceUpdate() {
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (SharedPrefs.getInt("app_version", 0) == 0) {
                return;
            }
            if (versionCode < SharedPrefs.getIntValue("app_version")) {
                int intValue = SharedPrefs.getIntValue("force_update");
                int intValue2 = SharedPrefs.getIntValue("update_required");
                String sharedPrefStringValue = SharedPrefs.getString("message");
                Intrinsics.checkNotNullExpressionValue(sharedPrefStringValue, "getSharePrefStringValue(SharePref.MESSAGE)");
                if (intValue2 == 1 && intValue == 1) {
                    showForceUpdateDialog(sharedPrefStringValue);
                    // Makes onResume check again, so the forced dialog returns after the user
                    // comes back from the store.
                    forceUpdateShown = true;
                } else if (intValue2 == 1) {
                    showUpdateDialog(sharedPrefStringValue);
                    forceUpdateShown = false;
                } else {
                    forceUpdateShown = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception unused) {
        }
    }

    /**
     * The id of the passed view decides which screen opens once the permission is granted.
     */
    public final void requestStoragePermission(View view) {
        Dexter.withActivity(this).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener(view, this)).withErrorListener(new PermissionErrorListener()).check();
    }

    public final ActivityMainBinding getBinding() {
        ActivityMainBinding activityMainBinding = this.binding;
        if (activityMainBinding != null) {
            return activityMainBinding;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }


    @Override
    public void u(int i, Throwable th) {
    }

    @Override
    public void onBackPressed() {
        // A second back press does nothing while the exit dialog exists.
        if (this.exitDialog != null) {
            return;
        }
        exitDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                MainActivity.this.exitDialog.dismiss();
                MainActivity.this.exitDialog = null;

            }

            @Override
            public void onConfirm() {
                MainActivity mainActivity = MainActivity.this;
                // Cleared before moving to the back, so the next back press builds a new dialog.
                // The activity is not finished.
                mainActivity.exitDialog = null;
                mainActivity.moveTaskToBack(true);
            }
        });
        exitDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The update button turns ads off only for the trip to the store.
        SharedPrefs.adsAllowed = true;
        if (forceUpdateShown) {
            checkForceUpdate();
        }
        // Hides the ad containers if a removal purchase was recorded since onCreate.
        if (!SharedPrefs.getStringOrDefault("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            ((FrameLayout) findViewById(R.id.ad_view_container)).setVisibility(View.GONE);
            ((CardView) findViewById(R.id.nativeadshomelayout)).setVisibility(View.GONE);
        }
    }
}
