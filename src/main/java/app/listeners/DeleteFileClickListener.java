package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.wellelin.teligramweb.Activities.GalleryFullScreenActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import wb.b_2;

import java.io.File;
import java.util.List;

/**
 * Deletes one gallery file and drops it from the list. It then reopens the viewer on a
 * neighbouring item, or just closes.
 */
public final class DeleteFileClickListener implements DialogInterface.OnClickListener {

    public final GalleryFullScreenActivity activity;
    public final String filePath;

    public DeleteFileClickListener(GalleryFullScreenActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GalleryFullScreenActivity activity = this.activity;
        String filePath = this.filePath;
        int defaultPosition = GalleryFullScreenActivity.defaultPosition;

        b_2.e(activity, "this$0");
        b_2.e(filePath, "$filepath");
        // On API 30 and above the path is treated as a URI string.
        if (Build.VERSION.SDK_INT >= 30) {
            t0.a_2 documentFile = t0.a_2.c(activity, Uri.parse(filePath));
            if (documentFile.b()) {
                documentFile.a();
            }
        } else {
            new File(filePath).delete();
        }
        MyApplication.flagX = true;
        List<StoryWrapper> list = activity.storyList;
        b_2.c(list);
        // currentPosition must be inside the list, or remove throws IndexOutOfBoundsException.
        list.remove(activity.currentPosition);
        List<StoryWrapper> list2 = activity.storyList;
        b_2.c(list2);
        if (list2.size() != 0) {
            Intent intent;
            // Reopens one step back: deleting position 3 shows 2, and deleting position 0 shows
            // the new first item. With the list empty, the viewer only finishes.
            if (activity.currentPosition - 1 >= 0) {
                Bundle extras = activity.getIntent().getExtras();
                b_2.c(extras);
                extras.putInt("position", activity.currentPosition - 1);
                intent = new Intent(activity, GalleryFullScreenActivity.class).putExtras(extras);
            } else {
                Bundle extras2 = activity.getIntent().getExtras();
                b_2.c(extras2);
                extras2.putInt("position", 0);
                intent = new Intent(activity, GalleryFullScreenActivity.class).putExtras(extras2);
            }
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
