/*
 * Robolectric tests for the Telegram gallery, whose two tabs list Telegram's image and video
 * files. After sdk(29), the tabs read the files under IMAGES and VIDEOS directly. At the default
 * level, the screen first shows a non-cancellable dialog asking for a document tree. It then
 * stores the picked URI as "telegram_uri" and lists that tree's documents. Other tests cover
 * opening the viewer, selection, delete, share, the refresh after a viewer delete and the banner.
 * tearDown calls restoreSdk after every test.
 */
package com.wellelin.teligramweb.gallery;

import static com.wellelin.teligramweb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.wellelin.teligramweb.Activities.GalleryFullScreenActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Fragments.GalleryFragment;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.MultiPermissionListener;
import prefs.SharedPrefs;

/** Telegram Gallery: tabs filled from Telegram's folders, open, select, delete, share, banner. */
@RunWith(RobolectricTestRunner.class)
public class TelegramGalleryTest {
    private static final String IMAGES = "Telegram/Telegram Images";
    /**
     * The images folder sits under Telegram at the external root, while videos sit under
     * Android/media/org.telegram.messenger.
     */
    private static final String VIDEOS = "Android/media/org.telegram.messenger/Telegram/Telegram Video";

    /**
     * The last controller is kept so a test can pause and resume the screen it launched.
     */
    private ActivityController<TelegramGalleryActivity> controller;

    @Before
    public void setUp() {
        resetFiles();
    }

    @After
    public void tearDown() {
        restoreSdk();
    }

    private TelegramGalleryActivity launch() {
        controller = start(TelegramGalleryActivity.class, new Intent());
        return controller.get();
    }

    /** Below R: two images, two videos, read from the files. */
    private TelegramGalleryActivity launchWithFiles() throws Exception {
        sdk(29);
        // a.jpg is newer than b.jpg and v1 newer than v2. The share test finds b.jpg at cell 1, so
        // the grid lists newer files first.
        put(external(IMAGES), "a.jpg", 10, 2_000_000L);
        put(external(IMAGES), "b.jpg", 10, 1_000_000L);
        put(external(VIDEOS), "v1.mp4", 10, 2_000_000L);
        put(external(VIDEOS), "v2.mp4", 10, 1_000_000L);
        return launch();
    }

    private static List<String> names(List<StoryWrapper> list) {
        List<String> out = new ArrayList<>();
        for (StoryWrapper w : list) {
            out.add(w.getFileName());
        }
        return out;
    }

    private static int selected(GalleryFragment f) {
        int n = 0;
        for (StoryWrapper w : f.imagelist) {
            n += w.isIsslected() ? 1 : 0;
        }
        return n;
    }

    private static void menu(TelegramGalleryActivity a, int item) {
        click(a.optionmenu);
        popupItem(item);
    }

