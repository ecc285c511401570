/*
 * Settings screen that binds its layout, attaches listeners to five buttons, and shows or hides
 * the remove-ads controls and banner according to the stored "rmb_bgn_id" preference. It also owns
 * a BillingProcessor created in onCreate with the activity as its handler.
 * onPurchaseHistoryRestored rebuilds that preference from the owned products, purchase success and
 * failure are passed to PurchaseVerifier and PurchaseFailedToast on the UI thread, and onDestroy
 * releases the connection. onCreate must run before getBinding or any billing callback, because
 * both read fields that only onCreate sets.
 */
package com.wellelin.teligramweb.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import databinding.ActivitySettingBinding;

import app.listeners.AdActivity;
import app.listeners.CleanerCardClickListener;
import app.listeners.MainMenuClickListener;
import app.listeners.PolicyFeedbackClickListener;
import app.listeners.PurchaseFailedToast;
import app.listeners.PurchaseVerifier;
import app.listeners.SettingsBackClickListener;
import app.listeners.ThemeDialogClickListener;

import prefs.SharedPrefs;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Settings screen with a banner ad and an in-app purchase flow. Because it is passed as the
 * BillingProcessor.IBillingHandler, the purchase callbacks below arrive here.
 */
public final class SettingsActivity extends AdActivity implements BillingProcessor.IBillingHandler {
    /** Read by the listeners of this screen; 0 is the only value. */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set once in onCreate and null before that, so other code reads it through getBinding.
     */
    public ActivitySettingBinding binding;
    /**
     * Stays null if onCreate never reaches its construction, which is why onDestroy checks it
     * before use.
     */
    public BillingProcessor billingProcessor;

    /**
     * Never returns null. Calling it before onCreate sets binding ends in an exception, thrown
     * either by throwUninitializedPropertyAccessException or by throw null.
     */
    public final ActivitySettingBinding getBinding() {
        ActivitySettingBinding viewBinding = binding;
        if (viewBinding != null) {
            return viewBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and not attached, so the root only becomes visible through the
        // setContentView call after the field is stored.
        ActivitySettingBinding inflate = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_setting, null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        setContentView(getBinding().getRoot());
        // Passing this as the last argument makes the activity receive every billing callback; the
        // two strings come from resources.
        this.billingProcessor = new BillingProcessor(this, getResources().getString(R.string.license_key), getResources().getString(R.string.merchant_id), this);
        getBinding().backButton.setOnClickListener(new SettingsBackClickListener(this));
        getBinding().policyFeedbackButton.setOnClickListener(new PolicyFeedbackClickListener(this, 1));
        getBinding().themeButton.setOnClickListener(new ThemeDialogClickListener(this, 0));
        getBinding().removeAdsButton.setOnClickListener(new MainMenuClickListener(this, 1));
        getBinding().cleanerButton.setOnClickListener(new CleanerCardClickListener(this, 0));
        // A missing preference returns the default "get_don_id" and counts as ads on. Any other
        // stored value, such as "por_hgn_id" written after a restore, hides the remove-ads button,
        // its row and the ad container, and returns before an AdView is created, so no banner is
        // loaded.
        if (!SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            getBinding().removeAdsButton.setVisibility(View.GONE);
            getBinding().removeAdsRow.setVisibility(View.GONE);
            getBinding().adContainer.setVisibility(View.GONE);
            return;
        }
        // bannerView is inherited from AdActivity and must be assigned before loadBanner is called
        // at the end of this method.
        AdView adBannerView = new AdView(this);
        bannerView = adBannerView;
        adBannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        getBinding().adContainer.addView(bannerView);
        getBinding().removeAdsButton.setVisibility(View.VISIBLE);
        getBinding().removeAdsRow.setVisibility(View.VISIBLE);
        getBinding().adContainer.setVisibility(View.VISIBLE);
        loadBanner();
    }

    @Override
    public void onDestroy() {
        // Release happens only while connected, and super.onDestroy runs afterwards so the
        // activity is still valid during the release.
        BillingProcessor billingProcessor = this.billingProcessor;
        if (billingProcessor != null) {
            Intrinsics.checkNotNull(billingProcessor);
            if (billingProcessor.isConnected()) {
                Log.d("iabv3", "BillingClient can only be used once -- closing connection");
                billingProcessor.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        BillingProcessor billingProcessor = this.billingProcessor;
        // Throws if a restore callback arrives before onCreate has created the processor.
        Intrinsics.checkNotNull(billingProcessor);
        List<String> type = billingProcessor.listOwnedProducts();
        Objects.requireNonNull(type);
        ArrayList<String> productList = new ArrayList<>(type);
        // Resetting to the default first means that if no owned product matches, ads come back on.
        // For example, an empty list leaves "get_don_id", while ["Remove_Ads"] ends as
        // "por_hgn_id".
        SharedPrefs.putString("rmb_bgn_id", "get_don_id");
        for (String next : productList) {

            // The match ignores case, so "REMOVE_ADS" also counts; a duplicate entry only repeats
            // the same writes.
            if (StringsKt.equals(next, "remove_ads", true)) {
                SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
                getBinding().removeAdsButton.setVisibility(View.GONE);
                getBinding().removeAdsRow.setVisibility(View.GONE);
                getBinding().adContainer.setVisibility(View.GONE);
                // Any exception from the ad manager is swallowed, after the views are already
                // hidden and the preference already written.
                try {

                    if (MyApplication.getAdManager() != null) {


                        com.wellelin.teligramweb.Application.MyApplication.AppOpenAdManager adManager = MyApplication.getAdManager();
                        Intrinsics.checkNotNull(adManager);
                        // Dropping the cached app-open ad stops a previously loaded one from being
                        // shown later.
                        adManager.loadedAd = null;
                    }

                } catch (Exception e) {
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set to true on every resume; nothing in this class sets it back to false.
        SharedPrefs.suppressAds = true;
    }
    @Override
    public void onProductPurchased(String str, PurchaseInfo transactionData) {

        Intrinsics.checkNotNullParameter(str, "productId");

        // productId must be non-null. Verification of the transaction data runs on the UI thread
        // through PurchaseVerifier, which gets this activity.
        runOnUiThread(new PurchaseVerifier(transactionData, this));

    }

    @Override
    public void onBillingError(int i, Throwable th) {
        // The error code and throwable are ignored; every billing error produces the same failure
        // toast.
        runOnUiThread(new PurchaseFailedToast(this));
    }

    @Override
    public void onBillingInitialized() {}



}
