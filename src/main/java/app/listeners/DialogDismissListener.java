/*
 * Dialog button listener with two shared instances, one per kind. onClick is empty for both, so
 * the button does nothing beyond the dialog's own handling of the click.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    public static final DialogDismissListener DISMISS_SAVED_MEDIA = new DialogDismissListener(0);
    public static final DialogDismissListener DISMISS_SETTINGS = new DialogDismissListener(1);

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Intentionally does nothing for either kind.
    }
}
