package app.listeners;

import android.content.DialogInterface;

import com.wellelin.teligramweb.Activities.DuplicateActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;

// Dialog click listeners that do nothing.
public final class NoopDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Three shared instances. None performs any action on click; they differ only in which
     * activity's static field they read. Reuse these rather than constructing new ones.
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
        switch (this.type) {
            case 0: {
                int defaultCode = DuplicateActivity.defaultCode;
                return;
            }
            case 1: {
                int defaultFlag = SettingsActivity.DEFAULT_FLAG;
                return;
            }
            default: break;
        }
    }
}
