package app.listeners;

import android.content.DialogInterface;

import com.wellelin.teligramweb.Activities.SettingsActivity;

// Dialog click listener that does nothing.
public final class SettingsAckClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared instance; its click does nothing beyond reading a static field.
     */
    public static final SettingsAckClickListener instance = new SettingsAckClickListener();

    public SettingsAckClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultFlag = SettingsActivity.DEFAULT_FLAG;
    }
}
