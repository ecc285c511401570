/*
 * Deferred work that, when run, asks through Dexter for write access to external storage. It
 * passes the activity, base64 string and byte array to a FileSavePermissionListener created at
 * that moment. check() starts the request, and that listener, not this task, reacts to the result.
 */
package app.listeners;

import com.wellelin.teligramweb.Activities.FileSavePermissionListener;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.karumi.dexter.Dexter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Makes the same permission request as the bitmap variant. It hands the base64 string and bytes to
 * FileSavePermissionListener and reports request errors to PermissionErrorHandler.HANDLE_NONE.
 */
public final class SaveBase64PermissionTask implements Runnable {
    public final TelegramWebActivity activity;
    public final String base64;
    public final byte[] data;

    public SaveBase64PermissionTask(TelegramWebActivity activity, String base64, byte[] data) {
        this.activity = activity;
        this.base64 = base64;
        this.data = data;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // base64 must be non-null, or checkNotNullParameter throws before the request starts. data
        // is not checked here.
        Intrinsics.checkNotNullParameter(base64, "$base64");
        Dexter.withActivity(activity)
                .withPermissions(
                        new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        })
                .withListener(new FileSavePermissionListener(activity, base64, data))
                .withErrorListener(PermissionErrorHandler.HANDLE_NONE)
                .check();
    }
}
