/*
 * Robolectric tests for the saved-media screen. The screen lists the files in the app's folder
 * under Android/media as one album per month, with the newer month at index 0. The tests check
 * album sizes and labels, the empty placeholder and a permanently denied storage permission. They
 * also check cell rebinding and opening files: images and videos go to SavedFullScreenActivity,
 * other types to another app. The rest covers selection by menu, long press, tap and album
 * checkbox, and delete and share of the selection. The helper item() addresses a cell by album and
 * position, and selected() counts picks across all albums.
 */
package com.wellelin.teligramweb.gallery;

import static com.wellelin.teligramweb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.wellelin.teligramweb.Activities.SavedFullScreenActivity;
import com.wellelin.teligramweb.Activities.SavedMediaActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.AlbumWrapper;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import prefs.SharedPrefs;

/** Saved Media: the app's saved folder by month, open, select, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class SavedMediaTest {
    /**
     * Two times fall in one month and two in an earlier month, so four files split into exactly
     * two albums.
     */
    private static final long MAR_10 = new GregorianCalendar(2024, Calendar.MARCH, 10).getTimeInMillis();
    private static final long MAR_5 = new GregorianCalendar(2024, Calendar.MARCH, 5).getTimeInMillis();
    private static final long JAN_20 = new GregorianCalendar(2024, Calendar.JANUARY, 20).getTimeInMillis();
    private static final long JAN_10 = new GregorianCalendar(2024, Calendar.JANUARY, 10).getTimeInMillis();

    private File saved;

    @Before
    public void setUp() {
        resetFiles();
        // The folder is created even when no file is put, so emptyFolderShowsPlaceholder scans an
        // existing but empty folder.
        saved = external("Android/media/com.wellelin.teligramweb/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name));
        saved.mkdirs();
    }

    private static SavedMediaActivity launch() {
        return start(SavedMediaActivity.class, new Intent()).get();
    }

    /** Album 0 "Mar 2024": m1.jpg (100 B), m2.jpg (50 B); album 1 "Jan 2024": j1.jpg (1000 B), clip.mp4 (24 B). */
    private SavedMediaActivity launchWithFiles() throws Exception {
        put(saved, "m1.jpg", 100, MAR_10);
        put(saved, "m2.jpg", 50, MAR_5);
        put(saved, "j1.jpg", 1000, JAN_20);
        put(saved, "clip.mp4", 24, JAN_10);
        // .nomedia carries the newer month's time, yet the tests expect the newer album to hold
        // only two files totalling 150 B.
        put(saved, ".nomedia", 0, MAR_10);
        return launch();
    }

    private static RecyclerView rows(SavedMediaActivity a) {
        return a.findViewById(R.id.recyclerViews);
    }

    private static View item(SavedMediaActivity a, int album, int position) {
        return cell(rows(a), album, position);
    }

    private static List<String> paths(List<? extends StoryWrapper> list) {
        List<String> out = new ArrayList<>();
        for (StoryWrapper w : list) {
            // Entries are compared by file name only, since the full path depends on the storage
            // root.
            out.add(new File(w.getFilePath()).getName());
        }
        return out;
    }

    private static int selected(SavedMediaActivity a) {
        int n = 0;
        for (AlbumWrapper album : a.albums) {
            for (PhotoWrapper p : album.getPhotoWrapperList()) {
                n += p.isIsselected() ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void savedFolderListedByMonthWithSummedSizes() throws Exception {
        SavedMediaActivity a = launchWithFiles();

        // Album 0 sums 100 + 50 = 150 B, and album 1 sums 1000 + 24 = 1024 B.
        assertEquals(2, a.albums.size());
        assertEquals("Mar 2024", a.albums.get(0).getTitle());
        assertEquals(150.0, a.albums.get(0).getFilesize(), 0);
        assertEquals(2, a.albums.get(0).getPhotoWrapperList().size());
        assertEquals("Jan 2024", a.albums.get(1).getTitle());
        assertEquals(1024.0, a.albums.get(1).getFilesize(), 0);
        View row = cell(rows(a), 1);
        assertEquals("Jan 2024", text(row, R.id.filtername));
        // 1024 B is shown as "1 KB" in the row's size label.
        assertEquals("1 KB", text(row, R.id.filesize));
        assertEquals(View.GONE, a.findViewById(R.id.nostoriess).getVisibility());
    }

    @Test
    public void emptyFolderShowsPlaceholder() {
        SavedMediaActivity a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.nostoriess).getVisibility());
        // With no files, the option menu is hidden as well as the list, so select-all can't be
        // reached.
        assertEquals(View.GONE, a.findViewById(R.id.optionmenu).getVisibility());
    }

    @Test
    public void permanentlyDeniedOffersAppSettings() throws Exception {
        // Storage is denied before launch, so the screen's check must go through Dexter's own
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        put(saved, "m1.jpg", 100, MAR_10);
        SavedMediaActivity a = launch();
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        settle();
        // The prompt is fed a denial as if the user had answered it.
        prompt.onRequestPermissionsResult(42, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        settle();

        // albums stays null, so no scan happens after the denial.
        assertNull(a.albums);
        assertEquals(a.getString(R.string.permission_msg), message(ShadowDialog.getLatestDialog()));
        pressDialogButton(YES);
        Intent settings = shadowOf(a).getNextStartedActivity();
        // YES opens this package's details page in system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.wellelin.teligramweb"), settings.getData());
    }

    @Test
    public void aRecycledCellDropsThePreviousFilesLook() throws Exception {
        // The pdf joins the older album next to j1.jpg and clip.mp4.
        put(saved, "p.pdf", 10, JAN_10);
        SavedMediaActivity a = launchWithFiles();
        RecyclerView grid = cell(rows(a), 1).findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (PhotoWrapper p : a.albums.get(1).getPhotoWrapperList()) {
            names.add(p.getFilename());
        }
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(names.indexOf("p.pdf"));
        ImageView thumbnail = cell.itemView.findViewById(R.id.imageview);

        // Binding the pdf cell's holder with the video's position mimics a recycled view. A video
        // hides the file name and shows the play icon.
        grid.getAdapter().onBindViewHolder(cell, names.indexOf("clip.mp4"));
        assertEquals(View.GONE, cell.itemView.findViewById(R.id.filenamelayout).getVisibility());
        assertTrue(shows(cell.itemView, R.id.playimg, R.mipmap.play_button));
        thumbnail.setImageDrawable(new ColorDrawable(Color.RED)); // the video's frame has loaded
        // Binding the pdf again must clear the image view, or the video's frame would stay on the
        // pdf cell.
        grid.getAdapter().onBindViewHolder(cell, names.indexOf("p.pdf"));
        assertNull(thumbnail.getDrawable());
    }

    @Test
    public void imagesAndVideosOpenTheViewerOnTheirOwnAlbum() throws Exception {
        SavedMediaActivity a = launchWithFiles();

        // Album 1, position 0 is j1.jpg. It opens at 0 with type 1, and stories holds only that
        // album's files.
        click(item(a, 1, 0));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(SavedFullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Images", viewer.getStringExtra("title"));
        assertEquals(0, viewer.getIntExtra("position", -1));
        assertEquals(1, viewer.getIntExtra("type", -1));
        assertEquals(Arrays.asList("j1.jpg", "clip.mp4"), paths(MyApplication.getInstance().stories));

        // Album 0, position 1 is m2.jpg. stories is replaced by album 0's list, and the viewer
        // opens at 1.
        click(item(a, 0, 1));
        viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(Arrays.asList("m1.jpg", "m2.jpg"), paths(MyApplication.getInstance().stories));

        // clip.mp4 is a video, so the title is "Videos" and the type is 2.
        click(item(a, 1, 1));
        viewer = shadowOf(a).getNextStartedActivity();
        assertEquals("Videos", viewer.getStringExtra("title"));
        assertEquals(2, viewer.getIntExtra("type", -1));
    }

    @Test
    public void filesDeletedInTheViewerAreGoneOnReturn() throws Exception {
        put(saved, "m1.jpg", 100, MAR_10);
        put(saved, "m2.jpg", 50, MAR_5);
        // m2 and m3 share a time, so only m1's place as first is fixed, and kept is read from the
        // list rather than assumed.
        put(saved, "m3.jpg", 70, MAR_5);
        ActivityController<SavedMediaActivity> screen = start(SavedMediaActivity.class, new Intent());
        SavedMediaActivity a = screen.get();
        String kept = a.albums.get(0).getPhotoWrapperList().get(0).getFilename();
        // Item 2 opens the viewer with startActivityForResult, and the intent is taken from that
        // record.
        click(item(a, 0, 2));
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        // The screen is paused so that the later resume is the step expected to refresh the
        // albums.
        screen.pause();
        ActivityController<SavedFullScreenActivity> first = start(SavedFullScreenActivity.class, open);
        deleteInViewer(first, first.get().saveordeletebtn);
        // The first viewer's result rescans; the restarted viewer deletes one more.
        shadowOf(a).receiveResult(open, android.app.Activity.RESULT_CANCELED, null);
        // The second viewer is the restart that the first one started after its delete.
        ActivityController<SavedFullScreenActivity> second = start(SavedFullScreenActivity.class, shadowOf(first.get()).getNextStartedActivity());
        deleteInViewer(second, second.get().saveordeletebtn);

        screen.resume();
        settle();
        // Two of three files are gone, leaving one album with the kept file and one entry in the
        // folder.
        assertEquals(1, a.albums.size());
        assertEquals(1, a.albums.get(0).getPhotoWrapperList().size());
        assertEquals(kept, a.albums.get(0).getPhotoWrapperList().get(0).getFilename());
        assertEquals(1, saved.list().length);
    }

    @Test
    public void otherFilesOpenInAnotherApp_orToastWhenNoneCan() throws Exception {
        // The pdf extension is mapped in the shadow MimeTypeMap so the view intent can carry
        // "application/pdf".
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        put(saved, "x.pdf", 10, MAR_10);
        SavedMediaActivity a = launch();

        click(item(a, 0, 0));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.wellelin.teligramweb.provider", view.getData().getAuthority());
        // Opening another app leaves suppressAds false.
        assertFalse(SharedPrefs.suppressAds);

        // checkActivities(true) makes Robolectric throw when no activity resolves, so the second
        // tap takes the no-handler path and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(item(a, 0, 0));
        assertEquals("No intent found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSelectAllSelectsEverything_backClears() throws Exception {
        SavedMediaActivity a = launchWithFiles();
        click(a.findViewById(R.id.optionmenu));
        popupItem(R.id.action_selectall);
        // All four files and both album flags are set.
        assertEquals(4, selected(a));
        assertTrue(a.albums.get(0).isIsselected() && a.albums.get(1).isIsselected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonlayout).getVisibility());

        // The first back press clears the selection and hides the buttons, and only the second one
        // finishes the screen.
        click(a.findViewById(R.id.backbtn));
        assertEquals(0, selected(a));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonlayout).getVisibility());
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.backbtn));
        assertTrue(a.isFinishing());
    }

    @Test
    public void longPressTapAndAlbumCheckboxToggle() throws Exception {
        SavedMediaActivity a = launchWithFiles();
        // A long press enters selection mode with that file picked. Tapping another file adds it,
        // giving 2, and tapping it again removes it, giving 1.
        item(a, 0, 0).performLongClick();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonlayout).getVisibility());
        click(item(a, 0, 1));
        assertEquals(2, selected(a));
        click(item(a, 0, 1));
        assertEquals(1, selected(a));

        // The album checkbox shows in selection mode. Ticking album 1 adds its two files, giving
        // 3, and unticking removes them, leaving the long-pressed file.
        View checkbox = cell(rows(a), 1).findViewById(R.id.checkboximg);
        assertEquals(View.VISIBLE, checkbox.getVisibility());
        click(checkbox);
        assertTrue(a.albums.get(1).isIsselected());
        assertEquals(3, selected(a));
        click(cell(rows(a), 1).findViewById(R.id.checkboximg));
        assertEquals(1, selected(a));
    }

    @Test
    public void deleteAfterConfirmRemovesTheSelectedFile() throws Exception {
        SavedMediaActivity a = launchWithFiles();
        // Only m2.jpg is picked before delete.
        item(a, 0, 1).performLongClick();
        settle();
        click(a.findViewById(R.id.gallerysaveordeletebtn));
        assertEquals(a.getString(R.string.delete_anything), message(ShadowDialog.getLatestDialog()));
        pressDialogButton(YES);

        assertFalse(new File(saved, "m2.jpg").exists());
        assertTrue(new File(saved, "m1.jpg").exists());
        // Album 0 shrinks to m1.jpg, and leaving selection hides the buttons.
        assertEquals(1, a.albums.get(0).getPhotoWrapperList().size());
        assertEquals("m1.jpg", a.albums.get(0).getPhotoWrapperList().get(0).getFilename());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonlayout).getVisibility());
    }

    @Test
    public void shareSendsContentUrisOfTheSelectionOnly() throws Exception {
        SavedMediaActivity a = launchWithFiles();
        // j1.jpg is picked first by long press, then m1.jpg by tap.
        item(a, 1, 0).performLongClick();
        settle();
        click(item(a, 0, 0));
        click(a.findViewById(R.id.savedsharebtn));

        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("*/*", share.getType());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        for (Uri u : streams) {
            assertEquals("com.wellelin.teligramweb.provider", u.getAuthority());
        }
        // URIs follow album order, so m1 from album 0 comes before j1, not in the order the files
        // were picked.
        assertTrue(streams.get(0).getPath().endsWith("/m1.jpg"));
        assertTrue(streams.get(1).getPath().endsWith("/j1.jpg"));
        assertFalse(SharedPrefs.suppressAds);
        assertEquals(0, selected(a));
    }
}
