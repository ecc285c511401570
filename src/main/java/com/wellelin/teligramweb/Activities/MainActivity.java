/*
 * Runs the home screen: onCreate inflates the binding, starts billing, fetches remote config,
 * wires the menu cards, may schedule a rating prompt and either loads ads or hides their
 * containers. Remote config values and the forceupdateapi JSON are copied into SharedPrefs and
 * checkForceUpdate reads them back, so those writes must happen before it runs. The rmb_bgn_id
 * preference is the shared switch for ads: onPurchaseHistoryRestored writes it, while onCreate and
 * onResume read it to show or hide the ad views. The forceUpdateShown flag links checkForceUpdate
 * to onResume so a mandatory update prompt returns whenever the screen does.
 */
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
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.karumi.dexter.Dexter;

import app.listeners.AdActivity;
import app.listeners.MainMenuClickListener;
import app.listeners.RatingDialogRunnable;

import databinding.ActivityMainBinding;

import prefs.SharedPrefs;

import dialogs.ConfirmDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.thekhaeng.pushdownanim.PushDownAnim;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import main.MainCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. Owns the billing processor, the remote config fetch, the update dialogs, the ads
 * and the exit confirmation, and receives billing callbacks through BillingProcessor.IBillingHandler.
 */
public final class MainActivity extends AdActivity implements BillingProcessor.IBillingHandler {

    /*Removal Ad Purchase*/
    public static final int REQUEST_CODE_NONE = 0;
    /**
     * Created in onCreate. onPurchaseHistoryRestored() reads its owned products, so billing
     * callbacks depend on it being set first.
     */
    public BillingProcessor billingProcessor;

    /*Market Updates*/
    public boolean forceUpdateShown;
    /**
     * Latest dialog from either update method; each method dismisses it before replacing it, so
     * these methods never leave two update dialogs open at once.
     */
    public AlertDialog updateDialog;

    /**
     * Assigned in onCreate before the fetch starts; the fetch completion callback reads values
     * from it.
     */
    public FirebaseRemoteConfig remoteConfig;

    public Dialog rateDialog;
    /**
     * Assigned in onCreate and read through getBinding, which throws if this is still null.
     */
    public ActivityMainBinding binding;

    /*Exit Dialog*/
    public ConfirmDialog exitDialog;

