/*
 * Handles Dexter's multi-permission report for a TelegramCleanerActivity. A fully granted report
 * calls startScanOrRequestAccess, and a report with any denial makes no call into the activity at
 * all.
 */
package app.listeners;

import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Lets the activity continue once every requested permission is granted.
public final class PermissionsResultListener implements MultiplePermissionsListener {

    public final TelegramCleanerActivity activity;

    public PermissionsResultListener(TelegramCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        // One denied permission among those requested makes this false, so the activity's method
        // is not reached.
        if (report.areAllPermissionsGranted()) {
            activity.startScanOrRequestAccess();
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(token, "token");
        // Resumes the request at once without showing any rationale to the user.
        token.continuePermissionRequest();
    }
}
