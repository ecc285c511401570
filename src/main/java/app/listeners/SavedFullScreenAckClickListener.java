package app.listeners;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing beyond the default dismissal.
 */
public final class SavedFullScreenAckClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared stateless instance. Reuse it rather than creating new listeners.
     */
    public static final SavedFullScreenAckClickListener instance = new SavedFullScreenAckClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
