/*
 * Handles a confirmed delete in the full-screen photo viewer. It deletes the file, sets the
 * app-wide mediaDeleted flag and removes the current entry from the activity's photo list. It then
 * restarts the viewer on a neighbouring photo, or just finishes if the list is now empty.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.wellelin.teligramweb.Activities.ClearFullScreenActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;

import java.io.File;
import java.util.List;

import androidx.documentfile.provider.DocumentFile;

public final class ClearFullScreenDeleteListener implements DialogInterface.OnClickListener {
    public final ClearFullScreenActivity activity;
    public final String filePath;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        // From API 30 the path is parsed as a URI and deleted through DocumentFile; below that it
        // is treated as a plain file path.
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile document = DocumentFile.fromSingleUri(activity, Uri.parse(filePath));
            if (document.exists()) {
                document.delete();
            }
        } else {
            new File(filePath).delete();
        }
        // The media-deleted flag is set even when the delete failed.
        MyApplication.mediaDeleted = true;
        List<PhotoWrapper> photos = activity.photoList;
        // Removes by index, so currentPosition must be a valid index into photoList.
        photos.remove(activity.currentPosition);
        if (activity.photoList.size() != 0) {
            // Reopen the viewer on the previous photo, or on the first one.
            Intent intent;
            // Deleting index 3 reopens at index 2. Deleting index 0 reopens at 0, which now holds
            // the photo that was at index 1.
            if (activity.currentPosition - 1 >= 0) {
                // Reuses the launching intent's extras so their other keys carry over to the new
                // viewer; this needs those extras to be non-null.
                Bundle extras = activity.getIntent().getExtras();
                extras.putInt("position", activity.currentPosition - 1);
                intent = new Intent(activity, ClearFullScreenActivity.class).putExtras(extras);
            } else {
                Bundle extras = activity.getIntent().getExtras();
                extras.putInt("position", 0);
                intent = new Intent(activity, ClearFullScreenActivity.class).putExtras(extras);
            }
            activity.startActivity(intent);
        }
        // Runs in both branches, so the restarted viewer replaces this one rather than stacking on
        // top of it.
        activity.finish();
    }

    public ClearFullScreenDeleteListener(ClearFullScreenActivity clearFullScreenActivity, String filePath) {
        this.activity=clearFullScreenActivity;
        this.filePath=filePath;
    }
}