    @Test
    public void belowR_tabsListTelegramFilesWithoutFoldersOrNomedia() throws Exception {
        sdk(29);
        put(external(IMAGES), "a.jpg", 10, 1_000_000L);
        put(external(IMAGES), ".nomedia", 0, 1_000_000L);
        // The .nomedia file and the sub folder must both be left out, leaving only a.jpg.
        external(IMAGES + "/sub").mkdir();
        put(external(VIDEOS), "v.mp4", 10, 1_000_000L);
        TelegramGalleryActivity a = launch();

        assertEquals(Arrays.asList("a.jpg"), names(a.imagesFragment.imagelist));
        assertEquals(Arrays.asList("v.mp4"), names(a.videosFragment.imagelist));
        assertEquals(View.GONE, a.imagesFragment.nostories.getVisibility());
        assertEquals(1, a.imagesFragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void emptyFolders_showNoStories() {
        sdk(29);
        TelegramGalleryActivity a = launch();
        assertEquals(View.VISIBLE, a.imagesFragment.nostories.getVisibility());
        assertEquals(View.VISIBLE, a.videosFragment.nostories.getVisibility());
    }

    @Test
    public void fromR_allowPicksTreeAndListsItsDocuments() throws Exception {
        // No sdk() call here, so the screen takes the document-tree path, and files are put into
        // the tree.
        put("Telegram Images/x.jpg", 1);
        put("Telegram Video/v.mp4", 1);
        TelegramGalleryActivity a = launch();

        assertEquals(a.getString(R.string.status_allow_msg), message(ShadowDialog.getLatestDialog()));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        pressDialogButton(YES);
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The folder request uses request code 123.
        assertEquals(123, picker.requestCode);

        // The tree URI comes back as if the user had picked it.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree()));
        settle();
        assertEquals(tree().toString(), SharedPrefs.getString("telegram_uri"));
        // Entries hold document URI strings, and the images tab gets just the one image.
        assertEquals(doc("Telegram Images/x.jpg").toString(), a.imagesFragment.imagelist.get(0).getFilePath());
        assertEquals(1, a.imagesFragment.imagelist.size());
        assertEquals(doc("Telegram Video/v.mp4").toString(), a.videosFragment.imagelist.get(0).getFilePath());
    }

    /** Without the permission Dexter asks; a denial stops there, a grant goes on to the folder request. */
    @Test
    public void storageGrantGoesOnToTheFolderRequest() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        TelegramGalleryActivity a = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // A report naming STORAGE leaves no dialog. A report naming no permission shows the folder
        // request.
        new MultiPermissionListener(a).onPermissionsChecked(report(false, STORAGE));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        new MultiPermissionListener(a).onPermissionsChecked(report(false));
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.status_allow_msg), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void cancelLeavesTheScreen() {
        TelegramGalleryActivity a = launch();
        // Declining the folder dialog finishes the screen.
        pressDialogButton(NO);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapOpensViewerOnThatItemWithTheTabList() throws Exception {
        TelegramGalleryActivity a = launchWithFiles();
        click(cell(a.imagesFragment.recyclerView, 1));

        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryFullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Images", viewer.getStringExtra("title"));
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(1, viewer.getIntExtra("type", -1));
        // The images tab hands its own list object to stories.
        assertSame(a.imagesFragment.imagelist, MyApplication.getInstance().stories);
    }

    @Test
    public void longPressSelectsTapTogglesBackClears() throws Exception {
        TelegramGalleryActivity a = launchWithFiles();
        cell(a.imagesFragment.recyclerView, 0).performLongClick();
        settle();
        assertEquals(View.VISIBLE, a.buttonlayout.getVisibility());
        click(cell(a.imagesFragment.recyclerView, 1));
        assertEquals(2, selected(a.imagesFragment));
        click(cell(a.imagesFragment.recyclerView, 1));
        assertEquals(1, selected(a.imagesFragment));

        // Back clears the picks and hides the buttons without finishing the screen.
        click(a.backbtn);
        assertEquals(0, selected(a.imagesFragment));
        assertEquals(View.INVISIBLE, a.buttonlayout.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void selectAllActsOnTheShownTab_pageChangeClears() throws Exception {
        TelegramGalleryActivity a = launchWithFiles();
        // The videos tab is shown, so select-all picks its two files and leaves images alone.
        a.viewpager.setCurrentItem(1);
        settle();
        menu(a, R.id.action_selectall);
        assertEquals(2, selected(a.videosFragment));
        assertEquals(0, selected(a.imagesFragment));
        assertEquals(View.VISIBLE, a.buttonlayout.getVisibility());

        // Changing page clears the other tab's picks and hides the buttons.
        a.viewpager.setCurrentItem(0);
        settle();
        assertEquals(0, selected(a.videosFragment));
        assertEquals(View.INVISIBLE, a.buttonlayout.getVisibility());

        // action_select turns selection mode on without picking anything.
        menu(a, R.id.action_select);
        assertTrue(a.imagesFragment.storyAdapter.showSelection);
        assertEquals(0, selected(a.imagesFragment));
    }

    @Test
    public void rebuiltTabsColourTheShownTab() throws Exception {
        TelegramGalleryActivity a = launchWithFiles();
        a.viewpager.setCurrentItem(1);
        settle();
        // Rebuilding the tabs while tab 1 shows must colour its custom view with color_video.
        a.setupTabs();
        TextView shown = (TextView) a.tabLayout.getTabAt(1).getCustomView();
        assertEquals(a.getResources().getColor(R.color.color_video), shown.getCurrentTextColor());
    }

    @Test
    public void deleteAfterConfirmRemovesFilesFromDiskAndGrid() throws Exception {
        TelegramGalleryActivity a = launchWithFiles();
        // Select-all acts on the images tab on page 0, so the delete message is delete_images.
        menu(a, R.id.action_selectall);
        click(a.saveordeletebtn);
        assertEquals(a.getString(R.string.delete_images), message(ShadowDialog.getLatestDialog()));
        pressDialogButton(YES);

        assertFalse(external(IMAGES + "/a.jpg").exists());
        assertFalse(external(IMAGES + "/b.jpg").exists());
        // Videos stay on disk, and the emptied images grid shows its placeholder.
        assertTrue(external(VIDEOS + "/v1.mp4").exists());
        assertEquals(0, a.imagesFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.imagesFragment.nostories.getVisibility());
        assertEquals(View.INVISIBLE, a.buttonlayout.getVisibility());
    }

    @Test
    public void deleteWithoutSelectionGoesBack() throws Exception {
        TelegramGalleryActivity a = launchWithFiles();
        // With nothing picked, delete finishes the screen and touches no file.
        click(a.saveordeletebtn);
        assertTrue(a.isFinishing());
        assertTrue(external(IMAGES + "/a.jpg").exists());
    }

    @Test
    public void shareSendsTheSelectedFilesAsContentUris() throws Exception {
        TelegramGalleryActivity a = launchWithFiles();
        // Cell 1 is b.jpg, the older image.
        cell(a.imagesFragment.recyclerView, 1).performLongClick();
        settle();
        click(a.sharebtn);

        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/*", share.getType());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertEquals("content", streams.get(0).getScheme());
        assertEquals("com.wellelin.teligramweb.provider", streams.get(0).getAuthority());
        assertTrue(streams.get(0).getPath().endsWith("/b.jpg"));
        assertFalse(SharedPrefs.suppressAds);
        // Sharing clears the picks, and suppressAds stays false.
        assertEquals(0, selected(a.imagesFragment));
    }

    @Test
    public void viewerDeletionRefreshesTheGridOnReturn() throws Exception {
        TelegramGalleryActivity a = launchWithFiles();
        List<StoryWrapper> shared = a.imagesFragment.imagelist;
        // Emptying the shared list and raising mediaDeleted mirrors what a viewer delete leaves
        // behind.
        shared.clear();
        MyApplication.mediaDeleted = true;
        controller.pause().resume();
        settle();
        // Resume clears the flag and rebinds the grid to the emptied list.
        assertFalse(MyApplication.mediaDeleted);
        assertEquals(0, a.imagesFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.imagesFragment.nostories.getVisibility());
    }

    @Test
    public void bannerWhileUnpaid_noneAfterPurchase() throws Exception {
        sdk(29);
        FrameLayout container = launch().findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        // The screen is launched again after rmb_bgn_id is written, and this launch must show no
        // banner.
        SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
        container = launch().findViewById(R.id.ad_view_container);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }
}
