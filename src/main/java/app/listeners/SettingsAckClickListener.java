package app.listeners;

import android.content.DialogInterface;

// Dialog click listener that does nothing.
public final class SettingsAckClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared instance; its click does nothing.
     */
    public static final SettingsAckClickListener instance = new SettingsAckClickListener();

    public SettingsAckClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
