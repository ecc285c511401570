package app.listeners;

import android.content.DialogInterface;

// Dialog click listeners that do nothing.
public final class ActivityAckClickListener implements DialogInterface.OnClickListener {

    /**
     * Two shared instances whose clicks do nothing: type 0 for the settings screen and type 1 for
     * the gallery. Reuse them instead of creating new ones.
     */
    public static final ActivityAckClickListener settingsListener = new ActivityAckClickListener(0);
    public static final ActivityAckClickListener galleryListener = new ActivityAckClickListener(1);

    public final int type;

    public ActivityAckClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
