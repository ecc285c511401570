/*
 * Dexter multi-permission callback for the gallery activity. When the report shows every requested
 * permission granted, it calls checkStoragePermission on the activity; if any permission is
 * denied, nothing happens. When a rationale is due, it continues the request at once without
 * showing an explanation.
 */
package app.listeners;

import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class MultiPermissionListener implements MultiplePermissionsListener {
    public final TelegramGalleryActivity activity;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            this.activity.checkStoragePermission();
        }
    }

    public MultiPermissionListener(TelegramGalleryActivity telegramGalleryActivity) {
        this.activity=telegramGalleryActivity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
