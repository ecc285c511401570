/*
 * Click handler for two screens, with the screen chosen by an action code. Action 0 casts the
 * target to MainActivity and dispatches on the clicked view id. Most buttons start a screen,
 * rate-us opens the store page, and share sends the app's share text. The cleaner and gallery
 * buttons start their screen directly only below API 23; otherwise they hand the click to the
 * activity's storage permission request. Any other code casts the target to SettingsActivity and
 * shows a remove-ads dialog that offers paying through DialogActionListener or postponing through
 * LaterClickListener.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.wellelin.teligramweb.Activities.DirectChatActivity;
import com.wellelin.teligramweb.Activities.LaterClickListener;
import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.Activities.NotificationUserListActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.R;

import prefs.SharedPrefs;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * 0 selects the main menu branch and any other value selects the remove-ads dialog. The
     * target's class must match the branch, or the cast fails.
     */
    public final int action;
    public final Object target;

    public MainMenuClickListener(AdActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                Intrinsics.checkNotNullExpressionValue(v, "v");
                Intent intent;
                // Branches that launch something themselves or hand off the click return early.
                // The rest set intent and break to the shared startActivity below. Unknown ids
                // return with no action.
                switch (v.getId()) {
                    case R.id.directmessage:
                        intent = new Intent(activity, DirectChatActivity.class);
                        break;
                    case R.id.rateus:
                        Uri uri = Uri.parse(Intrinsics.stringPlus("market://details?id=", activity.getPackageName()));
                        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                        try {
                            activity.startActivity(goToMarket);
                            SharedPrefs.suppressAds = false;
                            return;
                        } catch (ActivityNotFoundException ignored) {
                            return;
                        }
                    case R.id.settingbtn:
                        intent = new Intent(activity, SettingsActivity.class);
                        break;
                    case R.id.share:
                        // Builds a plain-text SEND intent with no explicit target, so the system
                        // picks the receiving app. suppressAds is then cleared, as after a
                        // successful store launch.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        shareIntent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.share_msg));
                        shareIntent.setType("text/plain");
                        activity.startActivity(shareIntent);
                        SharedPrefs.suppressAds = false;
                        return;
                    case R.id.telecleaner:
                        // Before API 23, storage permissions are granted at install time, so the
                        // screen opens directly. From 23 on, the clicked view goes to the
                        // activity's requestStoragePermission, and nothing is started here.
                        if (Build.VERSION.SDK_INT < 23) {
                            intent = new Intent(activity, TelegramCleanerActivity.class);
                            break;
                        } else {
                            activity.requestStoragePermission(v);
                            return;
                        }
                    case R.id.telegallery:
                        if (Build.VERSION.SDK_INT < 23) {
                            intent = new Intent(activity, TelegramGalleryActivity.class);
                            break;
                        } else {
                            activity.requestStoragePermission(v);
                            return;
                        }
                    case R.id.telerestoredeleted:
                        intent = new Intent(activity, NotificationUserListActivity.class);
                        break;
                    case R.id.teleweb:
                        intent = new Intent(activity, TelegramWebActivity.class);
                        break;
                    default:
                        return;
                }
                activity.startActivity(intent);
                return;
            }
            default: {
                SettingsActivity activity = (SettingsActivity) this.target;
                DialogActionListener payListener = new DialogActionListener(activity, 1);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.remove_ad_title))
                        .setMessage(activity.getText(R.string.remove_ad_msg))
                        .setPositiveButton(activity.getText(R.string.pay), payListener)
                        .setNegativeButton(activity.getText(R.string.later), new LaterClickListener())
                        .create();
                // Touching outside the dialog does not close it, so the user has to pick pay or
                // later.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
        }
    }
}
