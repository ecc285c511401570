package app.listeners;

import android.content.DialogInterface;

import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;

// Dialog click listeners that do nothing.
public final class ActivityAckClickListener implements DialogInterface.OnClickListener {

    /**
     * Two shared instances whose clicks do nothing. Type 0 reads a settings static and any other
     * type reads a gallery static. Reuse them instead of creating new ones.
     */
    public static final ActivityAckClickListener settingsListener = new ActivityAckClickListener(0);
    public static final ActivityAckClickListener galleryListener = new ActivityAckClickListener(1);

    public final int type;

    public ActivityAckClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                int defaultFlag = SettingsActivity.DEFAULT_FLAG;
                return;
            }
            default: {
                int defaultTab = TelegramGalleryActivity.defaultTab;
                return;
            }
        }
    }
}
