package app.listeners;

import android.content.DialogInterface;

// Dialog click listeners that do nothing.
public final class NoopDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Three shared instances. None performs any action on click; they differ only in their type.
     * Reuse these rather than constructing new ones.
     */
    public static final NoopDialogClickListener duplicateListener = new NoopDialogClickListener(0);
    public static final NoopDialogClickListener settingsListener = new NoopDialogClickListener(1);
    public static final NoopDialogClickListener noopListener = new NoopDialogClickListener(2);

    public final int type;

    public NoopDialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
