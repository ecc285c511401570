/*
 * Runnable that shows a fixed toast on the settings screen saying the product purchase failed; the
 * duration 0 is Toast.LENGTH_SHORT.
 */
package app.listeners;

import android.widget.Toast;

import com.wellelin.teligramweb.Activities.SettingsActivity;

public final class PurchaseFailedToast implements Runnable {
    public final SettingsActivity activity;

    public PurchaseFailedToast(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, "Failed to purchase Product", 0).show();
    }
}
