/*
 * Permission-request error listener whose kind picks the path. Kind 0 reads the error's enum name,
 * and any other kind returns immediately. Neither path stores or displays anything.
 */
package app.listeners;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorLogger implements PermissionRequestErrorListener {
    public final int kind;
    public static final PermissionErrorLogger LOG_GALLERY = new PermissionErrorLogger(0);
    public static final PermissionErrorLogger LOG_NONE = new PermissionErrorLogger(1);

    public PermissionErrorLogger(int kind) {
        this.kind = kind;
    }




    @Override
    public final void onError(DexterError error) {
        switch (this.kind) {
            case 0:
                error.name();
                return;
            default:
                return;
        }
    }
}
