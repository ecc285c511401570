/*
 * Handles confirmation of deleting the selected saved media. If selection mode is on, it turns it
 * off, deletes the file of each selected photo across all albums, hides the adapter's selection
 * display and reloads the media. In every case it ends by calling onBackPressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.wellelin.teligramweb.Activities.SavedMediaActivity;
import com.wellelin.teligramweb.Wrapper.AlbumWrapper;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;

import java.io.File;
import java.util.List;

public final class SavedMediaDeleteListener implements DialogInterface.OnClickListener {
    public final SavedMediaActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        if (activity.selectionMode) {
            activity.selectionMode = false;
            // With a null adapter no files are deleted, but the media is still reloaded.
            if (activity.adapter != null) {
                List<AlbumWrapper> albums = activity.albums;
                if (albums.size() > 0) {
                    // Delete the file of every selected photo in every album.
                    int lastAlbum = activity.albums.size() - 1;
                    for (int albumIndex = 0; albumIndex <= lastAlbum; albumIndex++) {
                        int lastPhoto = activity.albums.get(albumIndex).getPhotoWrapperList().size() - 1;
                        for (int photoIndex = 0; photoIndex <= lastPhoto; photoIndex++) {
                            PhotoWrapper photo = (PhotoWrapper) activity.albums.get(albumIndex)
                                    .getPhotoWrapperList().get(photoIndex);
                            if (photo.isIsselected()) {
                                // The result of delete is ignored, and the photo wrappers stay in
                                // their lists; only the reload below refreshes them.
                                new File(photo.getFilePath()).delete();
                            }
                        }
                    }
                    activity.adapter.showSelection = false;
                    activity.adapter.notifyDataSetChanged();
                }
            }
            activity.loadMedia();
        }
        // Also runs when selection mode was already off, so the dialog always leaves the screen.
        activity.onBackPressed();
    }

    public SavedMediaDeleteListener(SavedMediaActivity savedMediaActivity) {
        this.activity=savedMediaActivity;
    }
}
