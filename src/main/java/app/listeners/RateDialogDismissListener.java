/*
 * Click handler that closes the main screen's rate dialog and postpones it by storing a future
 * time under aavsd. 43200000 ms is 12 × 3600 × 1000.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import com.wellelin.teligramweb.Activities.MainActivity;

import prefs.SharedPrefs;

public final class RateDialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.rateDialog;
        // rateDialog must already exist; checkNotNull throws if it is null.
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        // Ask again in 12 hours.
        SharedPrefs.putLong("aavsd", System.currentTimeMillis() + 43200000);
    }
}
