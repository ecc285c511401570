package app.listeners;

import android.content.DialogInterface;

import com.wellelin.teligramweb.Activities.GalleryFullScreenActivity;

// Dialog click listener that does nothing.
public final class GalleryAckClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared instance; clicking only reads a static field of the full-screen gallery activity.
     */
    public static final GalleryAckClickListener instance = new GalleryAckClickListener();

    public GalleryAckClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultPosition = GalleryFullScreenActivity.DEFAULT_INT;
    }
}