    /**
     * Shows a mandatory update prompt with a single Update button and no way to cancel it. The
     * AlertDialog closes on the button click, so onResume relies on forceUpdateShown to call
     * checkForceUpdate and show it again while the installed version is still too old.
     */
    public final void showForceUpdateDialog(String message) {
        // A finishing activity has no window left to host the dialog, so the prompt is skipped.
        if (isFinishing()) {
            return;
        }
        String updateLabel = getResources().getString(R.string.update);
        DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");

                // The URL is read when the button is clicked, so it uses the latest update_url
                // stored by the remote config callback.
                Uri updateUri = Uri.parse(SharedPrefs.getString("update_url"));
                Intent intent = new Intent("android.intent.action.VIEW", updateUri);
                try {
                    MainActivity.this.startActivity(intent);
                    // Reached only when an activity accepted the intent; if nothing handles the
                    // URI the exception is swallowed and suppressAds keeps the value onResume gave
                    // it.
                    SharedPrefs.suppressAds = false;
                } catch (ActivityNotFoundException unused) {
                }
            }
        };
        // Closes a dialog left from an earlier check before the field is overwritten, so it is not
        // orphaned on screen.
        AlertDialog previousDialog = updateDialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(updateLabel, updateListener)
                .create();
        this.updateDialog = alertDialog;

        // Together with setCanceledOnTouchOutside(false), back presses and outside taps cannot
        // close the prompt; only the Update button does.
        alertDialog.setCancelable(false);
        Intrinsics.checkNotNull(this.updateDialog);
        this.updateDialog.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNull(this.updateDialog);
        this.updateDialog.show();
    }

    /**
     * Requests one native ad with the native ad unit id; MainCallbacks receives the loaded ad and
     * AdFailedListener the failure. onCreate calls this only when rmb_bgn_id equals get_don_id.
     */
    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id));
        builder.forNativeAd(new MainCallbacks(this));
        // Video creatives in the native ad start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdFailedListener());

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Shows an optional update prompt with Update and Later buttons; unlike the mandatory one it
     * can be dismissed, and checkForceUpdate clears forceUpdateShown so onResume does not bring it
     * back.
     */
    public final void showUpdateDialog(String message) {
        if (isFinishing()) {
            return;
        }
        String updateLabel = getResources().getString(R.string.update);
        DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");

                Uri updateUri = Uri.parse(SharedPrefs.getString("update_url"));
                Intent intent = new Intent("android.intent.action.VIEW", updateUri);
                try {
                    MainActivity.this.startActivity(intent);
                    SharedPrefs.suppressAds = false;
                } catch (ActivityNotFoundException unused) {
                }
            }
        };

        String laterLabel = getResources().getString(R.string.later);
        // Later needs no action of its own; the AlertDialog button closes the dialog after the
        // listener runs.
        DialogInterface.OnClickListener laterListener = new LaterClickListener();

        AlertDialog previousDialog = updateDialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(updateLabel, updateListener)
                .setNegativeButton(laterLabel, laterListener)
                .create();
        updateDialog = alertDialog;
        // Overrides the builder's setCancelable(false), so back presses and outside taps close
        // this optional prompt.
        alertDialog.setCancelable(true);
        Intrinsics.checkNotNull(updateDialog);
        updateDialog.setCanceledOnTouchOutside(true);
        Intrinsics.checkNotNull(updateDialog);
        updateDialog.show();

    }

    /**
     * Order matters: the binding is set before setContentView and getBinding use it, and the
     * billing processor is created before its callbacks can arrive.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        // Inflated with a null parent and no attachment; its root becomes the content view on the
        // next lines.
        ActivityMainBinding inflate = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        setContentView(getBinding().getRoot());
        // Must exist before any billing callback, since onPurchaseHistoryRestored() dereferences it.
        billingProcessor = new BillingProcessor(this, getResources().getString(R.string.license_key),
                getResources().getString(R.string.merchant_id), this);
        billingProcessor.initialize();

        // Applies a 60 second minimum fetch interval, then fetches and activates the remote config.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60L).build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Passing the activity scopes the listener to it, so the Tasks API removes the listener
        // when the activity stops and a late result does not reach a stopped screen.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                Intrinsics.checkNotNullParameter(task, "task");
                // On a failed fetch nothing is stored and no update check runs in this launch;
                // values saved by an earlier successful fetch stay in SharedPrefs.
                if (task.isSuccessful()) {
                    SharedPrefs.putString("forceupdateapi", remoteConfig.getString("forceupdateapi"));
                    SharedPrefs.putString("telegramurl", remoteConfig.getString("telegramurl"));
                    // getLong results are narrowed to int before storing, so only values within
                    // int range are kept unchanged.
                    SharedPrefs.putInt("RewardsAdsClick", (int) remoteConfig.getLong("RewardsAdsClick"));
                    SharedPrefs.putInt("inlineadaptiveads", (int) remoteConfig.getLong("inlineadaptiveads"));
                    SharedPrefs.putInt("Interstitialadsclick", (int) remoteConfig.getLong("Interstitialadsclick"));
                    SharedPrefs.putInt("TeleWebInterstitialAds", (int) remoteConfig.getLong("TeleWebInterstitialAds"));

                    try {
                        // A missing key or text that is not JSON throws JSONException; keys copied
                        // before the failure stay stored, and the catch still runs the update
                        // check on whatever is saved.
                        JSONObject jsonObject = new JSONObject(SharedPrefs.getString("forceupdateapi"));
                        if (jsonObject.getBoolean("status")) {
                            SharedPrefs.putString("privacypolicy", jsonObject.getString("privacy_policy"));
                            // app_version is the version code checkForceUpdate compares against; a
                            // stored 0 makes that check return early.
                            SharedPrefs.putInt("app_version", jsonObject.getInt("app_version"));
                            SharedPrefs.putInt("force_update", jsonObject.getInt("force_update"));
                            SharedPrefs.putInt("update_required", jsonObject.getInt("update_required"));
                            SharedPrefs.putString("update_url", jsonObject.getString("update_url"));
                            SharedPrefs.putString("message", jsonObject.getString("message"));
                            checkForceUpdate();
                        } else {
                            // With status false nothing is copied, so the check uses values from
                            // an earlier fetch, if any.
                            checkForceUpdate();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        checkForceUpdate();
                    }
                }
            }
        });

        // All eight cards get the press animation and share one MainMenuClickListener instance for
        // their clicks.
        PushDownAnim.setPushDownAnimTo(new View[]{
                getBinding().directChatCard,
                getBinding().rateUsCard,
                getBinding().settingsCard,
                getBinding().shareCard,
                getBinding().cleanerCard,
                getBinding().galleryCard,
                getBinding().restoreDeletedCard,
                getBinding().webCard
        }).setOnClickListener(new MainMenuClickListener(this, 0));

        SharedPreferences preferences = SharedPrefs.preferences;
        // Missing preferences or a missing aavsd key both read as 0, which marks the first run and
        // stores a deadline.
        if ((preferences == null ? 0L : preferences.getLong("aavsd", 0L)) == 0L) {
            // 48 * 60 * 60 * 1000 is 172,800,000 ms, small enough for int arithmetic before it is
            // added to the long timestamp; a launch at time T stores T + 48 hours.
            SharedPrefs.putLong("aavsd", System.currentTimeMillis() + 48 * 60 * 60 * 1000);// 48 HOUR
        }
        // The rating prompt is scheduled only while xxxio is false and the aavsd deadline has
        // passed. On the first run the deadline was just set 48 hours ahead, so nothing is posted;
        // a launch 49 hours later posts RatingDialogRunnable to run 2000 ms later.
        if (!SharedPrefs.getBoolean("xxxio", false)) {
            SharedPreferences currentPreferences = SharedPrefs.preferences;
            if ((currentPreferences == null ? 0L : currentPreferences.getLong("aavsd", 0L)) < System.currentTimeMillis()) {
                // onCreate runs on the main thread, whose looper always exists, so requireNonNull
                // passes here.
                new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(new RatingDialogRunnable(this), 2000);
            }
        }
        // A missing rmb_bgn_id defaults to get_don_id, so ads load until a restored purchase
        // writes por_hgn_id.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            // The new AdView is added to ad_view_container before loadBanner runs.
            bannerView = new AdView(this);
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
    public void onBillingInitialized() {
    }


    @Override
    public void onProductPurchased(String str, PurchaseInfo purchaseData) {
        Intrinsics.checkNotNullParameter(str, "productId");
    }


    // Hides all ads when the owned products contain "remove_ads".
    @Override
    public void onPurchaseHistoryRestored() {
        // Relies on onCreate having created the processor; checkNotNull throws if this callback
        // arrives first.
        BillingProcessor processor = billingProcessor;
        Intrinsics.checkNotNull(processor);
        List<String> productCache = processor.listOwnedProducts();
        Objects.requireNonNull(productCache);
        // Copies the owned list so the loop works on a snapshot.
        ArrayList arrayList = new ArrayList<>(productCache);
        // Reset to the ad-showing value first, so if remove_ads is no longer owned, ads return on
        // the next onCreate; onResume only ever hides them.
        SharedPrefs.putString("rmb_bgn_id", "get_don_id");

        for (String productId : (ArrayList<String>) arrayList) {
            // Case-insensitive match, so Remove_Ads or REMOVE_ADS also count.
            if (StringsKt.equals(productId, "remove_ads", true)) {
                SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
                ((FrameLayout) findViewById(R.id.ad_view_container)).setVisibility(View.GONE);
                ((CardView) findViewById(R.id.nativeadshomelayout)).setVisibility(View.GONE);
                // Clears the app open ad manager's loadedAd; any exception here is ignored so the
                // remaining products are still checked.
                try {
                    if (MyApplication.getAdManager() != null) {
                        MyApplication.AppOpenAdManager adManager = MyApplication.getAdManager();
                        Intrinsics.checkNotNull(adManager);
                        adManager.loadedAd = null;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Compares the installed version code with the stored app_version and picks a prompt. Example
     * with installed 12 and app_version 14: update_required 1 and force_update 1 give the
     * mandatory dialog and set forceUpdateShown; update_required 1 with force_update 0 gives the
     * optional dialog; update_required 0 shows nothing. At 14 or higher nothing is shown and
     * forceUpdateShown keeps its value.
     */
    public final void checkForceUpdate() {
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // 0 means no app_version has been stored yet, so no prompt can be chosen.
            if (SharedPrefs.getInt("app_version", 0) == 0) {
                return;
            }
            if (versionCode < SharedPrefs.getInt("app_version")) {
                int forceUpdate = SharedPrefs.getInt("force_update");
                int updateRequired = SharedPrefs.getInt("update_required");
                String message = SharedPrefs.getString("message");
                Intrinsics.checkNotNullExpressionValue(message, "getSharePrefStringValue(SharePref.MESSAGE)");
                if (updateRequired == 1 && forceUpdate == 1) {
                    showForceUpdateDialog(message);
                    forceUpdateShown = true;
                } else if (updateRequired == 1) {
                    showUpdateDialog(message);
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
     * Asks Dexter for write access to external storage; PermissionListener gets the tapped view so
     * it can open the matching screen once access is granted, and PermissionErrorListener receives
     * request errors.
     */
    public final void requestStoragePermission(View view) {
        Dexter.withActivity(this).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener(view, this)).withErrorListener(new PermissionErrorListener()).check();
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate assigns the binding;
     * that call always throws, so the throw null after it never runs.
     */
    public final ActivityMainBinding getBinding() {
        ActivityMainBinding activityMainBinding = this.binding;
        if (activityMainBinding != null) {
            return activityMainBinding;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }


    @Override
    public void onBillingError(int i, Throwable th) {
    }

    /**
     * Back never finishes the activity directly: it opens an exit confirmation, and while
     * exitDialog is set further back presses are ignored. Cancel dismisses and clears the dialog;
     * confirm clears it and moves the whole task to the background instead of finishing.
     */
    @Override
    public void onBackPressed() {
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
                mainActivity.exitDialog = null;
                mainActivity.moveTaskToBack(true);
            }
        });
        exitDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; the update buttons set it to false just before opening the update
        // link.
        SharedPrefs.suppressAds = true;
        // Shows the mandatory prompt again on return, for example after the Update button opened
        // the link and the user came back without updating.
        if (forceUpdateShown) {
            checkForceUpdate();
        }
        // Only hides the ad containers; showing them happens in onCreate.
        if (!SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            ((FrameLayout) findViewById(R.id.ad_view_container)).setVisibility(View.GONE);
            ((CardView) findViewById(R.id.nativeadshomelayout)).setVisibility(View.GONE);
        }
    }
}
