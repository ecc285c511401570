/*
 * Scan-completion callback passed to MediaScannerConnection.scanFile by SaveImageTask. Its
 * constructor stores nothing and onScanCompleted does nothing.
 */
package com.wellelin.teligramweb.Dialog;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class ImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public ImageScanListener(FileSaveDialog.SaveImageTask saveImageTask) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
