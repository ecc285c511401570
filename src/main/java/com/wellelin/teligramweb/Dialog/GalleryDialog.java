/*
 * Offers five capture or pick options in a dialog and reports the tapped one to an ActionCallback
 * as a code from 1 to 5: camera, camcorder, sound recorder, gallery, documents.
 */
package com.wellelin.teligramweb.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ads.ActionCallback;

import com.wellelin.teligramweb.R;

public class GalleryDialog extends Dialog {
    public ActionCallback listener;

    public GalleryDialog(Context context, ActionCallback listener) {
        super(context, R.style.progressDialog);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gallery);
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @OnClick({R.id.cameraLayout, R.id.camcorderLayout, R.id.soundrecorderLayout, R.id.galleryLayout, R.id.documentsLayout})
    public void onViewClicked(View view) {
        // The dialog is closed before the callback runs, so whatever the listener opens is not
        // shown beneath this dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.cameraLayout:
                // Codes are fixed by row: camera 1, camcorder 2, sound recorder 3, gallery 4,
                // documents 5. The listener must interpret them in the same order.
                listener.onPermissionOption(1);
                break;
            case R.id.camcorderLayout:
                listener.onPermissionOption(2);
                break;
            case R.id.soundrecorderLayout:
                listener.onPermissionOption(3);
                break;
            case R.id.galleryLayout:
                listener.onPermissionOption(4);
                break;
            case R.id.documentsLayout:
                listener.onPermissionOption(5);
                break;
        }
    }
}
