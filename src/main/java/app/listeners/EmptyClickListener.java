/*
 * Dialog click listener whose onClick does nothing; instance is a single shared copy for callers
 * to pass in.
 */
package app.listeners;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

    public static final EmptyClickListener instance = new EmptyClickListener();

    public EmptyClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
