/*
 * When the dialog button is clicked, opens the system app-details settings screen for this app's
 * own package, then clears SharedPrefs.suppressAds.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import prefs.SharedPrefs;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AppSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package scheme with the package name gives a package:<name> URI, which tells the
        // settings action which app's page to show.
        Uri fromParts = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(fromParts);
        activity.startActivity(intent);
        // Runs only after startActivity returns without throwing.
        SharedPrefs.suppressAds = false;
    }
}
