/*
 * Reacts to the result of a multi-permission request for video capture. When every permission is
 * granted, it picks a timestamped .mp4 file and stores it on the activity as fileTemp. It then
 * launches the camera app's video capture with that file as output and request code 100. When any
 * permission is permanently denied, it shows a dialog whose enable button opens the app's system
 * settings and whose cancel button does nothing; a denial that is not permanent does nothing.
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
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.R;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import kotlin.jvm.internal.Intrinsics;

import prefs.SharedPrefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class VideoCapturePermissionListener implements MultiplePermissionsListener {
    public final TelegramWebActivity activity;

    public VideoCapturePermissionListener(TelegramWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        if (report.areAllPermissionsGranted()) {
            Objects.requireNonNull(activity);
            Context context = activity.appContext;
            Intrinsics.checkNotNull(context);
            // The pattern yields names in the form VID_yyyyMMdd_HHmmss.mp4 on a 24-hour clock,
            // using the device's default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String format = simpleDateFormat.format(new Date());
            StringBuilder sb = new StringBuilder();
            sb.append("VID_");
            sb.append(format);
            sb.append(".mp4");
            String fileName = sb.toString();
            File file;
            // The string mounted is the value of Environment.MEDIA_MOUNTED. When external storage
            // is not in that state, the file goes into the app's internal files directory instead.
            if (Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
                StringBuilder dirBuilder = new StringBuilder();
                dirBuilder.append(Environment.getExternalStorageDirectory().toString());
                dirBuilder.append("/");
                dirBuilder.append(context.getResources().getString(R.string.app_name));
                dirBuilder.append("/");
                // Creates the app folder if it is missing; the boolean result is ignored, so an
                // existing folder is fine.
                new File(dirBuilder.toString()).mkdirs();
                StringBuilder parentBuilder = new StringBuilder();
                parentBuilder.append(Environment.getExternalStorageDirectory().toString());
                parentBuilder.append("/");
                parentBuilder.append(context.getResources().getString(R.string.app_name));
                parentBuilder.append("/");
                file = new File(parentBuilder.toString(), fileName);
            } else {
                file = new File(context.getFilesDir(), fileName);
            }
            // The capture URI below is built from this field, so it must be set first.
            activity.fileTemp = file;
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            Uri uri;
            // EXTRA_VIDEO_QUALITY 0 asks for low quality, and EXTRA_DURATION_LIMIT is in seconds,
            // so recordings stop at 30 seconds.
            intent.putExtra("android.intent.extra.videoQuality", 0);
            intent.putExtra("android.intent.extra.durationLimit", 30);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                File outputFile = activity.fileTemp;
                Intrinsics.checkNotNull(outputFile);
                uri = FileProvider.getUriForFile(activity, "com.wellelin.teligramweb.provider", outputFile);
            } else {
                uri = Uri.fromFile(activity.fileTemp);
            }
            // output is the MediaStore.EXTRA_OUTPUT key, telling the camera app where to write the
            // video.
            intent.putExtra("output", uri);
            activity.startActivityForResult(intent, 100);
            SharedPrefs.suppressAds = false;
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            // Type 3 falls into DialogActionListener's default branch, which opens the app-details
            // settings screen.
            DialogActionListener settingsListener = new DialogActionListener(activity, 3);
            NoopDialogClickListener cancelListener = NoopDialogClickListener.noopListener;
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(this.activity.getResources().getString(R.string.app_name))
                    .setMessage(this.activity.getResources().getString(com.wellelin.teligramweb.R.string.permission_message))
                    .setPositiveButton(com.wellelin.teligramweb.R.string.enable, settingsListener)
                    .setNegativeButton(com.wellelin.teligramweb.R.string.cancel, cancelListener)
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
        // Continues straight to the system permission dialog without showing a rationale. Dexter
        // holds the request until continuePermissionRequest or cancelPermissionRequest is called
        // on the token.
        token.continuePermissionRequest();
    }
}
