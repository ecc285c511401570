/*
 * Dexter permission callback that opens a FileSaveDialog for raw bytes once every requested
 * permission is granted. It labels the save with the extension carried by a
 * TelegramWebActivity.ImageSaveBridge. The bridge and the bytes are captured when the listener is
 * built and read only after the permission check finishes.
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

public final class NamedFileSavePermissionListener implements MultiplePermissionsListener {
  public final TelegramWebActivity activity;

  public final TelegramWebActivity.ImageSaveBridge fileInfo;

  public final byte[] fileData;

  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    // A denied permission or a finishing activity ends the flow here, so the bridge is never read
    // in that case.
    if (!report.areAllPermissionsGranted() || activity.isFinishing()) return;
    Context context = activity.appContext;
    Intrinsics.checkNotNull(context);
    // fileExtension fills the slot the other listeners fill with a fixed label such as "Image". A null
    // fileInfo throws here.
    new FileSaveDialog(context,fileInfo.fileExtension,null, fileData, null).show();
  }

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
      PermissionToken token) {
    // No rationale is shown; the request proceeds straight to the system prompt.
    token.continuePermissionRequest();
  }

  public NamedFileSavePermissionListener(TelegramWebActivity activity, TelegramWebActivity.ImageSaveBridge fileInfo,
      byte[] fileData) {
    this.activity = activity;
    this.fileInfo = fileInfo;
    this.fileData = fileData;
  }
}
