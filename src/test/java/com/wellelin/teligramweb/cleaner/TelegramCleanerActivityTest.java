/*
 * Drives the cleaner summary activity under Robolectric: scans of five category folders through a
 * granted document tree or, below SDK 30, through plain files; the permission and folder-access
 * steps; rescans after deletes made elsewhere; cards, back and ads; and the static size and
 * duplicate helpers. Each test starts from resetFiles, builds files with put, launches through
 * start so the inline scan has finished, then reads labels off the screen. Sizes use steps of
 * 1024, rounded to two decimals with trailing zeros dropped.
 */
package com.wellelin.teligramweb.cleaner;

import static com.wellelin.teligramweb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.components.ComponentContainer;
import com.wellelin.teligramweb.Activities.DuplicateActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.DuplicateWrapper;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.listeners.PermissionsResultListener;
import cleaner.CleanerCallbacks;
import prefs.SharedPrefs;

/** Telegram cleaner summary: scan, permission, folder grant, rescan, cards, back, ads. */
@RunWith(RobolectricTestRunner.class)
public class TelegramCleanerActivityTest {
    /**
     * Each launch replaces it; the rescan test pauses and resumes the same activity through it.
     */
    private ActivityController<TelegramCleanerActivity> controller;

    @Before
    public void setUp() {
        // Fresh prefs and statics, AsyncTask work run inline so scans finish inside start's
        // settle, storage granted, tree provider registered.
        resetFiles();
    }

    @After
    public void tearDown() {
        // sdk rewrites SDK_INT by reflection; restoring it keeps a lowered level from leaking into
        // later tests.
        restoreSdk();
    }

    private TelegramCleanerActivity launch() {
        // start sets the activity up and settles 400 ms, so the scan and any first dialog are done
        // before asserting.
        controller = start(TelegramCleanerActivity.class, new Intent());
        return controller.get();
    }

    /** The folder set in the granted tree. */
    private void fillTree() throws Exception {
        // Images 100+100+300+60+50 = 610 bytes, video 7, audio 2048, documents 10, files 10; 2685
        // bytes in all.
        put("Telegram Images/a.jpg", 100, JAN);
        put("Telegram Images/b.jpg", 100, JAN);
        put("Telegram Images/c.jpg", 300, JAN);
        put("Telegram Images/d.jpg", 60, JAN);
        put("Telegram Images/e.png", 50, JAN);
        put("Telegram Video/v.mp4", 7, JAN);
        put("Telegram Audio/s.mp3", 2048, JAN);
        put("Telegram Documents/r.pdf", 10, JAN);
        put("Telegram Files/z.zip", 10, JAN);
    }

    /** SDK 30 and up: the five categories are read through the granted tree. */
    @Test
    public void scanThroughGrantedTree() throws Exception {
        fillTree();
        granted();
        TelegramCleanerActivity a = launch();

        // From fillTree: 2048 bytes gives "2 KB", and 2685 / 1024 = 2.622 gives "2.62 KB".
        assertEquals("610 bytes", text(a, R.id.imagessize));
        assertEquals("610 bytes", text(a, R.id.imagesizebtntxt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageboxlayout).getVisibility());
        assertEquals("1+", text(a, R.id.imagecountimgtxt));
        assertEquals(View.GONE, a.findViewById(R.id.videoboxlayout).getVisibility());
        assertEquals("1+", text(a, R.id.videocounttxt));
        assertEquals("2 KB", text(a, R.id.audiosize));
        assertEquals("1+", text(a, R.id.audiocounttxt));
        assertEquals("10 bytes", text(a, R.id.documentsizebtntxt));
        assertEquals("10 bytes", text(a, R.id.filesizebtntxt));
        assertEquals("2.62 KB", text(a, R.id.totalsizetxt));
        // The two 100-byte images are the only same-length pair inside one category.
        assertEquals("200 bytes", text(a, R.id.duplicatefilesizebtntxt));
        assertEquals(1, a.getDuplicateGroups().size());
        assertEquals(4, a.getImagePaths().size());
        // Four paths come back for the five images, as content URIs under the test provider's
        // authority rather than file paths.
        assertTrue(a.getImagePaths().get(0).startsWith("content://" + AUTHORITY));
    }

