/*
 * Chooses by kind what happens on a Dexter permission-request error. Neither kind reports, records
 * or retries the error, and onError returns normally in every case.
 */
package app.listeners;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Error listener for Dexter permission requests. loggingInstance (kind 0) reads the error name,
 * and silentInstance ignores the error.
 */
public final class CleanerPermissionErrorLogger implements PermissionRequestErrorListener {

    /**
     * 0 evaluates the error's name; any other value, such as 1, falls to the default branch and
     * does nothing.
     */
    public final int kind;

    public CleanerPermissionErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onError(DexterError dexterError) {
        switch (kind) {
            case 0: {
                // The name's value is discarded.
                dexterError.name();
                break;
            }

            default:
                break;
        }
    }

    public static final CleanerPermissionErrorLogger loggingInstance = new CleanerPermissionErrorLogger(0);
    public static final CleanerPermissionErrorLogger silentInstance = new CleanerPermissionErrorLogger(1);
}
