/*
 * Runs one of two dialog button actions chosen by type. Type 0 treats target as a SettingsActivity
 * and sends the user to the app's store page. Any other type treats target as a
 * TelegramGalleryActivity, deletes the file in the current tab and then goes back. Both branches
 * cast target, so a target of the wrong class throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.Fragments.GalleryFragment;

import prefs.SharedPrefs;
import kotlin.jvm.internal.Intrinsics;

public final class AppRatingOrDeleteListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public AppRatingOrDeleteListener(AdActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                final Activity activity = (SettingsActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The flag is written before the store is opened, so it is set even when no store
                // app can handle the intent.
                SharedPrefs.putBoolean("xxxio", Boolean.TRUE);
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(activity.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));

                try {
                    activity.startActivity(intent);
                    // Reached only if startActivity did not throw. When no activity handles the
                    // market URI, the exception is swallowed and suppressAds keeps its value.
                    SharedPrefs.suppressAds = false;
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            }
            default: {
                final TelegramGalleryActivity activity = (TelegramGalleryActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                GalleryFragment fragment;
                // Tab 0 maps to imagesFragment and any other tab value, such as 1, maps to
                // videosFragment. A null fragment throws at checkNotNull before anything is
                // deleted.
                if (activity.currentTab == 0) {
                    fragment = activity.imagesFragment;
                } else {
                    fragment = activity.videosFragment;
                }
                Intrinsics.checkNotNull(fragment);
                fragment.deleteFile();
                activity.onBackPressed();
                break;
            }
        }
    }
}
