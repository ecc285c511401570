/*
 * Drives the cleaner category screen under Robolectric. Each test starts from the same nine seeded
 * files, launches the screen through an intent carrying a tab position and a title, then acts on
 * its views. It checks the per-tab fragments' album lists, the bottom action bar, and the intents,
 * dialogs or toasts that follow. The private helpers only build the launch intent and flatten
 * month albums into one file list for assertions, so tests can count and index files across
 * months.
 */
package com.wellelin.teligramweb.cleaner;

import static com.wellelin.teligramweb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelin.teligramweb.Activities.ClearFullScreenActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.AlbumWrapper;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Telegram cleaner category screen: tabs, month albums, open, select, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class TelegramCleanerDetailsActivityTest {
    @Before
    public void setUp() throws Exception {
        resetFiles();
        granted();
        // The audio folder mixes two March files, one January file, a .nomedia marker and
        // Private.mp3; only three of these become entries, which monthAlbums counts.
        put("Telegram Audio/new.mp3", 200, MAR);
        put("Telegram Audio/old.mp3", 500, JAN);
        put("Telegram Audio/song.mp3", 1000, MAR);
        put("Telegram Audio/.nomedia", 1, MAR);
        put("Telegram Audio/Private.mp3", 9, MAR);
        put("Telegram Images/i1.jpg", 10, MAR);
        put("Telegram Images/i2.jpg", 20, MAR);
        put("Telegram Documents/d1.pdf", 10, MAR);
        put("Telegram Documents/d2.txt", 10, MAR);
        // The video folder exists but holds nothing, which is what gives that tab its empty view
        // in monthAlbums.
        treeFile("Telegram Video").mkdirs();
    }

    @After
    public void tearDown() {
        // Paired with the sdk(29) call in audioBelowROpensThroughFileProvider, so a lowered level
        // does not carry into the next test.
        restoreSdk();
    }

    /**
     * Position picks the starting tab (0 images, 2 audio, 3 documents in these tests), and title
     * is passed as the resolved string, not the resource id; the controller is returned so a test
     * can pause and resume the screen.
     */
    private static ActivityController<TelegramCleanerDetailsActivity> screen(int position, int title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelegramCleanerDetailsActivity.class)
                .putExtra("position", position)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(title));
        return start(TelegramCleanerDetailsActivity.class, intent);
    }

    /**
     * For tests that need only the activity, not its lifecycle controller.
     */
    private static TelegramCleanerDetailsActivity launch(int position, int title) {
        return screen(position, title).get();
    }

    /**
     * Keeps album order, so index 0 is the first file of the newest month; assertions that pick
     * get(0) or get(1) depend on that order.
     */
    private static List<PhotoWrapper> files(List<AlbumWrapper> albums) {
        List<PhotoWrapper> all = new ArrayList<>();
        for (AlbumWrapper album : albums) {
            all.addAll(album.getPhotoWrapperList());
        }
        return all;
    }

    /** Opens on the card's tab; select-all from the popup; back drops the selection, then leaves. */
    @Test
    public void tabsSelectAllAndBack() {
        // Position 2 with the audio title opens on the audio tab; five tabs match the five
        // fragments this class touches: images, video, audio, documents and files.
        TelegramCleanerDetailsActivity a = launch(2, R.string.audio);
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(2, a.currentPosition);
        assertEquals("Audio", a.title.getText().toString());
        assertEquals(5, a.tabLayout.getTabCount());
        // The action bar stays hidden until something is selected.
        assertEquals(View.INVISIBLE, a.buttonlayout.getVisibility());

        // Select-all acts on the current tab only: every audio file becomes selected while the
        // first image stays unselected.
        a.optionmenu.performClick();
        popupItem(R.id.action_selectall);
        assertEquals(View.VISIBLE, a.buttonlayout.getVisibility());
        for (PhotoWrapper f : files(a.audioFragment.getAlbumList())) {
            assertTrue(f.isIsselected());
        }
        assertFalse(files(a.imageFragment.getAlbumList()).get(0).isIsselected());

        // The first back press only leaves selection mode and hides the bar; the screen finishes
        // only on a second press with nothing selected.
        a.backbtn.performClick();
        // Lets posted UI work run before the bar's visibility is read.
        settle();
        assertEquals(View.INVISIBLE, a.buttonlayout.getVisibility());
        assertFalse(a.audioFragment.EnabletoAction());
        assertFalse(a.isFinishing());
        a.backbtn.performClick();
        assertTrue(a.isFinishing());
    }

    /** Moving to another tab moves the current position and clears any selection. */
    @Test
    public void pageChangeMovesCurrentPosition() {
        TelegramCleanerDetailsActivity a = launch(2, R.string.audio);
        a.optionmenu.performClick();
        // action_select enters selection mode without selecting any file, yet the bar already
        // shows.
        popupItem(R.id.action_select);
        assertEquals(View.VISIBLE, a.buttonlayout.getVisibility());
        // Moving to the documents tab must also reset the old tab's checkboxes, or the audio grid
        // would keep showing them.
        a.viewPager.setCurrentItem(3);
        settle();
        assertEquals(3, a.currentPosition);
        assertEquals(View.INVISIBLE, a.buttonlayout.getVisibility());
        assertFalse(a.audioFragment.getAlbumAdapter().showCheckboxes);
    }

    /** One album per month with summed sizes; .nomedia and Private files skipped; names after the last %2F, decoded. */
    @Test
    public void monthAlbums() throws Exception {
        // Added before launch, so the documents tab picks it up; parentheses, a comma and a space
        // are characters URI encoding can change, so the display name shows whether decoding
        // happened.
        put("Telegram Documents/d(3), x.pdf", 10, MAR + 60000);
        TelegramCleanerDetailsActivity a = launch(2, R.string.audio);
        List<AlbumWrapper> albums = a.audioFragment.getAlbumList();
        // Worked example: March holds new.mp3 (200) and song.mp3 (1000), summing to 1200; January
        // holds old.mp3 (500). The .nomedia marker (1) and Private.mp3 (9) add neither size nor
        // entries, which leaves three names.
        assertEquals(2, albums.size());
        assertEquals(MyApplication.formatMonthYear(MAR), albums.get(0).getTitle());
        assertEquals(MyApplication.formatMonthYear(JAN), albums.get(1).getTitle());
        assertEquals(1200.0, albums.get(0).getFilesize(), 0);
        assertEquals(500.0, albums.get(1).getFilesize(), 0);
        List<String> names = new ArrayList<>();
        for (PhotoWrapper f : files(albums)) {
            names.add(f.getFilename());
        }
        assertEquals(3, names.size());
        assertTrue(names.toString(), names.contains("song.mp3"));

        // cell(grid, 0) is the month header row and cell(grid, 0, 1) the second file inside the
        // first month; the header checkbox stays invisible outside selection mode.
        View row = cell(a.audioFragment.getRecyclerView(), 0);
        assertEquals(albums.get(0).getTitle(), text(row, R.id.filtername));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.checkboximg).getVisibility());
        assertEquals("song.mp3", text(cell(a.audioFragment.getRecyclerView(), 0, 1), R.id.filename));
        assertEquals("d(3), x.pdf", files(a.documentFragment.getAlbumList()).get(0).getFilename());

        // The empty video folder yields no albums, so that tab swaps its grid for the empty view.
        assertEquals(View.VISIBLE, a.videoFragment.getNostories().getVisibility());
        assertEquals(View.GONE, a.videoFragment.getRecyclerView().getVisibility());
    }

    /** An image opens the full-screen viewer; audio, documents, files an ACTION_VIEW with a read grant; no handler, a toast. */
    @Test
    public void tapOpensFile() throws Exception {
        // Gives the files tab one cell to tap in the loop below.
        put("Telegram Files/f.zip", 10, MAR);
        TelegramCleanerDetailsActivity a = launch(0, R.string.images);
        // Tapping the second image hands the viewer its index 1, a type of 1 and the whole
        // two-image list, so it can page between them.
        cell(a.imageFragment.getRecyclerView(), 0, 1).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ClearFullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(1, viewer.getIntExtra("type", -1));
        assertEquals(2, ((List<?>) viewer.getSerializableExtra("list")).size());

        // Audio opens outside the app, with the file's document URI as data rather than a path.
        cell(a.audioFragment.getRecyclerView(), 0, 1).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(doc("Telegram Audio/song.mp3"), view.getData());
        // Each of the three non-image tabs must add the read grant, or the receiving app could not
        // open the content URI.
        for (RecyclerView grid : new RecyclerView[]{a.audioFragment.getRecyclerView(), a.documentFragment.getRecyclerView(), a.filesFragment.getRecyclerView()}) {
            cell(grid, 0, 0).performClick();
            assertTrue((shadowOf(a).getNextStartedActivity().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }

        // Once the package manager checks for handlers, the view intent resolves to none and the
        // screen shows a toast instead of starting it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        cell(a.audioFragment.getRecyclerView(), 0, 1).performClick();
        assertEquals("No intent found", ShadowToast.getTextOfLatestToast());
    }

    /** A photo deleted in the viewer is gone from the grid once the screen is back. */
    @Test
    public void viewerDeleteRescansOnReturn() {
        // The controller is kept so the screen can be paused while the viewer runs and resumed
        // afterwards.
        ActivityController<TelegramCleanerDetailsActivity> screen = screen(0, R.string.images);
        TelegramCleanerDetailsActivity a = screen.get();
        cell(a.imageFragment.getRecyclerView(), 0, 1).performClick();
        // The viewer gets its own copy of the list, as across processes.
        Parcel copy = Parcel.obtain();
        shadowOf(a).getNextStartedActivityForResult().intent.writeToParcel(copy, 0);
        // Rewinds before reading, otherwise reading would start after the written data.
        copy.setDataPosition(0);
        Intent open = Intent.CREATOR.createFromParcel(copy);
        // Paused first so the later resume runs the screen's return path; the viewer was opened at
        // index 1, i2.jpg, which deleteInViewer removes.
        screen.pause();
        ActivityController<ClearFullScreenActivity> viewer = start(ClearFullScreenActivity.class, open);
        deleteInViewer(viewer, viewer.get().saveordeletebtn);

        screen.resume();
        settle();
        // Only i1.jpg remains, compared by document URI string because file paths on this screen
        // are content URIs.
        List<PhotoWrapper> left = files(a.imageFragment.getAlbumList());
        assertEquals(1, left.size());
        assertEquals(doc("Telegram Images/i1.jpg").toString(), left.get(0).getFilePath());
    }

    /** Below SDK 30: audio opens through the app's FileProvider with a read grant. */
    @Test
    public void audioBelowROpensThroughFileProvider() throws Exception {
        // Below SDK 30 the scan reads the external storage folder rather than the seeded tree: the
        // tree's March and January audio would give two albums, but only this one file is found.
        sdk(29);
        put(external("Telegram"), "Telegram Audio/song.mp3", 100, MAR);
        TelegramCleanerDetailsActivity a = launch(2, R.string.audio);
        assertEquals(1, a.audioFragment.getAlbumList().size());
        cell(a.audioFragment.getRecyclerView(), 0, 0).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        // The authority is the app's FileProvider, and the grant flag lets the player read through
        // it.
        assertEquals("com.wellelin.teligramweb.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A long press starts selection and shows the bar; an album's checkbox selects its files. */
    @Test
    public void longPressAndAlbumCheckbox() {
        TelegramCleanerDetailsActivity a = launch(3, R.string.documents);
        // Long-pressing the first document both enters selection mode and selects only that file.
        cell(a.documentFragment.getRecyclerView(), 0, 0).performLongClick();
        settle();
        assertTrue(a.documentFragment.getAlbumAdapter().showCheckboxes);
        assertEquals(View.VISIBLE, a.buttonlayout.getVisibility());
        List<PhotoWrapper> docs = files(a.documentFragment.getAlbumList());
        assertTrue(docs.get(0).isIsselected());
        assertFalse(docs.get(1).isIsselected());

        // The month header's checkbox, visible now, selects the rest of its album, so the second
        // document becomes selected without its own cell being touched.
        View row = cell(a.documentFragment.getRecyclerView(), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.checkboximg).getVisibility());
        row.findViewById(R.id.checkboximg).performClick();
        assertTrue(docs.get(1).isIsselected());
    }

    /** Delete asks first; "No" keeps the file, "Yes" deletes it and drops its emptied album. */
    @Test
    public void deleteAfterConfirm() {
        TelegramCleanerDetailsActivity a = launch(2, R.string.audio);
        File old = treeFile("Telegram Audio/old.mp3");
        // cell(grid, 1, 0) is the only file of the second, January album, which is old.mp3.
        cell(a.audioFragment.getRecyclerView(), 1, 0).performLongClick();
        settle();

        a.deletebtn.performClick();
        // Declining must leave both the file and the two albums as they were.
        pressDialogButton(NO);
        assertTrue(old.exists());
        assertEquals(2, a.audioFragment.getAlbumList().size());

        a.deletebtn.performClick();
        // Confirming deletes only the selected file; January then has no files and its album goes,
        // while the application-wide cleanerFilesDeleted flag is set and the screen stays open.
        pressDialogButton(YES);
        assertFalse(old.exists());
        assertTrue(treeFile("Telegram Audio/song.mp3").exists());
        assertEquals(1, a.audioFragment.getAlbumList().size());
        assertTrue(MyApplication.cleanerFilesDeleted);
        assertFalse(a.isFinishing());
    }

    /** With nothing selected, delete asks nothing and acts as back. */
    @Test
    public void deleteWithoutSelectionIsBack() {
        TelegramCleanerDetailsActivity a = launch(2, R.string.audio);
        // No dialog is built at all, so the latest dialog stays null and the click finishes the
        // screen like back.
        a.deletebtn.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(a.isFinishing());
    }

    /** Deleting every file of a tab leaves the empty view. */
    @Test
    public void deleteAllShowsEmptyView() {
        TelegramCleanerDetailsActivity a = launch(3, R.string.documents);
        a.optionmenu.performClick();
        popupItem(R.id.action_selectall);
        // Select-all then delete removes both documents from disk, so the folder lists no entries.
        a.deletebtn.performClick();
        pressDialogButton(YES);
        assertEquals(0, treeFile("Telegram Documents").list().length);
        // With no albums left the fragment hides its grid and shows the empty view, as the empty
        // video tab does at launch.
        assertEquals(View.VISIBLE, a.documentFragment.getNostories().getVisibility());
        assertEquals(View.GONE, a.documentFragment.getRecyclerView().getVisibility());
    }

    /** Share sends the selected images' documents in one ACTION_SEND_MULTIPLE. */
    @Test
    public void shareSelected() {
        TelegramCleanerDetailsActivity a = launch(0, R.string.images);
        // The long press selects the first image, and the following tap, now in selection mode,
        // adds the second instead of opening the viewer.
        cell(a.imageFragment.getRecyclerView(), 0, 0).performLongClick();
        cell(a.imageFragment.getRecyclerView(), 0, 1).performClick();
        settle();
        a.sharebtn.performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The MIME type follows the tab, here images, and EXTRA_STREAM carries both document URIs.
        assertEquals("image/*", share.getType());
        assertEquals(a.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        List<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertTrue(streams.contains(doc("Telegram Images/i1.jpg")));
        assertTrue(streams.contains(doc("Telegram Images/i2.jpg")));
        // After sharing, selection mode ends, so the tab no longer offers actions.
        settle();
        assertFalse(a.imageFragment.EnabletoAction());
    }
}
