/*
 * Dialog button listener with two shared instances that differ only in kind. onClick ignores the
 * kind and does nothing, so pressing the button has no effect beyond the dialog's own handling.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CleanerDismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    public static final CleanerDismissListener DISMISS_SAVED_MEDIA = new CleanerDismissListener(0);
    public static final CleanerDismissListener DISMISS_CLEANER = new CleanerDismissListener(1);

    public CleanerDismissListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Intentionally does nothing for either kind.
    }
}
