/*
 * Dexter permission callback that shows a FileSaveDialog labelled "Video" for the captured bytes
 * once all requested permissions are granted, using the activity's application context.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Context;

import com.wellelin.teligramweb.Dialog.FileSaveDialog;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSavePermissionListener implements MultiplePermissionsListener {
  public final TelegramWebActivity activity;

  public final byte[] videoData;

  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    // A denied permission or a finishing activity ends the flow without a dialog.
    if (!report.areAllPermissionsGranted() || activity.isFinishing()) return;
    Context context = activity.appContext;
    Intrinsics.checkNotNull(context);
    // No bitmap is passed; the dialog gets only the raw video bytes.
    new FileSaveDialog(context,"Video",null, videoData, null).show();
  }

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
      PermissionToken token) {
    // Proceeds to the system prompt without a rationale.
    token.continuePermissionRequest();
  }

  public VideoSavePermissionListener(TelegramWebActivity activity, byte[] videoData) {
    this.activity = activity;
    this.videoData = videoData;
  }
}
