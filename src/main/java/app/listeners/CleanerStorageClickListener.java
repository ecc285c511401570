package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Allow" of the folder-access dialogs (Telegram Cleaner and Telegram Gallery): opens the system
 * folder picker. The screen's onActivityResult takes the grant for request code 123.
 */
public final class CleanerStorageClickListener implements DialogInterface.OnClickListener {
    public final AdActivity activity;

    public CleanerStorageClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 123);
    }
}
