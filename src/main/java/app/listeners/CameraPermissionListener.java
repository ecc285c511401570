/*
 * Handles the result of a Dexter multi-permission request made for a TelegramWebActivity. When
 * every permission is granted, it creates a folder named after the app on external storage and
 * builds a new image file path inside it. It then records that path on the activity and starts the
 * camera with the file as output, under request code 2. When some permission is instead
 * permanently denied, it shows a dialog whose positive button is handled by
 * AppSettingsClickListener and whose negative button uses EmptyClickListener. Rationale requests
 * are continued at once.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.R;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import prefs.SharedPrefs;

public final class CameraPermissionListener implements MultiplePermissionsListener {
    /**
     * The grant path reads appContext and writes cameraPhotoPath on this activity. appContext must
     * be non-null there, or each checkNotNull throws before the camera is started.
     */
    public final TelegramWebActivity activity;

    public CameraPermissionListener(TelegramWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        if (report.areAllPermissionsGranted()) {
            String storageRoot = Environment.getExternalStorageDirectory().toString();
            Context context = this.activity.appContext;
            Intrinsics.checkNotNull(context);
            String mediaStorageDir = storageRoot + "/" + context.getResources().getString(R.string.app_name) + "/";
            // Creates the app-named folder and any missing parents so the output file has a
            // directory. An existing folder is left as it is.
            new File(mediaStorageDir).mkdirs();
            String storageRoot2 = Environment.getExternalStorageDirectory().toString();
            Context context1 = this.activity.appContext;
            Intrinsics.checkNotNull(context1);
            File outFile = new File(storageRoot2 + "/" + context1.getResources().getString(R.string.app_name) + "/"
                    + MyApplication.generateImageFileName());
            Uri uri;
            // From API 24, the camera app receives a content URI from FileProvider under the fixed
            // authority. Older releases get a plain file URI for the same file.
            if (Build.VERSION.SDK_INT >= 24) {
                Context context2 = this.activity.appContext;
                Intrinsics.checkNotNull(context2);
                uri = FileProvider.getUriForFile(context2, "com.wellelin.teligramweb.provider", outFile);
            } else {
                uri = Uri.fromFile(outFile);
            }
            // The path is stored on the activity before the capture starts, so it is already set
            // when the result for request code 2 comes back.
            this.activity.cameraPhotoPath = outFile.getAbsolutePath();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", uri);
            this.activity.startActivityForResult(intent, 2);
            SharedPrefs.suppressAds = false;
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            AppSettingsClickListener appSettingsClickListener = new AppSettingsClickListener(this.activity);
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(this.activity.getResources().getString(R.string.app_name))
                    .setMessage(this.activity.getResources().getString(com.wellelin.teligramweb.R.string.permission_message))
                    .setPositiveButton(com.wellelin.teligramweb.R.string.enable, appSettingsClickListener)
                    .setNegativeButton(com.wellelin.teligramweb.R.string.cancel, EmptyClickListener.instance)
                    .create();
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            dialog.show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(token, "token");
        // Continues the pending request straight away, with no rationale shown to the user first.
        token.continuePermissionRequest();
    }
}
