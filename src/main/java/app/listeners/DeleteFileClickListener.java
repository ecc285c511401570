/*
 * Deletes the media file open in the full-screen gallery and removes it from the activity's story
 * list. It then reopens the gallery at a neighbouring item, or just closes when nothing is left.
 * MyApplication.mediaDeleted is set to true on every click, whether or not the file existed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.wellelin.teligramweb.Activities.GalleryFullScreenActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import androidx.documentfile.provider.DocumentFile;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {

    public final GalleryFullScreenActivity activity;
    public final String filePath;

    public DeleteFileClickListener(GalleryFullScreenActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(filePath, "$filepath");
        // From API 30, filePath is parsed as a content URI and deleted through DocumentFile; below
        // that it is treated as a plain filesystem path. In both cases the delete result is
        // ignored.
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile documentFile = DocumentFile.fromSingleUri(activity, Uri.parse(filePath));
            if (documentFile.exists()) {
                documentFile.delete();
            }
        } else {
            new File(filePath).delete();
        }
        MyApplication.mediaDeleted = true;
        List<StoryWrapper> stories = activity.storyList;
        Intrinsics.checkNotNull(stories);
        // Removes by index, so currentPosition must lie within storyList's range or this throws.
        stories.remove(activity.currentPosition);
        List<StoryWrapper> remaining = activity.storyList;
        Intrinsics.checkNotNull(remaining);
        if (remaining.size() != 0) {
            Intent intent;
            // Example: deleting position 3 of 5 leaves 4 items and reopens at 2. Deleting position
            // 0 reopens at 0, which now holds the former item 1.
            if (activity.currentPosition - 1 >= 0) {
                Bundle extras = activity.getIntent().getExtras();
                Intrinsics.checkNotNull(extras);
                extras.putInt("position", activity.currentPosition - 1);
                intent = new Intent(activity, GalleryFullScreenActivity.class).putExtras(extras);
            } else {
                Bundle extras = activity.getIntent().getExtras();
                Intrinsics.checkNotNull(extras);
                extras.putInt("position", 0);
                intent = new Intent(activity, GalleryFullScreenActivity.class).putExtras(extras);
            }
            activity.startActivity(intent);
        }
        // Finishes in every case. With an empty list, no new gallery screen is started first.
        activity.finish();
    }
}
