/*
 * Deferred work that, when run, asks through Dexter for write access to external storage. It hands
 * the activity, bitmap and byte array to a new ImageSavePermissionListener, and errors from the
 * request go to PermissionErrorHandler.HANDLE_NONE.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.wellelin.teligramweb.Activities.ImageSavePermissionListener;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.karumi.dexter.Dexter;

import kotlin.jvm.internal.Intrinsics;

public final class SaveBitmapPermissionTask implements Runnable {
    public final TelegramWebActivity activity;
    public final Bitmap bitmap;
    public final byte[] data;

    public SaveBitmapPermissionTask(TelegramWebActivity activity, Bitmap bitmap, byte[] data) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.data = data;
    }

    @Override
    public final void run() {
        // Only activity is null-checked; bitmap and data are passed on unchecked.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Dexter.withActivity(activity)
                .withPermissions(
                        new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        })
                .withListener(new ImageSavePermissionListener(activity, bitmap, data))
                .withErrorListener(PermissionErrorHandler.HANDLE_NONE)
                .check();
    }
}
