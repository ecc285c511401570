/*
 * Rating bar listener for the main screen's rate dialog. Any rating change dismisses the dialog
 * and sets xxxio true; PurchaseVerifier reads that flag to drop the rating prompt from its
 * purchase dialog. Ratings of 4 and above also open the app's store page, while lower ones show a
 * thanks toast.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.Toast;

import com.wellelin.teligramweb.Activities.MainActivity;

import prefs.SharedPrefs;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;

    public RatingChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Intrinsics.checkNotNullParameter(ratingBar, "ratingBar");
        Dialog dialog = this.activity.rateDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        // The boundary is inclusive, so a 3.5 rating gets the toast and a 4.0 rating gets the
        // store page. A failed store launch is swallowed and leaves suppressAds unchanged.
        if (rating >= 4.0F) {
            SharedPrefs.putBoolean("xxxio", Boolean.TRUE);
            Uri uri = Uri.parse(Intrinsics.stringPlus("market://details?id=", this.activity.getPackageName()));
            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
            try {
                this.activity.startActivity(goToMarket);
                SharedPrefs.suppressAds = false;
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            SharedPrefs.putBoolean("xxxio", Boolean.TRUE);
            Toast.makeText(this.activity, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
        }
    }
}
