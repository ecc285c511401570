package com.wellelin.teligramweb.web;

import static com.wellelin.teligramweb.web.WebTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.MultiPermissionListener;
import app.listeners.PermissionsResultListener;

/** The storage listeners the gallery and cleaner screens hand to Dexter: granted goes on with the screen's load. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionListenersTest {

    @Before
    public void setUp() {
        reset();
    }

    private static void assertAccessDialogAfter(Dialog before, String expected) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotSame(before, d);
        assertTrue(d.isShowing());
        assertEquals(expected, message(d));
    }

    @Test
    public void galleryGoesOnOnlyWhenAllGranted() throws Exception {
        TelegramGalleryActivity a = Robolectric.buildActivity(TelegramGalleryActivity.class).setup().get();
        idle();
        Dialog before = ShadowDialog.getLatestDialog();
        MultiPermissionListener l = new MultiPermissionListener(a);
        l.onPermissionsChecked(report(false, STORAGE));
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        l.onPermissionsChecked(report(false));
        idle();
        assertAccessDialogAfter(before, a.getString(R.string.status_allow_msg));
    }

    @Test
    public void cleanerGoesOnOnlyWhenAllGranted() throws Exception {
        TelegramCleanerActivity a = Robolectric.buildActivity(TelegramCleanerActivity.class).setup().get();
        idle();
        Dialog before = ShadowDialog.getLatestDialog();
        PermissionsResultListener l = new PermissionsResultListener(a);
        l.onPermissionsChecked(report(false, STORAGE));
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        l.onPermissionsChecked(report(false));
        idle();
        assertAccessDialogAfter(before, a.getString(R.string.status_allow_msg));
    }
}
