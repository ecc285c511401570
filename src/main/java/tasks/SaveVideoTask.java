package tasks;

import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Activities.VideoSavePermissionListener;
import com.karumi.dexter.Dexter;

import app.listeners.PermissionErrorHandler;

/**
 * Runnable that asks for external storage write permission before saving a video. The bytes are
 * passed to VideoSavePermissionListener, which receives the result.
 */
public final class SaveVideoTask implements Runnable {
    public final TelegramWebActivity activity;
    public final byte[] data;

    public SaveVideoTask(TelegramWebActivity activity, byte[] data, int kind) {
        // kind is not used: every caller's request goes the same way.
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        Dexter.withActivity(activity)
                .withPermissions(
                        new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        })
                .withListener(new VideoSavePermissionListener(activity, data))
                .withErrorListener(PermissionErrorHandler.HANDLE_NONE)
                .check();
    }
}
