/*
 * Robolectric tests for the settings screen, its remove-ads purchase flow through the
 * SettingsActivity billing callbacks, and the feedback, theme and privacy-policy screens it opens.
 * The purchase state lives in SharedPrefs under "rmb_bgn_id". Storing "por_hgn_id" there hides the
 * remove-ads button, its row and the ad container, while with the key unset they show.
 * onProductPurchased accepts an order like "GPA.1234" with purchaseState 0, stores that value,
 * clears MyApplication.adManager.loadedAd and shows a dialog whose text depends on the "xxxio"
 * flag. Each test builds a fresh activity through settings().
 */
package com.wellelin.teligramweb.core;

import static com.wellelin.teligramweb.TestSupport.idle;
import static com.wellelin.teligramweb.TestSupport.message;
import static com.wellelin.teligramweb.TestSupport.resetState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.AdView;
import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.Activities.PrivacyPolicyActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import databinding.ActivitySettingBinding;
import prefs.SharedPrefs;

/** Settings: screen, remove-ads purchase, feedback, theme chooser, privacy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void reset() {
        // Runs before each test so that the purchase key, theme and ad flag set by one test do not
        // reach the next.
        resetState();
    }

    private static SettingsActivity settings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // idle() lets the banner AdView be added to adContainer before the tests read the binding.
        idle();
        return activity;
    }

    @Test
    public void settingsScreenWithAndWithoutTheAdsPurchase() {
        // The flag is forced false first, so the check that it is true shows that opening settings
        // is what sets it.
        SharedPrefs.suppressAds = false;
        SettingsActivity activity = settings();
        ActivitySettingBinding binding = activity.getBinding();
        assertEquals(View.VISIBLE, binding.removeAdsButton.getVisibility());
        assertTrue(binding.adContainer.getChildAt(0) instanceof AdView);
        assertTrue(SharedPrefs.suppressAds);
        binding.backButton.performClick();
        assertTrue(activity.isFinishing());

        // Storing the purchased value before a second settings() call makes the new screen hide
        // the button, its row and the ad container.
        SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
        binding = settings().getBinding();
        assertEquals(View.GONE, binding.removeAdsButton.getVisibility());
        assertEquals(View.GONE, binding.removeAdsRow.getVisibility());
        assertEquals(View.GONE, binding.adContainer.getVisibility());
    }

    @Test
    public void removeAdsPurchaseIsVerified() {
        SettingsActivity activity = settings();
        activity.getBinding().removeAdsButton.performClick();
        // The remove-ads button shows an offer dialog, and its positive button starts billing.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.remove_ad_msg), message(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The stand-in never completes a purchase: nothing is recorded.
        assertEquals("get_don_id", SharedPrefs.getString("rmb_bgn_id", "get_don_id"));

        // An ad is loaded into adManager first, so that the null check after the purchase proves
        // the purchase clears loadedAd.
        MyApplication.adManager.loadAd(activity);
        idle();
        // The orderId prefix and purchaseState 0 in this JSON are what make the purchase accepted.
        activity.onProductPurchased("remove_ads", new PurchaseInfo("{\"orderId\":\"GPA.1234\",\"purchaseState\":0}", "sig"));
        idle();
        assertEquals("por_hgn_id", SharedPrefs.getString("rmb_bgn_id"));
        assertEquals(View.GONE, activity.getBinding().removeAdsButton.getVisibility());
        assertEquals(View.GONE, activity.getBinding().removeAdsRow.getVisibility());
        assertEquals(View.GONE, activity.getBinding().adContainer.getVisibility());
        // Once the purchase is accepted, the manager drops its loaded ad, so no further ad can be
        // shown.
        assertNull(MyApplication.adManager.loadedAd);
        AlertDialog congrats = (AlertDialog) ShadowDialog.getLatestDialog();
        // With "xxxio" unset, the congratulation dialog uses the message that asks for a rating.
        assertTrue(congrats.isShowing());
        assertEquals(activity.getString(R.string.purchasemsg_withrate), message(congrats));
    }

    @Test
    public void rejectedPurchasesAndBillingErrors() {
        SettingsActivity activity = settings();
        // An "XYZ." order id is rejected with the "invalid purchase Product" toast.
        activity.onProductPurchased("remove_ads", new PurchaseInfo("{\"orderId\":\"XYZ.1\",\"purchaseState\":0}", "sig"));
        idle();
        assertEquals("invalid purchase Product", ShadowToast.getTextOfLatestToast());
        // A purchaseState of 1 stores nothing, so reading the key falls back to the given default
        // "get_don_id".
        activity.onProductPurchased("remove_ads", new PurchaseInfo("{\"orderId\":\"GPA.1\",\"purchaseState\":1}", "sig"));
        idle();
        assertEquals("get_don_id", SharedPrefs.getString("rmb_bgn_id", "get_don_id"));
        // A billing error with code 1 and a null throwable still shows the failure toast.
        activity.onBillingError(1, null);
        idle();
        assertEquals("Failed to purchase Product", ShadowToast.getTextOfLatestToast());

        // With "xxxio" set to true, an accepted purchase shows purchasemsg_withoutrate instead of
        // the message that asks for a rating.
        SharedPrefs.putBoolean("xxxio", true);
        activity.onProductPurchased("remove_ads", new PurchaseInfo("{\"orderId\":\"GPA.2\",\"purchaseState\":0}", "sig"));
        idle();
        assertEquals(activity.getString(R.string.purchasemsg_withoutrate),
                message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void feedbackGoesThroughAChooser() {
        SettingsActivity activity = settings();
        activity.getBinding().policyFeedbackButton.performClick();
        // The feedback button wraps a send intent in ACTION_CHOOSER. The inner intent, read from
        // EXTRA_INTENT, is pinned to the com.google.android.gm package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is the app name and the body is the feedback string.
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.feedback), mail.getStringExtra(Intent.EXTRA_TEXT));
        // Opening the chooser does not set the ad flag.
        assertFalse(SharedPrefs.suppressAds);
    }

    @Test
    public void themeChoiceRestartsHomeInThatTheme() {
        SettingsActivity activity = settings();
        activity.getBinding().themeButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The theme dialog offers three single-choice items, and after reset the checked one is
        // position 0.
        assertEquals(3, dialog.getListView().getCount());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Item 2 is clicked and then confirmed with the positive button. The choice is stored as 2
        // under "selectedtheme".
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(2), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, SharedPrefs.getInt("selectedtheme"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Home is restarted with FLAG_ACTIVITY_CLEAR_TOP, so the activities above it on the back
        // stack are dropped.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Building MainActivity from that intent applies theme 2, which sets "dark_mode".
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(SharedPrefs.getBoolean("dark_mode"));
    }

    @Test
    public void privacyPolicyLoadsStoredOrBuiltInAddress() {
        SettingsActivity activity = settings();
        // The button named cleanerButton opens PrivacyPolicyActivity.
        activity.getBinding().cleanerButton.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), open.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, open).setup().get();
        // With no "privacypolicy" key stored, the WebView loads the built-in address.
        assertEquals("http://privacy.example/teleweb/tele_web_privacy_policy.html",
                shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        policy.findViewById(R.id.backbtnprivacy).performClick();
        assertTrue(policy.isFinishing());

        // A stored "privacypolicy" value takes precedence over the built-in address when the
        // activity is next created.
        SharedPrefs.putString("privacypolicy", "https://p.example/pp");
        policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("https://p.example/pp", shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
