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

/**
 * Dialog listener that deletes filePath, removes the shown item from storyList and reopens the
 * viewer on a neighbour.
 */
public final class DeleteFileConfirmListener implements DialogInterface.OnClickListener {

    public final SavedFullScreenActivity activity;

    public final String filePath;

    public DeleteFileConfirmListener(SavedFullScreenActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SavedFullScreenActivity savedFullScreenActivity = activity;
        String str = filePath;
        int i2 = SavedFullScreenActivity.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(savedFullScreenActivity, "this$0");
        Intrinsics.checkNotNullParameter(str, "$filepath");
        // Saved media are plain files at every level: on API 30 and above the path goes into a document
        // file. Earlier versions treat it as a plain file path.
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile documentFile = DocumentFile.fromFile(new File(str));
            if (documentFile.exists()) {
                documentFile.delete();
            }
        } else {
            new File(str).delete();
        }
        MyApplication.mediaDeleted = true;
        List<StoryWrapper> list = savedFullScreenActivity.storyList;
        Intrinsics.checkNotNull(list);
        // The item is removed from the list whether or not the deletion succeeded.
        list.remove(savedFullScreenActivity.currentPage);
        List<StoryWrapper> list2 = savedFullScreenActivity.storyList;
        Intrinsics.checkNotNull(list2);
        // Reopen the viewer on the previous item (or the first) if any remain.
        if (list2.size() != 0) {
            // Example: deleting position 3 reopens at 2. Deleting position 0 reopens at 0, which
            // now holds the former item 1.
            if (savedFullScreenActivity.currentPage - 1 >= 0) {
                Bundle extras = savedFullScreenActivity.getIntent().getExtras();
                Intrinsics.checkNotNull(extras);
                extras.putInt("position", savedFullScreenActivity.currentPage - 1);
                savedFullScreenActivity.startActivity(new Intent(savedFullScreenActivity, SavedFullScreenActivity.class).putExtras(extras));
            } else {
                Bundle extras2 = savedFullScreenActivity.getIntent().getExtras();
                Intrinsics.checkNotNull(extras2);
                extras2.putInt("position", 0);
                savedFullScreenActivity.startActivity(new Intent(savedFullScreenActivity, SavedFullScreenActivity.class).putExtras(extras2));
            }
        }
        // Always finishes, so when the list is empty the viewer simply closes.
        savedFullScreenActivity.finish();
    }
}
