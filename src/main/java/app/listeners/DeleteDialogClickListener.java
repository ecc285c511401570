/*
 * Handles a dialog button in one of two ways, chosen by kind at construction. Kind 0 sends the
 * user to the system details page for this app from a SavedMediaActivity. Any other kind deletes
 * the checked files of the current tab in a TelegramCleanerDetailsActivity and then goes back. The
 * target is stored as Object and cast in onClick, so the activity passed in must match the kind.
 * Each path writes a shared static flag: SharedPrefs.suppressAds or
 * MyApplication.cleanerFilesDeleted.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.wellelin.teligramweb.Activities.SavedMediaActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Fragments.AudioFragment;
import com.wellelin.teligramweb.Fragments.DocumentFragment;
import com.wellelin.teligramweb.Fragments.FilesFragment;
import com.wellelin.teligramweb.Fragments.ImageFragment;
import com.wellelin.teligramweb.Fragments.VideoFragment;

import kotlin.jvm.internal.Intrinsics;

import prefs.SharedPrefs;

public final class DeleteDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: 0 for the settings action, and any other value for deletion.
     */
    public final int kind;
    /**
     * Held as Object and cast per kind, so a mismatched activity throws ClassCastException only
     * when the button is pressed, not at construction.
     */
    public final Object target;

    public DeleteDialogClickListener(AdActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {

            case 0: { // Opens this app's system settings page.
                Activity activity = (SavedMediaActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI built from the running app's own package name makes the details
                // page open for this app.
                settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(settingsIntent);
                // Reset only after startActivity returns, in the same way as the other listeners
                // here that launch system screens.
                SharedPrefs.suppressAds = false;
                break;
            }

            default: { // Deletes the selected files in the fragment of the current tab.
                TelegramCleanerDetailsActivity detailsActivity = (TelegramCleanerDetailsActivity) target;
                Intrinsics.checkNotNullParameter(detailsActivity, "this$0");
                // Read at click time, so the tab shown when the button is pressed decides which
                // fragment deletes; for example, position 2 reaches audioFragment.deleteFile().
                int currentPosition = detailsActivity.currentPosition;
                // Tabs 0 to 4 map to the image, video, audio, document and files fragments. Any
                // other position deletes nothing, but still sets cleanerFilesDeleted and goes back.
                if (currentPosition == 0) {
                    ImageFragment imageFragment = detailsActivity.imageFragment;
                    // Throws NullPointerException if the fragment for this tab was never assigned
                    // on the activity.
                    Intrinsics.checkNotNull(imageFragment);
                    imageFragment.deleteFile();
                } else if (currentPosition == 1) {
                    VideoFragment videoFragment = detailsActivity.videoFragment;
                    Intrinsics.checkNotNull(videoFragment);
                    videoFragment.deleteFile();
                } else if (currentPosition == 2) {
                    AudioFragment audioFragment = detailsActivity.audioFragment;
                    Intrinsics.checkNotNull(audioFragment);
                    audioFragment.deleteFile();
                } else if (currentPosition == 3) {
                    DocumentFragment documentFragment = detailsActivity.documentFragment;
                    Intrinsics.checkNotNull(documentFragment);
                    documentFragment.deleteFile();
                } else if (currentPosition == 4) {
                    FilesFragment filesFragment = detailsActivity.filesFragment;
                    Intrinsics.checkNotNull(filesFragment);
                    filesFragment.deleteFile();
                }
                // Set before onBackPressed, so the flag is already true when navigation leaves
                // this screen.
                MyApplication.cleanerFilesDeleted = true;
                detailsActivity.onBackPressed();
                break;
            }
        }
    }
}
