/*
 * Robolectric tests for the duplicate finder. fill() writes files into a fake granted tree,
 * TelegramCleanerActivity scans that tree, and its duplicates card starts DuplicateActivity, which
 * shows the groups held in MyApplication.instance.duplicates. Files in the same category folder
 * with equal length form a group, and the three-file audio group comes before the two-file groups.
 * Each group cell nests a RecyclerView of file rows whose icon depends on the file type. The tests
 * drive row taps, thumbnail previews, the options menu and the delete button, then check disk
 * files, the shared group list, deletedIds and MyApplication.cleanerFilesDeleted.
 */
package com.wellelin.teligramweb.dupviewers;

import static com.wellelin.teligramweb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelin.teligramweb.Activities.DuplicateActivity;
import com.wellelin.teligramweb.Activities.RecentStoryFullActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.DuplicateWrapper;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import prefs.SharedPrefs;

/** Duplicate finder with its rows and its preview, from the cleaner's card. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateScreenTest {
    /**
     * Set by open() and kept so that tests can pause and resume the screen. Helpers that read it
     * need open() to have run first.
     */
    private ActivityController<DuplicateActivity> controller;

    @Before
    public void setUp() {
        // resetFiles empties the fake tree, so each test sees only the files it writes.
        resetFiles();
        // The shadow MimeTypeMap starts empty, so without this mapping the outside-viewer intent
        // for an mp3 would carry no "audio/mpeg" type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
    }

    /** Own files: equal lengths inside a category are duplicates; d.jpg and s4.mp3 have no twin. */
    private void fill() throws Exception {
        // a.jpg and b.jpg share length 100, while d.jpg at 70 has no twin.
        put("Telegram Images/a.jpg", 100);
        put("Telegram Images/b.jpg", 100);
        put("Telegram Images/d.jpg", 70);
        put("Telegram Video/v1.mp4", 30);
        put("Telegram Video/v2.mp4", 30);
        // s1 to s3 share length 50 and form the only three-file group; s4 at 90 stays alone.
        put("Telegram Audio/s1.mp3", 50);
        put("Telegram Audio/s2.mp3", 50);
        put("Telegram Audio/s3.mp3", 50);
        put("Telegram Audio/s4.mp3", 90);
        // The pdf and the zip both have length 20, so different extensions still pair up inside
        // one category. That gives four groups and nine files in all.
        put("Telegram Documents/foo bar.pdf", 20);
        put("Telegram Documents/g.zip", 20);
    }

    /** The cleaner scans the granted tree; its duplicates card opens this screen. */
    private DuplicateActivity open() {
        // granted() gives the cleaner access to the tree.
        granted();
        TelegramCleanerActivity cleaner = start(TelegramCleanerActivity.class, new Intent()).get();
        cleaner.findViewById(R.id.duplicatecardview).performClick();
        // The intent the card started is replayed here, so DuplicateActivity gets exactly the
        // extras the cleaner sent.
        controller = start(DuplicateActivity.class, shadowOf(cleaner).getNextStartedActivity());
        return controller.get();
    }

    private static View row(DuplicateActivity a, int group, int file) {
        // cell with two indexes reaches into the nested RecyclerView of the given group cell.
        return cell(a.recyclerView, group, file);
    }

    private static StoryWrapper wrapper(DuplicateActivity a, int group, int file) {
        return a.duplicateGroups.get(group).getFilelist().get(file);
    }

    private static void menu(DuplicateActivity a, int item) {
        // Opens the popup from the options button, then picks the item with the given id.
        a.optionmenu.performClick();
        popupItem(item);
    }

    private static File file(StoryWrapper w) {
        // File paths are stored as URI strings; fileOf maps one back to its file on disk.
        return fileOf(Uri.parse(w.getFilePath()));
    }

    private static int marked(DuplicateActivity a) {
        // Counts marked files across every group, so clearSelection can check that the total goes
        // from 2 to 0.
        int n = 0;
        for (DuplicateWrapper g : a.duplicateGroups) {
            for (StoryWrapper w : g.getFilelist()) {
                n += w.isIsslected() ? 1 : 0;
            }
        }
        return n;
    }

    /** Groups by count (audio's three before the images found first), sizes, rows by type. */
    @Test
    public void listsTheCleanersGroups() throws Exception {
        fill();
        DuplicateActivity a = open();
        assertSame(MyApplication.instance.duplicates, a.duplicateGroups);
        // The list holds four group cells, one each for audio, images, video and documents.
        assertEquals(4, a.recyclerView.getAdapter().getItemCount());
        View audio = cell(a.recyclerView, 0);
        assertEquals("3 files", text(audio, R.id.filtername));
        // The shown size is the group total, 3 × 50 = 150, formatted by
        // MyApplication.formatFileSize.
        assertEquals(MyApplication.formatFileSize(150.0), text(audio, R.id.filesize));
        // The checkbox on the group cell is hidden; only file rows are marked.
        assertEquals(View.GONE, audio.findViewById(R.id.checkboximg).getVisibility());
        assertEquals(3, ((RecyclerView) audio.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("2 files", text(cell(a.recyclerView, 1), R.id.filtername));
        // Neither singleton, d.jpg nor s4.mp3, appears in any group.
        for (DuplicateWrapper g : a.duplicateGroups) {
            for (StoryWrapper w : g.getFilelist()) {
                assertFalse(w.getFilePath().contains("d.jpg") || w.getFilePath().contains("s4.mp3"));
            }
        }

        assertTrue(shows(row(a, 0, 0), R.id.playimg, R.mipmap.mp3));
        View image = row(a, 1, 0);
        assertEquals(View.GONE, image.findViewById(R.id.playimg).getVisibility());
        assertTrue(shows(image, R.id.checkboximg, R.mipmap.not_selected_i));
        // Paths are shown starting with "//" followed by the folder name.
        assertTrue(text(image, R.id.filepathtxt).startsWith("//Telegram Images/"));
        View video = row(a, 2, 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.playimg).getVisibility());
        assertTrue(shows(video, R.id.playimg, R.mipmap.play_button));
        // The order inside the documents group is not fixed, so the pdf's index is looked up and 1
        // - pdf is the zip.
        int pdf = wrapper(a, 3, 0).getFilePath().endsWith(".pdf") ? 0 : 1;
        assertEquals("//Telegram Documents/foo bar.pdf", text(row(a, 3, pdf), R.id.filepathtxt));
        assertTrue(shows(row(a, 3, pdf), R.id.playimg, R.mipmap.pdf));
        assertTrue(shows(row(a, 3, 1 - pdf), R.id.playimg, R.mipmap.zip));

        // A recycled image cell bound to a document drops the picture it showed.
        RecyclerView images = cell(a.recyclerView, 1).findViewById(R.id.recyclerview);
        // The holder is rebound by hand after its wrapper's type changes to documents, which shows
        // that binding clears a stale thumbnail.
        RecyclerView.ViewHolder holder = images.findViewHolderForAdapterPosition(0);
        ImageView thumb = holder.itemView.findViewById(R.id.imageview);
        thumb.setImageResource(R.mipmap.jpg);
        wrapper(a, 1, 0).setType(a.getString(R.string.documents));
        images.getAdapter().onBindViewHolder(holder, 0);
        assertNull(thumb.getDrawable());
    }

    /** No duplicates: the empty picture only, and "delete all" asks nothing. */
    @Test
    public void emptyState() throws Exception {
        // A single file gives no group.
        put("Telegram Images/only.jpg", 10);
        DuplicateActivity a = open();
        // The empty-state text shows, and the list and the delete button are hidden.
        assertEquals(View.VISIBLE, a.noduplicatestxt.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        assertEquals(View.GONE, a.saveordeletebtn.getVisibility());
        menu(a, R.id.action_deleteall);
        // With no groups, "delete all" opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A row tap marks its file, a second tap unmarks it. */
    @Test
    public void tapTogglesMark() throws Exception {
        fill();
        DuplicateActivity a = open();
        // A tap flips the wrapper's flag at once, while settle() lets the row rebind before its
        // checkbox icon is checked.
        row(a, 0, 1).performClick();
        assertTrue(wrapper(a, 0, 1).isIsslected());
        settle();
        assertTrue(shows(row(a, 0, 1), R.id.checkboximg, R.mipmap.selected_images));
        row(a, 0, 1).performClick();
        assertFalse(wrapper(a, 0, 1).isIsslected());
    }

    /** An image or video thumbnail opens the preview, without its buttons. */
    @Test
    public void thumbnailPreviewsImagesAndVideos() throws Exception {
        fill();
        DuplicateActivity a = open();
        // An image thumbnail starts RecentStoryFullActivity with "fromduplicate" set and the same
        // wrapper object as "recentstory".
        row(a, 1, 0).findViewById(R.id.imageview).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(RecentStoryFullActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("fromduplicate", false));
        assertSame(wrapper(a, 1, 0), i.getSerializableExtra("recentstory"));
        RecentStoryFullActivity image = Robolectric.buildActivity(RecentStoryFullActivity.class, i).setup().get();
        assertEquals("Image", image.title.getText().toString());
        assertEquals(View.VISIBLE, image.imageView.getVisibility());
        // "fromduplicate" hides the preview's bottom buttons.
        assertEquals(View.GONE, image.bottombtnlayout.getVisibility());

        row(a, 2, 0).findViewById(R.id.imageview).performClick();
        RecentStoryFullActivity video = Robolectric.buildActivity(RecentStoryFullActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Video", video.title.getText().toString());
        assertEquals(View.VISIBLE, video.videoView.getVisibility());
        ShadowVideoView player = shadowOf(video.videoView);
        // For a video, the VideoView gets the wrapper's path as its URI.
        assertEquals(wrapper(a, 2, 0).getFilePath(), player.getVideoURIString());
        // Firing onPrepared starts playback.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    /** Audio and documents go to an outside viewer (the ad flag drops until resume), or a toast when none. */
    @Test
    public void audioAndDocumentsOpenOutside() throws Exception {
        fill();
        DuplicateActivity a = open();
        // An audio thumbnail starts ACTION_VIEW with the file's URI, the mapped MIME type and
        // read-URI permission.
        row(a, 0, 0).findViewById(R.id.imageview).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.parse(wrapper(a, 0, 0).getFilePath()), i.getData());
        assertEquals("audio/mpeg", i.getType());
        assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFalse(SharedPrefs.suppressAds);
        // The ad flag stays false after the start and becomes true only after a pause and resume.
        controller.pause().resume();
        assertTrue(SharedPrefs.suppressAds);

        // With checking on, no viewer resolves the document intent, so the click shows the "No
        // intent found" toast and sets the flag at once.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(a, 3, 0).findViewById(R.id.imageview).performClick();
        assertEquals("No intent found", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefs.suppressAds);
    }

    /** Marked files leave disk and group; a group left with one file goes; the cleaner is told to rescan. */
    @Test
    public void deleteMarked() throws Exception {
        fill();
        DuplicateActivity a = open();
        StoryWrapper gone = wrapper(a, 2, 1);
        StoryWrapper kept = wrapper(a, 2, 0);
        // The video group has two files. Marking one and deleting it leaves a single file, so the
        // whole group is removed.
        gone.setIsslected(true);
        a.saveordeletebtn.performClick();
        settle();
        assertFalse(file(gone).exists());
        assertTrue(file(kept).exists());
        // The count drops from 4 to 3 in the activity, its adapter and the shared list, since all
        // three use the same list.
        assertEquals(3, a.duplicateGroups.size());
        assertEquals(3, a.adapter.getItemCount());
        assertEquals(3, MyApplication.instance.duplicates.size());
        // The audio group at index 0 is untouched and still holds three files.
        assertEquals(3, a.duplicateGroups.get(0).getFilelist().size());
        // The flag tells the cleaner that files were deleted and it needs to rescan.
        assertTrue(MyApplication.cleanerFilesDeleted);
    }

    /** The "clear selection" item unmarks every file. */
    @Test
    public void clearSelection() throws Exception {
        fill();
        DuplicateActivity a = open();
        row(a, 0, 0).performClick();
        row(a, 2, 1).performClick();
        assertEquals(2, marked(a));
        menu(a, R.id.action_clearselection);
        assertEquals(0, marked(a));
    }

    /** The "delete all" item asks; No keeps everything; Yes keeps the first file of each group and goes back. */
    @Test
    public void deleteAllButOne() throws Exception {
        fill();
        DuplicateActivity a = open();
        // The first file of each group is recorded before deleting, since "delete all" keeps
        // exactly these.
        List<StoryWrapper> firsts = new ArrayList<>();
        for (DuplicateWrapper g : a.duplicateGroups) {
            firsts.add(g.getFilelist().get(0));
        }
        menu(a, R.id.action_deleteall);
        // Answering No deletes nothing, and all four groups remain.
        pressDialogButton(NO);
        assertTrue(deletedIds.isEmpty());
        assertEquals(4, a.duplicateGroups.size());

        menu(a, R.id.action_deleteall);
        pressDialogButton(YES);
        // Keeping one file per group deletes 2 audio files plus 1 image, 1 video and 1 document,
        // which is 5.
        assertEquals(5, deletedIds.size());
        for (StoryWrapper w : firsts) {
            assertTrue(file(w).exists());
        }
        // The images folder keeps the surviving a.jpg or b.jpg plus the singleton d.jpg, so two
        // entries remain.
        assertEquals(2, treeFile("Telegram Images").list().length);
        assertTrue(treeFile("Telegram Images/d.jpg").exists());
        // After delete-all the group list is empty, the rescan flag is set and the screen closes.
        assertTrue(a.duplicateGroups.isEmpty());
        assertTrue(MyApplication.cleanerFilesDeleted);
        assertTrue(a.isFinishing());
    }
}
