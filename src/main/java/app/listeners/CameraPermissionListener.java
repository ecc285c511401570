package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertController;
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

import prefs.SharedPrefs;

public final class CameraPermissionListener implements MultiplePermissionsListener {
    public final TelegramWebActivity activity;

    public CameraPermissionListener(TelegramWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        wb.b_2.e(report, "report");
        if (report.areAllPermissionsGranted()) {
            String storageRoot = Environment.getExternalStorageDirectory().toString();
            Context context = this.activity.context;
            wb.b_2.c(context);
            String mediaStorageDir = storageRoot + "/" + context.getResources().getString(R.string.app_name) + "/";
            new File(mediaStorageDir).mkdirs();
            String storageRoot2 = Environment.getExternalStorageDirectory().toString();
            Context context1 = this.activity.context;
            wb.b_2.c(context1);
            File outFile = new File(storageRoot2 + "/" + context1.getResources().getString(R.string.app_name) + "/"
                    + MyApplication.Companion.generateImageFileName());
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                Context context2 = this.activity.context;
                wb.b_2.c(context2);
                uri = FileProvider.getUriForFile(context2, "com.wellelin.teligramweb.provider", outFile);
            } else {
                uri = Uri.fromFile(outFile);
            }
            this.activity.cameraImagePath = outFile.getAbsolutePath();
            Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
            i.putExtra("output", uri);
            this.activity.startActivityForResult(i, 2);
            SharedPrefs.suppressAds = false;
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            TelegramWebActivity activity = this.activity;
            int theme = f.f_2.c(activity, 0);
            ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, f.f_2.c(activity, theme));
            AlertController.b_2 params = new AlertController.b_2(wrapper);
            params.d = this.activity.getResources().getString(R.string.app_name);
            params.f = this.activity.getResources().getString(com.wellelin.teligramweb.R.string.permission_message);
            AppSettingsClickListener appSettingsClickListener = new AppSettingsClickListener(this.activity);
            params.g = params.a.getText(com.wellelin.teligramweb.R.string.enable);
            params.h = appSettingsClickListener;
            params.i = params.a.getText(com.wellelin.teligramweb.R.string.cancel);
            params.j = EmptyClickListener.INSTANCE;
            f.f_2 dialog = new f.f_2(params.a, theme);
            params.a(dialog.s);
            dialog.setCancelable(params.k);
            if (params.k) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            DialogInterface.OnKeyListener keyListener = params.l;
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            dialog.show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        wb.b_2.e(permissions, "permissions");
        wb.b_2.e(token, "token");
        token.continuePermissionRequest();
    }
}
