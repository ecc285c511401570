package tasks;

import com.wellelin.teligramweb.Activities.NamedFileSavePermissionListener;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.karumi.dexter.Dexter;

import app.listeners.PermissionErrorHandler;

/**
 * Runnable that asks for external storage write permission before saving a file whose type the
 * bridge holds. The bridge and bytes are passed to NamedFileSavePermissionListener.
 */
public final class SaveFileTask implements Runnable {
    public final TelegramWebActivity activity;
    public final TelegramWebActivity.ImageSaveBridge bridge;
    public final byte[] data;

    public SaveFileTask(TelegramWebActivity activity, TelegramWebActivity.ImageSaveBridge bridge, byte[] data, int kind) {
        // kind is not used: every caller's request goes the same way.
        this.activity = activity;
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public final void run() {
        Dexter.withActivity(activity)
                .withPermissions(
                        new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        })
                .withListener(new NamedFileSavePermissionListener(activity, bridge, data))
                .withErrorListener(PermissionErrorHandler.HANDLE_NONE)
                .check();
    }
}
