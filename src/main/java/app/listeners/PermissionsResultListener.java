package app.listeners;

import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

// Lets the activity continue once every requested permission is granted.
public final class PermissionsResultListener implements MultiplePermissionsListener {

    public final TelegramCleanerActivity activity;

    public PermissionsResultListener(TelegramCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        wb.b_2.e(report, "report");
        // If any permission is denied, nothing happens and the activity is not notified.
        if (report.areAllPermissionsGranted()) {
            int i0 = TelegramCleanerActivity.defaultIndex;
            activity.onPermissionsGranted();
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        wb.b_2.e(permissions, "permissions");
        wb.b_2.e(token, "token");
        // Continues the request without showing any rationale to the user.
        token.continuePermissionRequest();
    }
}
