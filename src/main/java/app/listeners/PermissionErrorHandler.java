/*
 * Permission-request error listener with two shared instances chosen by kind. Kind 0 reads the
 * error's enum name and returns; every other kind returns at once. Neither path changes any state.
 */
package app.listeners;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorHandler implements PermissionRequestErrorListener {
    public final int kind;
    public static final PermissionErrorHandler HANDLE_GALLERY = new PermissionErrorHandler(0);
    public static final PermissionErrorHandler HANDLE_NONE = new PermissionErrorHandler(1);

    public PermissionErrorHandler(int kind) {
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
