package app.listeners;

import android.app.Activity;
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
        Activity notificationUserListActivity = activity;
        int i = NotificationUserListActivity.NONE;
        Intrinsics.checkNotNullParameter(notificationUserListActivity, "this$0");
        try {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            Intent addFlags = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(268435456);
            Intrinsics.checkNotNullExpressionValue(addFlags, "Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)");
            notificationUserListActivity.startActivity(addFlags);
            // Cleared only after startActivity returns without throwing.
            SharedPrefs.suppressAds = false;
        } catch (Exception unused) {
            // Reached when no settings screen can take the intent. suppressAds keeps its previous
            // value in this case.
            Toast.makeText(notificationUserListActivity, "No activity found", Toast.LENGTH_LONG).show();
        }
    }
}
