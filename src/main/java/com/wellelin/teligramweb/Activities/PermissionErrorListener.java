/*
 * Receives Dexter errors from MainActivity's storage permission request; it checks that the error
 * is non-null and reads its enum name.
 */
package com.wellelin.teligramweb.Activities;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public PermissionErrorListener() {
    }

    @Override
    public void onError(DexterError dexterError) {
        Intrinsics.checkNotNullParameter(dexterError, "error");

        dexterError.name();
    }
}