    /** Below SDK 30: the files in Telegram's folders; a .nomedia file is neither counted nor a thumbnail. */
    @Test
    public void scanThroughFilesBelowR() throws Exception {
        // Below 30, files are read from external storage: images of 10+20+30+40 = 100 bytes;
        // counting the 5-byte .nomedia would give 105.
        sdk(29);
        File images = external("Telegram/Telegram Images");
        put(images, "a.jpg", 10, JAN);
        put(images, "b.jpg", 20, JAN + 1000);
        put(images, "c.jpg", 30, JAN + 2000);
        put(images, "d.jpg", 40, JAN + 3000);
        put(images, ".nomedia", 5, MAR);
        // Audio lies under a second root, the app-specific folder under Android/data; 1536 / 1024
        // gives "1.5 KB".
        put(external("Android/data/org.telegram.messenger/files/Telegram"), "Telegram Audio/s.mp3", 1536, JAN);
        TelegramCleanerActivity a = launch();

        assertEquals("100 bytes", text(a, R.id.imagessize));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageboxlayout).getVisibility());
        assertEquals(4, a.getImagePaths().size());
        for (String path : a.getImagePaths()) {
            assertFalse(path, path.endsWith(".nomedia"));
        }
        assertEquals("1.5 KB", text(a, R.id.audiosize));
        assertEquals("", text(a, R.id.documentcounttxt));
    }

    /** Without the permission Dexter asks; a denial stops there, a grant starts the scan, which first asks for the folder. */
    @Test
    public void dexterGrantLeadsToFolderRequest() {
        // With storage denied, launch asks Dexter instead of scanning, so no access dialog appears
        // yet.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        TelegramCleanerActivity a = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Reports are built by hand rather than through a live Dexter request; the empty one
        // denies nothing, and with no tree granted the scan then opens the access dialog.
        new PermissionsResultListener(a).onPermissionsChecked(report(false, STORAGE));
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        new PermissionsResultListener(a).onPermissionsChecked(report(false));
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.status_allow_msg), shadowOf(dialog).getMessage().toString());
    }

    /** The non-cancelable access dialog; Allow opens the tree picker; the picked tree is kept and scanned. */
    @Test
    public void folderGrantPersistsTreeAndScans() throws Exception {
        fillTree();
        TelegramCleanerActivity a = launch();
        // No granted() call, so "telegram_uri" reads empty and launch opens the access dialog at
        // once.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        pressDialogButton(YES);

        // Allow starts the tree picker for a result with request code 123; the result is delivered
        // by hand with the test tree as data.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(123, picker.requestCode);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree()));
        settle();

        // The picked tree is kept both in prefs and as a persisted URI permission, and the audio
        // label shows that the scan then ran.
        assertEquals(tree().toString(), SharedPrefs.getString("telegram_uri"));
        assertEquals(tree(), a.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals("2 KB", text(a, R.id.audiosize));
    }

    /** Cancel closes the screen. */
    @Test
    public void accessDialogCancelCloses() {
        TelegramCleanerActivity a = launch();
        pressDialogButton(NO);
        assertTrue(a.isFinishing());
    }

    /** A delete elsewhere sets cleanerFilesDeleted; coming back rescans from scratch once. */
    @Test
    public void rescanAfterDeleteElsewhere() throws Exception {
        fillTree();
        granted();
        TelegramCleanerActivity a = launch();
        assertTrue(treeFile("Telegram Images/c.jpg").delete());

        // A plain pause and resume leaves the old 610 bytes: nothing rescans without the flag.
        controller.pause().resume();
        settle();
        assertEquals("610 bytes", text(a, R.id.imagessize));

        // With the flag up, resume rescans: 610 - 300 = 310 bytes for a, b, d and e, and 2385 /
        // 1024 = 2.329 rounds to "2.33 KB"; a and b still form the one group, and the flag is
        // lowered so later resumes skip the rescan.
        MyApplication.cleanerFilesDeleted = true;
        controller.pause().resume();
        settle();
        assertEquals("310 bytes", text(a, R.id.imagessize));
        assertEquals(4, a.getImageList().size());
        assertEquals("2.33 KB", text(a, R.id.totalsizetxt));
        assertEquals(1, a.getDuplicateGroups().size());
        assertFalse(MyApplication.cleanerFilesDeleted);
        assertTrue(SharedPrefs.suppressAds);
    }

    /** Each card opens its tab of the details screen; duplicates hands the groups over; back leaves. */
    @Test
    public void cardsOpenTheirScreensAndBackLeaves() throws Exception {
        fillTree();
        granted();
        TelegramCleanerActivity a = launch();
        int[] cards = {R.id.imagecardview, R.id.videocardview, R.id.audiocardview, R.id.documentcardview, R.id.filescardview};
        int[] titles = {R.string.images, R.string.videos, R.string.audio, R.string.documents, R.string.file};
        // Cards map in order to positions 0-4 with their titles; getNextStartedActivity pops the
        // intent, so each pass sees only its own click.
        for (int i = 0; i < cards.length; i++) {
            a.findViewById(cards[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(TelegramCleanerDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra("position", -1));
            assertEquals(a.getString(titles[i]), next.getStringExtra("title"));
        }

        a.findViewById(R.id.duplicatecardview).performClick();
        assertEquals(DuplicateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The groups are handed over by reference through MyApplication.instance, not copied into
        // the intent.
        assertSame(a.getDuplicateGroups(), MyApplication.instance.duplicates);

        a.findViewById(R.id.backbtn).performClick();
        assertTrue(a.isFinishing());
    }

    /** Unpaid, a banner and one native ad are shown; once "rmb_bgn_id" changes both stay hidden. */
    @Test
    public void adsOnlyWhileUnpaid() {
        granted();
        TelegramCleanerActivity a = launch();
        FrameLayout banner = a.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertSame(a.bannerView, banner.getChildAt(0));
        FrameLayout card = a.findViewById(R.id.nativeadshomelayout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(1, card.getChildCount());
        assertTrue(card.getChildAt(0) instanceof NativeAdView);
        assertNotNull(a.nativeAd);

        // The pref is read at creation, so only the second launch sees it and leaves both
        // containers hidden and the native card empty.
        SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
        TelegramCleanerActivity paid = launch();
        assertEquals(View.GONE, paid.findViewById(R.id.ad_view_container).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.nativeadshomelayout).getVisibility());
        assertEquals(0, ((FrameLayout) paid.findViewById(R.id.nativeadshomelayout)).getChildCount());
    }

    private static StoryWrapper story(double length) {
        StoryWrapper s = new StoryWrapper();
        s.setFilelenght(length);
        return s;
    }

    /** The size labels, the duplicate grouping and its order; CleanerCallbacks' component factory. */
    @Test
    public void sizeAndDuplicateRules() {
        granted();
        TelegramCleanerActivity a = launch();
        // 1023 stays in bytes; 1024, 1024² and 1024³ give 1 KB, 1 MB and 1 GB.
        assertEquals("1023 bytes", TelegramCleanerActivity.formatSize(a, 1023));
        assertEquals("1 KB", TelegramCleanerActivity.formatSize(a, 1024));
        assertEquals("1 MB", TelegramCleanerActivity.formatSize(a, 1048576));
        assertEquals("1 GB", TelegramCleanerActivity.formatSize(a, 1073741824));

        List<StoryWrapper> list = new ArrayList<>();
        for (double length : new double[]{10, 10, 20, 20, 20}) {
            list.add(story(length));
        }
        // Lengths 10,10,20,20,20 give two groups in the order met, 2 x 10 = 20 and 3 x 20 = 60
        // bytes; sorting then puts the three-file group first.
        TelegramCleanerActivity.groupDuplicates(a, list);
        List<DuplicateWrapper> groups = new ArrayList<>(a.getDuplicateGroups());
        assertEquals(2, groups.size());
        assertEquals(20.0, groups.get(0).getFilessize(), 0);
        assertEquals(60.0, groups.get(1).getFilessize(), 0);
        TelegramCleanerActivity.sortDuplicateGroups(a, groups);
        assertEquals(3, groups.get(0).getFilelist().size());
        assertEquals(60.0, groups.get(0).getFilessize(), 0);

        // The proxy answers null to every call, so getting receiver back shows that kind 0 returns
        // the object it was built with.
        Object receiver = new Object();
        ComponentContainer container = (ComponentContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ComponentContainer.class}, (proxy, method, args) -> null);
        assertSame(receiver, new CleanerCallbacks(receiver, 0).create(container));
    }
}
