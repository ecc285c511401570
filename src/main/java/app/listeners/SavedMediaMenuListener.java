/*
 * Popup-menu handler for the saved media screen. "Select" turns on selection mode and the
 * adapter's selection display. "Select all" does the same and also marks every album and every
 * photo as selected. Both then slide the button bar in when it is GONE or INVISIBLE. Any other
 * item is ignored, and each path returns true, so the click always counts as handled.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import app.adapter.AlbumSizeAdapter;
import com.wellelin.teligramweb.Activities.SavedMediaActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;

public final class SavedMediaMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SavedMediaActivity activity;

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_select:
                {
                    try {
                        // Set before the adapter null check, so selection mode is on even when
                        // there is no adapter.
                        activity.selectionMode = true;
                        AlbumSizeAdapter adapter = activity.adapter;
                        if (adapter != null) {
                            adapter.showSelection = true;
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // An exception is only printed; the button bar check below still runs.
                        e.printStackTrace();
                    }
                    LinearLayout layout = activity.findViewById(R.id.buttonlayout);
                    // A hidden bar falls through to be shown, and a visible one returns at once.
                    if (layout.getVisibility() != View.GONE) {
                        LinearLayout layout1 = activity.findViewById(R.id.buttonlayout);
                        // For example, a VISIBLE bar returns here with no animation, while an
                        // INVISIBLE one breaks out to the slide-in below.
                        if (layout1.getVisibility() == View.INVISIBLE) {
                            break;
                        }
                        return true;
                    }
                    break;
                }
            case R.id.action_selectall:
                {
                    try {
                        activity.selectionMode = true;
                        AlbumSizeAdapter adapter = activity.adapter;
                        if (adapter != null) {
                            adapter.showSelection = true;
                            // Mark every album and every photo in it as selected.
                            int lastAlbum = activity.albums.size() - 1;
                            for (int albumIndex = 0; albumIndex <= lastAlbum; albumIndex++) {
                                // The album's own flag is set as well as each photo's.
                                activity.albums.get(albumIndex).setIsselected(true);
                                int lastPhoto = activity.albums.get(albumIndex).getPhotoWrapperList().size() - 1;
                                for (int photoIndex = 0; photoIndex <= lastPhoto; photoIndex++) {
                                    ((PhotoWrapper) activity.albums.get(albumIndex).getPhotoWrapperList()
                                            .get(photoIndex)).setIsselected(true);
                                }
                            }
                            // One refresh after all flags are set, not one for each item.
                            activity.adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any exception stops the marking partway, but the button bar is still
                        // checked below.
                        e.printStackTrace();
                    }
                    LinearLayout layout = activity.findViewById(R.id.buttonlayout);
                    // Same visibility check as for the select item.
                    if (layout.getVisibility() != View.GONE) {
                        LinearLayout layout1 = activity.findViewById(R.id.buttonlayout);
                        if (layout1.getVisibility() == View.INVISIBLE) {
                            break;
                        }
                        return true;
                    }
                    break;
                }
            default:
                // Unhandled items return without changing selection or the bar.
                return true;
        }
        // The button bar is hidden: bring it up.
        LinearLayout layout = activity.findViewById(R.id.buttonlayout);
        // Reached only from the two selection items, and only when the bar was GONE or INVISIBLE.
        MyApplication.slideInShow(layout);
        return true;
    }

    public SavedMediaMenuListener(SavedMediaActivity savedMediaActivity) {
        this.activity=savedMediaActivity;
    }
}
