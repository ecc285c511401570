/*
 * Runs one of four dialog actions selected by type, each casting target to a different activity.
 * Type 0 deletes duplicate files in DuplicateActivity, 1 starts the remove-ads purchase in
 * SettingsActivity, and 2 goes back from TelegramCleanerActivity. Any other value opens the system
 * app-details settings for TelegramWebActivity; VideoCapturePermissionListener builds it with type
 * 3 for that action. A target whose class does not match its type throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DuplicateAdapter;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.wellelin.teligramweb.Activities.DuplicateActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Wrapper.DuplicateWrapper;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import prefs.SharedPrefs;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public DialogActionListener(AdActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                final DuplicateActivity activity = (DuplicateActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Set before any file is touched, so it is true even when there are no groups.
                MyApplication.cleanerFilesDeleted = true;
                List<DuplicateWrapper> list = activity.duplicateGroups;
                Intrinsics.checkNotNull(list);
                // Computed once. The first pass only shrinks each group's file list and never
                // removes groups, so this bound stays valid. An empty list gives -1 and skips the
                // pass.
                int lastGroup = list.size() - 1;

                // Keep only the first file of each duplicate group
                if (lastGroup >= 0) {
                    int groupIndex = 0;
                    while (true) {
                        int nextGroup = groupIndex + 1;
                        while (true) {
                            List<DuplicateWrapper> groups = activity.duplicateGroups;
                            Intrinsics.checkNotNull(groups);
                            // Stops when the group holds one file or none. Each round deletes the
                            // file at index 1, so a group [a, b, c] loses b, then c, and keeps a.
                            if (1 >= groups.get(groupIndex).getFilelist().size()) {
                                break;
                            }
                            // From API 30, the stored path is parsed as a content URI and deleted
                            // through DocumentFile; below that it is used as a filesystem path.
                            if (Build.VERSION.SDK_INT >= 30) {
                                List<DuplicateWrapper> groupsForUri = activity.duplicateGroups;
                                Intrinsics.checkNotNull(groupsForUri);
                                DocumentFile documentFile = DocumentFile.fromSingleUri(activity, Uri.parse(((StoryWrapper) ((DuplicateWrapper) groupsForUri.get(groupIndex)).getFilelist().get(1)).getFilePath()));
                                if (documentFile.exists()) {
                                    documentFile.delete();
                                }
                            } else {
                                List<DuplicateWrapper> groupsForPath = activity.duplicateGroups;
                                Intrinsics.checkNotNull(groupsForPath);
                                new File(((StoryWrapper) ((DuplicateWrapper) groupsForPath.get(groupIndex)).getFilelist().get(1)).getFilePath()).delete();
                            }

                            List<DuplicateWrapper> groupsToDelete = activity.duplicateGroups;
                            Intrinsics.checkNotNull(groupsToDelete);
                            // This java.io.File delete runs after either branch on every API
                            // level, using the same stored path; its result is ignored.
                            new File(((StoryWrapper) ((DuplicateWrapper) groupsToDelete.get(groupIndex)).getFilelist().get(1)).getFilePath()).delete();
                            List<DuplicateWrapper> groupsToTrim = activity.duplicateGroups;
                            Intrinsics.checkNotNull(groupsToTrim);
                            // Removing index 1 shifts later files down, so index 1 always names
                            // the next file to delete. The inner loop ends once only index 0
                            // remains.
                            groupsToTrim.get(groupIndex).getFilelist().remove(1);
                        }
                        if (nextGroup > lastGroup) {
                            break;
                        }
                        groupIndex = nextGroup;
                    }
                }

                // Drop groups that no longer hold duplicates
                int i = 0;
                // After the first pass every group holds at most one file, so this pass removes
                // every group. After a removal, i-- makes the following i++ recheck the same
                // index, which now holds the next group; without it, groups would be skipped.
                while (true) {
                    List<DuplicateWrapper> remaining = activity.duplicateGroups;
                    Intrinsics.checkNotNull(remaining);
                    if (i >= remaining.size()) {
                        break;
                    }
                    List<DuplicateWrapper> candidates = activity.duplicateGroups;
                    Intrinsics.checkNotNull(candidates);
                    if (candidates.get(i).getFilelist().size() <= 1) {
                        List<DuplicateWrapper> groupsToRemove = activity.duplicateGroups;
                        Intrinsics.checkNotNull(groupsToRemove);
                        groupsToRemove.remove(i);
                        i--;
                    }
                    i++;
                }
                // adapter may be null; the refresh is then skipped, but the back press still runs.
                DuplicateAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                final SettingsActivity activity = (SettingsActivity) target;
                int defaultFlag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // billingProcessor must be set on the activity before this click, or checkNotNull
                // throws.
                BillingProcessor billingProcessor = activity.billingProcessor;
                Intrinsics.checkNotNull(billingProcessor);
                // Starts the purchase of the single in-app product "remove_ads".
                billingProcessor.purchase(activity, "remove_ads");
                break;
            }
            case 2:
                final ComponentActivity activity = (TelegramCleanerActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                Activity webActivity = (TelegramWebActivity) target;
                Intrinsics.checkNotNullParameter(webActivity, "this$0");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts builds a package:<package name> URI, which the
                // APPLICATION_DETAILS_SETTINGS action uses to pick which app's page to show.
                Uri fromParts = Uri.fromParts("package", webActivity.getPackageName(), null);
                intent.setData(fromParts);
                webActivity.startActivity(intent);
                // Cleared only after startActivity returns; if startActivity throws, this line is
                // not reached.
                SharedPrefs.suppressAds = false;
                break;
        }
    }
}
