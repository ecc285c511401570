/*
 * Handles the result of MainActivity's storage permission request for one tapped view. When every
 * permission is granted, the view's id picks the screen: telecleaner opens
 * TelegramCleanerActivity, telegallery opens TelegramGalleryActivity, and any other id does
 * nothing. When a permission is permanently denied, a dialog offers to open the app settings; a
 * plain denial shows nothing.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.wellelin.teligramweb.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.AppSettingsClickListener;
import app.listeners.PermissionCancelClickListener;

public final class PermissionListener implements MultiplePermissionsListener {
    /**
     * The view whose id decides which activity opens after the grant.
     */
    public final View view;
    /**
     * Used as the context for starting activities and building the settings dialog.
     */
    public final MainActivity activity;

    public PermissionListener(View view, MainActivity mainActivity) {
        this.view = view;
        this.activity = mainActivity;
    }


    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Intrinsics.checkNotNullParameter(multiplePermissionsReport, "report");

        // A denial that is not permanent falls through both branches, so nothing happens and a
        // later tap asks again.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            int id = view.getId();
            if (id == R.id.telecleaner) {
                activity.startActivity(new Intent(activity, TelegramCleanerActivity.class));
            } else if (id == R.id.telegallery) {
                activity.startActivity(new Intent(activity, TelegramGalleryActivity.class));
            }
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            // Offers to open the app settings so the permission can be granted there.
            MainActivity mainActivity = this.activity;
            AppSettingsClickListener settingsListener = new AppSettingsClickListener(mainActivity);
            PermissionCancelClickListener cancelListener = new PermissionCancelClickListener();
            AlertDialog errorDialog = new AlertDialog.Builder(mainActivity)
                    .setTitle(mainActivity.getResources().getString(R.string.app_name))
                    .setMessage(mainActivity.getResources().getString(R.string.permission_msg))
                    .setPositiveButton(mainActivity.getText(R.string.enable), settingsListener)
                    .setNegativeButton(mainActivity.getText(R.string.cancel), cancelListener)
                    .create();
            // The cancel button uses a no-op listener; back closes the dialog.
            errorDialog.show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        Intrinsics.checkNotNullParameter(list, "permissions");
        Intrinsics.checkNotNullParameter(permissionToken, "token");

        // Skips any explanation and lets Dexter continue straight to the system permission prompt.
        permissionToken.continuePermissionRequest();
    }
}
