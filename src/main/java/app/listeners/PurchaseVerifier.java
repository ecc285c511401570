/*
 * Runnable that checks a billing purchase and, when it passes, switches the app to its ad-free
 * state. A purchase passes only if its state is PurchasedSuccessfully and its order id starts with
 * GPA. It then stores the removed-ads marker in SharedPrefs, hides the remove-ads button, the
 * remove-ads row and the ad container, drops any loaded app-open ad, and shows a congratulation
 * dialog. Any other purchase shows an invalid-purchase toast instead.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.PurchaseState;

import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import kotlin.text.StringsKt;

import prefs.SharedPrefs;

public final class PurchaseVerifier implements Runnable {
    public final PurchaseInfo purchaseData;
    public final SettingsActivity activity;

    public PurchaseVerifier(PurchaseInfo purchaseData, SettingsActivity activity) {
        this.purchaseData = purchaseData;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PurchaseInfo purchaseData = this.purchaseData;
        SettingsActivity activity = this.activity;
        // purchaseData must be non-null. checkNotNull throws otherwise, before any state is
        // changed.
        Intrinsics.checkNotNull(purchaseData);
        PurchaseData purchaseInfo = purchaseData.purchaseData;
        if (purchaseInfo.purchaseState == PurchaseState.PurchasedSuccessfully) {
            String orderId = purchaseInfo.orderId;
            // Only order ids starting with "GPA" are accepted.
            if (StringsKt.startsWith(orderId, "GPA", false)) {
                if (!StringsKt.equals(purchaseInfo.orderId, "", true)) {
                    // Writing por_hgn_id under rmb_bgn_id replaces the get_don_id default that
                    // SplashAnimationListener checks for. After this, the splash screen skips its
                    // ad.
                    SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
                    // 8 is View.GONE, so these three views are removed from the layout rather than
                    // only made invisible.
                    activity.getBinding().removeAdsButton.setVisibility(8);
                    activity.getBinding().removeAdsRow.setVisibility(8);
                    activity.getBinding().adContainer.setVisibility(8);
                    try {
                        // Clearing loadedAd discards an ad already fetched. Any exception here is
                        // swallowed, so the dialog below is still shown.
                        MyApplication.AppOpenAdManager adManager = MyApplication.adManager;
                        if (adManager != null) {
                            adManager.loadedAd = null;
                        }
                    } catch (Exception exp) {
                    }
                    AlertDialog dialog;
                    // xxxio is set true by RatingChangeListener once the user has rated. Until
                    // then, the dialog also asks for a rating through AppRatingOrDeleteListener;
                    // after that, it offers only OK.
                    if (!SharedPrefs.getBoolean("xxxio", Boolean.FALSE)) {
                        AppRatingOrDeleteListener appRatingOrDeleteListener = new AppRatingOrDeleteListener(activity, 0);
                        dialog = new AlertDialog.Builder(activity)
                                .setTitle(activity.getResources().getString(R.string.congrats))
                                .setMessage(activity.getText(R.string.purchasemsg_withrate))
                                .setPositiveButton(activity.getText(R.string.rate_us), appRatingOrDeleteListener)
                                .setNegativeButton(activity.getText(R.string.later), ActivityAckClickListener.settingsListener)
                                .create();
                    } else {
                        dialog = new AlertDialog.Builder(activity)
                                .setTitle(activity.getResources().getString(R.string.congrats))
                                .setMessage(activity.getText(R.string.purchasemsg_withoutrate))
                                .setPositiveButton(activity.getText(R.string.ok), SettingsAckClickListener.instance)
                                .create();
                    }
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                // Returning here skips the invalid-purchase toast for any order id with the GPA
                // prefix.
                return;
            }
        }
        // Reached for a state other than PurchasedSuccessfully or for an order id without the GPA
        // prefix.
        Toast.makeText(activity, "invalid purchase Product", 0).show();
    }
}
