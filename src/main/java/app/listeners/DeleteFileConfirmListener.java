/*
 * Confirms deletion of the media item shown in a SavedFullScreenActivity. It removes the file at
 * filePath and drops the matching storyList entry at currentPage. It then restarts the viewer on a
 * neighbouring item before finishing the current one. MyApplication.mediaDeleted is raised as a
 * shared static flag. The activity's storyList and intent extras must be non-null when the button
 * is pressed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.documentfile.provider.DocumentFile;

import com.wellelin.teligramweb.Activities.SavedFullScreenActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteFileConfirmListener implements DialogInterface.OnClickListener {

    public final SavedFullScreenActivity activity;

    public final String filePath;

    public DeleteFileConfirmListener(SavedFullScreenActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(filePath, "$filepath");
        // Saved media are plain files at every level: on API 30 and above the path goes into a document
        // file. Earlier versions treat it as a plain file path.
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile documentFile = DocumentFile.fromFile(new File(filePath));
            if (documentFile.exists()) {
                // Runs only when the file still exists.
                documentFile.delete();
            }
        } else {
            new File(filePath).delete();
        }
        MyApplication.mediaDeleted = true;
        List<StoryWrapper> stories = activity.storyList;
        Intrinsics.checkNotNull(stories);
        // Removes by index, because currentPage is an int: with five items and currentPage 2, the
        // third entry goes and four remain.
        stories.remove(activity.currentPage);
        List<StoryWrapper> remaining = activity.storyList;
        Intrinsics.checkNotNull(remaining);
        // Reopen the viewer on the previous item (or the first) if any remain.
        if (remaining.size() != 0) {
            // Steps back one place: page 2 reopens at position 1. Page 0 fails the check, so
            // position 0 is used, which now holds the item that followed the deleted one.
            if (activity.currentPage - 1 >= 0) {
                Bundle extras = activity.getIntent().getExtras();
                Intrinsics.checkNotNull(extras);
                extras.putInt("position", activity.currentPage - 1);
                activity.startActivity(new Intent(activity, SavedFullScreenActivity.class).putExtras(extras));
            } else {
                Bundle extras = activity.getIntent().getExtras();
                Intrinsics.checkNotNull(extras);
                extras.putInt("position", 0);
                activity.startActivity(new Intent(activity, SavedFullScreenActivity.class).putExtras(extras));
            }
        }
        // Runs in every case, which closes the viewer when the list became empty and otherwise
        // leaves only the restarted copy.
        activity.finish();
    }
}
