/*
 * Opens the system screen for notification listener access from a NotificationUserListActivity. If
 * no activity on the device accepts the request, it shows a toast instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wellelin.teligramweb.Activities.NotificationUserListActivity;

import kotlin.jvm.internal.Intrinsics;
import prefs.SharedPrefs;

// OnClickListener that opens the system notification listener settings
// and clears the suppressAds flag.
public final class NotificationSettingsClickListener implements View.OnClickListener {

    public final NotificationUserListActivity activity;

    public NotificationSettingsClickListener(NotificationUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            // The flag is cleared only after a successful launch; if startActivity throws, control
            // jumps to the catch and suppressAds keeps its value.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)");
            activity.startActivity(intent);
            SharedPrefs.suppressAds = false;
        } catch (Exception unused) {
            Toast.makeText(activity, "No activity found", Toast.LENGTH_LONG).show();
        }
    }
}
