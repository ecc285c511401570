/*
 * Dexter permission callback that opens a FileSaveDialog for bytes taken from a data URL once
 * every requested permission is granted, and labels the save by the URL's MIME prefix. The
 * activity supplies the application context and its finishing state. The URL and the bytes are
 * fixed when the listener is built and read only after the permission check.
 */
package com.wellelin.teligramweb.Activities;

import android.app.Dialog;
import android.content.Context;

import com.wellelin.teligramweb.Dialog.FileSaveDialog;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FileSavePermissionListener implements MultiplePermissionsListener {
  public final TelegramWebActivity activity;

  public final String fileUrl;

  public final byte[] fileData;

  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    // Nothing is shown if any permission was denied or the activity is finishing, so a denial ends
    // the flow without a message.
    if (!report.areAllPermissionsGranted() || activity.isFinishing()) return;
    Dialog fileSaveDialog;
    // The data URL's MIME type picks the file type to save as
    if (fileUrl.startsWith("data:application/x-zip-compressed")) {
      Context context = activity.appContext;
      // Intrinsics.checkNotNull throws a NullPointerException when the activity has no application
      // context.
      Intrinsics.checkNotNull(context);
      fileSaveDialog=new FileSaveDialog(context,"zip",null, fileData, null);
    } else if (fileUrl.startsWith("data:application/vnd.android.package-archive")) {
      Context context = activity.appContext;
      Intrinsics.checkNotNull(context);
      fileSaveDialog=new FileSaveDialog(context,"apk",null, fileData, null);
    } else {
      Context context = activity.appContext;
      Intrinsics.checkNotNull(context);
      // Any other prefix gets the "Audio" label; for example, a URL starting "data:audio/mpeg" is
      // saved as Audio.
      fileSaveDialog=new FileSaveDialog(context,"Audio",null, fileData, null);
    }
    fileSaveDialog.show();
  }

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
      PermissionToken token) {
    // Skips any rationale UI and lets Dexter go straight on to the system permission prompt.
    token.continuePermissionRequest();
  }

  public FileSavePermissionListener(TelegramWebActivity activity, String fileUrl, byte[] fileData) {
    this.activity = activity;
    this.fileUrl = fileUrl;
    this.fileData = fileData;
  }
}
