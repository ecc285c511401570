package app.listeners;

import android.content.DialogInterface;

// Dialog click listener that does nothing.
public final class GalleryAckClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared instance of the full-screen gallery's "no" button; its click does nothing.
     */
    public static final GalleryAckClickListener instance = new GalleryAckClickListener();

    public GalleryAckClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
