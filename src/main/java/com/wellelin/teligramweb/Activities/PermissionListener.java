package com.wellelin.teligramweb.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.wellelin.teligramweb.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import f.f_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.OpenSettingsClickListener;
import app.listeners.NoOpDialogClickListener;

/**
 * After the storage permission check, opens the cleaner or gallery screen, or offers the settings
 * when the permission is permanently denied.
 */
public final class PermissionListener implements MultiplePermissionsListener {
    public final View view;
    public final MainActivity activity;

    public PermissionListener(View view, MainActivity mainActivity) {
        this.view = view;
        this.activity = mainActivity;
    }


    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Intrinsics.checkNotNullParameter(multiplePermissionsReport, "report");

        // Views other than telecleaner and telegallery open nothing even when permission is
        // granted.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            Activity activity = null;
            int id = view.getId();
            if (id == R.id.telecleaner) {
                activity = this.activity;
                activity.startActivity(new Intent(this.activity, TelegramCleanerActivity.class));
            } else if (id == R.id.telegallery) {
                activity = this.activity;
                activity.startActivity(new Intent(this.activity, TelegramGalleryActivity.class));
            }
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            // Offers to open the app settings so the permission can be granted there.
            MainActivity mainActivity = this.activity;
            int resolveTheme = f_2.c(mainActivity, 0);
            Context context = new ContextThemeWrapper(mainActivity, f_2.c(mainActivity, resolveTheme));
            AlertController.b_2 params = new AlertController.b_2(context);
            params.d = mainActivity.getResources().getString(R.string.app_name);
            params.f = mainActivity.getResources().getString(R.string.permission_msg);
            OpenSettingsClickListener settingsListener = new OpenSettingsClickListener(mainActivity);
            params.g = context.getText(R.string.enable);
            params.h = settingsListener;
            NoOpDialogClickListener cancelListener = new NoOpDialogClickListener();
            params.i = context.getText(R.string.cancel);
            params.j = cancelListener;
            f_2 errorDialog = new f_2(context, resolveTheme);
            params.a(errorDialog.s);
            errorDialog.setCancelable(params.k);
            if (params.k) {
                errorDialog.setCanceledOnTouchOutside(true);
            }
            errorDialog.setOnCancelListener(null);
            errorDialog.setOnDismissListener(null);
            DialogInterface.OnKeyListener onKeyListener = params.l;
            if (onKeyListener != null) {
                errorDialog.setOnKeyListener(onKeyListener);
            }
            // The cancel button uses a no-op listener. Whether back closes the dialog depends on
            // params.k.
            errorDialog.show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        Intrinsics.checkNotNullParameter(list, "permissions");
        Intrinsics.checkNotNullParameter(permissionToken, "token");

        // Skips any rationale and continues, so the system permission prompt appears directly.
        permissionToken.continuePermissionRequest();
    }
}
