package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import prefs.SharedPrefs;

public final class PurchaseVerifier implements Runnable {
    public final h2.m_2 purchaseData;
    public final SettingsActivity activity;

    public PurchaseVerifier(h2.m_2 purchaseData, SettingsActivity activity) {
        this.purchaseData = purchaseData;
        this.activity = activity;
    }

    @Override
    public final void run() {
        h2.m_2 purchaseData = this.purchaseData;
        SettingsActivity activity = this.activity;
        wb.b_2.c(purchaseData);
        h2.l_2 purchaseInfo = purchaseData.t;
        if (purchaseInfo.u == 1) {
            String orderId = purchaseInfo.b;
            // Only order ids starting with "GPA" are accepted.
            if (dc.e_2.g(orderId, "GPA", false, 2)) {
                if (!dc.e_2.c(purchaseInfo.b, "", true)) {
                    SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
                    activity.getBinding().removeAdsLayout.setVisibility(8);
                    activity.getBinding().removeAdsDivider.setVisibility(8);
                    activity.getBinding().adContainer.setVisibility(8);
                    try {
                        MyApplication.InterstitialAdManager adManager = MyApplication.adManager;
                        if (adManager != null) {
                            adManager.loadedAd = null;
                        }
                    } catch (Exception exp) {
                    }
                    f.f_2 dialog;
                    DialogInterface.OnKeyListener keyListener;
                    if (!SharedPrefs.getBoolean("xxxio", Boolean.FALSE)) {
                        int theme = f.f_2.c(activity, 0);
                        Context context;
                        AlertController.b_2 params = new AlertController.b_2(context = new ContextThemeWrapper(activity,
                                f.f_2.c(activity, theme)));
                        params.d = activity.getResources().getString(R.string.congrats);
                        params.f = context.getText(R.string.purchasemsg_withrate);
                        AppRatingOrDeleteListener appRatingOrDeleteListener = new AppRatingOrDeleteListener(activity, 0);
                        params.g = context.getText(R.string.rate_us);
                        params.h = appRatingOrDeleteListener;
                        params.i = context.getText(R.string.later);
                        params.j = ActivityAckClickListener.INSTANCE;
                        dialog = new f.f_2(context, theme);
                        params.a(dialog.s);
                        dialog.setCancelable(params.k);
                        if (params.k) {
                            dialog.setCanceledOnTouchOutside(true);
                        }
                        dialog.setOnCancelListener(null);
                        dialog.setOnDismissListener(null);
                        keyListener = params.l;
                        if (keyListener != null) {
                            dialog.setOnKeyListener(keyListener);
                        }
                    } else {
                        int theme = f.f_2.c(activity, 0);
                        Context context;
                        AlertController.b_2 params = new AlertController.b_2(context = new ContextThemeWrapper(activity,
                                f.f_2.c(activity, theme)));
                        params.d = activity.getResources().getString(R.string.congrats);
                        params.f = context.getText(R.string.purchasemsg_withoutrate);
                        params.g = context.getText(R.string.ok);
                        params.h = SettingsAckClickListener.INSTANCE;
                        dialog = new f.f_2(context, theme);
                        params.a(dialog.s);
                        dialog.setCancelable(params.k);
                        if (params.k) {
                            dialog.setCanceledOnTouchOutside(true);
                        }
                        dialog.setOnCancelListener(null);
                        dialog.setOnDismissListener(null);
                        keyListener = params.l;
                        if (keyListener != null) {
                            dialog.setOnKeyListener(keyListener);
                        }
                    }
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                return;
            }
        }
        Toast.makeText(activity, "invalid purchase Product", 0).show();
    }
}
