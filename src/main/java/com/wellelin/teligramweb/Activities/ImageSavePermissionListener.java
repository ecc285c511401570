/*
 * Dexter permission callback that opens a FileSaveDialog labelled "Image" for a bitmap and its
 * encoded bytes once all requested permissions are granted. Like the other save listeners, it uses
 * the activity's application context and skips the dialog for a finishing activity.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Context;
import android.graphics.Bitmap;

import com.wellelin.teligramweb.Dialog.FileSaveDialog;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSavePermissionListener implements MultiplePermissionsListener {
  public final TelegramWebActivity activity;

  public final Bitmap bitmap;

  public final byte[] imageData;

  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    // Returns without a dialog on any denied permission or when the activity is finishing.
    if (!report.areAllPermissionsGranted() || activity.isFinishing()) return;
    Context context = activity.appContext;
    Intrinsics.checkNotNull(context);
    // Unlike the other save listeners, this one passes the bitmap to the dialog as well as the
    // bytes.
    new FileSaveDialog(context,"Image",bitmap, imageData, null).show();
  }

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
      PermissionToken token) {
    // Continues straight to the system prompt without showing a rationale.
    token.continuePermissionRequest();
  }

  public ImageSavePermissionListener(TelegramWebActivity activity, Bitmap bitmap, byte[] imageData) {
    this.activity = activity;
    this.bitmap = bitmap;
    this.imageData = imageData;
  }
}
