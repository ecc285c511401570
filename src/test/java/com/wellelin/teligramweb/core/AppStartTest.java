/*
 * Checks app start under Robolectric: the launcher intent goes to the splash, which after its
 * timed animations starts home and finishes. The app-open ad state and the suppressAds flag decide
 * whether a cached ad shows on the way. Other tests check how the splash maps the stored theme
 * choice to the dark_mode preference. The rest cover the application's static helpers for sizes,
 * image types, month labels, saving to the gallery and FileProvider URIs.
 */
package com.wellelin.teligramweb.core;

import static com.wellelin.teligramweb.TestSupport.resetState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.Activities.SplashActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import prefs.SharedPrefs;

/** App start: splash, theme and application helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // MyApplication.adManager and SharedPrefs are static, so anything a test leaves there
        // would reach the next test without this reset.
        resetState();
    }

    /**
     * Advances the main looper's clock so delayed posts up to ms run without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the launcher splash past its animations and returns the intent it started. */
    private Intent runSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs the splash's timed steps; by then both animation views must be visible and the next
        // screen started.
        idle(3000);
        assertEquals(View.VISIBLE, splash.getBinding().fadeInView.getVisibility());
        assertEquals(View.VISIBLE, splash.getBinding().circleView.getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void appStartsFromSplashToHomeWithEightCards() {
        assertTrue(app instanceof MyApplication);
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // loadAd plus a short idle caches an app-open ad to compare against after the splash.
        MyApplication.adManager.loadAd(app);
        idle(10);
        Object cached = MyApplication.adManager.loadedAd;
        assertNotNull(cached);
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash showed the cached app-open ad: it was dropped and a fresh one loaded.
        assertNotNull(MyApplication.adManager.loadedAd);
        assertNotSame(cached, MyApplication.adManager.loadedAd);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] cards = {R.id.directmessage, R.id.rateus, R.id.settingbtn, R.id.share, R.id.telecleaner,
                R.id.telegallery, R.id.telerestoredeleted, R.id.teleweb};
        // isShown also checks parent visibility, so a card inside a hidden container fails too.
        for (int id : cards) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void splashGoesOnWhenTheAdMayNotShow() {
        // An ad is cached but the flag is off: the splash must still reach home.
        MyApplication.adManager.loadAd(app);
        idle(10);
        assertNotNull(MyApplication.adManager.loadedAd);
        SharedPrefs.suppressAds = false;
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        // With the purchase recorded it goes straight on.
        SharedPrefs.suppressAds = true;
        // Storing por_hgn_id under rmb_bgn_id is what HomeTest shows hides the ad slots; here the
        // splash must still start home.
        SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void themeFollowsSelectedTheme() {
        // Theme 2 forces dark and 1 forces light whatever the configuration; 0 follows the night
        // qualifier, so the last two launches flip dark_mode with the system setting.
        SharedPrefs.putInt("selectedtheme", 2);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(SharedPrefs.getBoolean("dark_mode"));
        SharedPrefs.putInt("selectedtheme", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(SharedPrefs.getBoolean("dark_mode"));
        SharedPrefs.putInt("selectedtheme", 0);
        RuntimeEnvironment.setQualifiers("+night");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(SharedPrefs.getBoolean("dark_mode"));
        RuntimeEnvironment.setQualifiers("+notnight");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(SharedPrefs.getBoolean("dark_mode"));
    }

    @Test
    public void applicationHelpers() throws Exception {
        // 1536 bytes is 1.5 × 1024 and keeps one decimal, while exactly 1048576 bytes prints as 1
        // MB with no trailing .0.
        assertEquals("1.5 KB", MyApplication.formatFileSize(1536));
        assertEquals("1 MB", MyApplication.formatFileSize(1048576));
        // The extension check ignores case, so .JPEG counts as an image.
        assertTrue(MyApplication.isImageFile("/a/PHOTO.JPEG"));
        assertFalse(MyApplication.isImageFile("/a/clip.mp4"));
        // Any moment within March 2024 gives the same label; the 15th at noon keeps clear of month
        // edges in any time zone.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.set(2024, Calendar.MARCH, 15, 12, 0);
        assertEquals("Mar 2024", MyApplication.formatMonthYear(cal.getTimeInMillis()));

        File src = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The copy lands in a folder named after the app at the root of external storage and keeps
        // the file name.
        MyApplication.saveFileToGallery(app, src.getAbsolutePath());
        File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/photo.jpg");
        assertTrue(saved.exists());
        assertEquals(3, Files.readAllBytes(saved.toPath()).length);
        // One already there is left as it is.
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(new byte[] {9, 9, 9, 9, 9});
        }
        // The source now holds five different bytes, yet the saved copy keeps its three, so an
        // existing file is not overwritten.
        MyApplication.saveFileToGallery(app, src.getAbsolutePath());
        assertEquals(3, Files.readAllBytes(saved.toPath()).length);

        // Goes through the app's FileProvider, so the result is a content URI rather than a file
        // URI.
        Uri uri = MyApplication.getInstance().getFileUri(saved.getAbsolutePath());
        assertEquals("content", uri.getScheme());
        assertEquals("com.wellelin.teligramweb.provider", uri.getAuthority());
    }
}
