/*
 * Click handler for the Later button of MainActivity's optional update dialog; the AlertDialog
 * button closes the dialog itself, so this only checks its argument.
 */
package com.wellelin.teligramweb.Activities;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class LaterClickListener implements DialogInterface.OnClickListener {
    public LaterClickListener() {
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
    }
}
