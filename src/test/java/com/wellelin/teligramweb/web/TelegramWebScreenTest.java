/*
 * Drives TelegramWebActivity through Robolectric and checks what each user or system event leaves
 * behind. The events are loading, losing connection and retrying, the back button, the intro
 * dialog, interstitials, keyboard blocking, touches, menu items, link handling, pause and resume,
 * saved state and rotation. Prefs are set through SharedPrefs before launch to choose the path.
 * Results are read from the WebView shadow, view visibility and focusability, dialogs, the
 * snackbar text, started activities, the download manager and static fields on MyApplication and
 * AdActivity.
 */
package com.wellelin.teligramweb.web;

import static com.wellelin.teligramweb.TestSupport.*;
import static com.wellelin.teligramweb.web.WebTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellelin.teligramweb.Activities.HelpActivity;
import com.wellelin.teligramweb.Activities.SavedMediaActivity;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.listeners.AdActivity;
import prefs.SharedPrefs;

/** The Telegram Web screen: open, retry, back, intro, interstitial, keyboard, menu, links, lifecycle, rotation. */
@RunWith(RobolectricTestRunner.class)
public class TelegramWebScreenTest {

    /**
     * reset runs before each test; the tests that set no URL rely on what follows from it, with
     * the /k/ address loading by default.
     */
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void opensTheStoredUrlInAConfiguredWebView() {
        // A URL stored under "telegramurl" is loaded instead of the default.
        SharedPrefs.putString("telegramurl", "https://web.telegram.org/a/");
        TelegramWebActivity a = launch().get();
        WebView w = a.webview;
        assertEquals("https://web.telegram.org/a/", shadowOf(w).getLastLoadedUrl());
        assertEquals(View.VISIBLE, w.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.noconnectionlayout).getVisibility());
        assertTrue(w.getSettings().getJavaScriptEnabled());
        assertTrue(w.getSettings().getDomStorageEnabled());
        // The user agent string is checked for "Macintosh", and JavaScript and DOM storage must be
        // on.
        assertTrue(w.getSettings().getUserAgentString().contains("Macintosh"));
        // Page script reaches the activity through an ImageSaveBridge registered under the name
        // NativeInterface.
        assertTrue(shadowOf(w).getJavascriptInterface("NativeInterface") instanceof TelegramWebActivity.ImageSaveBridge);
        // When nothing is stored, the layout does not block focus, so the keyboard can open.
        assertNotEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, ((ViewGroup) a.findViewById(R.id.layout)).getDescendantFocusability());
    }

    @Test
    public void defaultUrlAndBlockedKeyboardFromPrefs() {
        // false under this key starts the screen with descendant focus blocked.
        SharedPrefs.putBoolean("hudibabago", false);
        TelegramWebActivity a = launch().get();
        assertEquals("https://web.telegram.org/k/", shadowOf(a.webview).getLastLoadedUrl());
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, ((ViewGroup) a.findViewById(R.id.layout)).getDescendantFocusability());
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceConnected() {
        // Offline, the page is not loaded: the WebView stays hidden and the no-connection layout
        // shows.
        goOffline();
        TelegramWebActivity a = launch().get();
        assertNull(shadowOf(a.webview).getLastLoadedUrl());
        assertEquals(View.GONE, a.webview.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.noconnectionlayout).getVisibility());

        // Retrying while still offline loads nothing.
        click(a.findViewById(R.id.tryagainbtn));
        assertNull(shadowOf(a.webview).getLastLoadedUrl());
        assertEquals(View.GONE, a.webview.getVisibility());

        // Once online, the same retry button loads the default URL and swaps the two layouts back.
        goOnline();
        click(a.findViewById(R.id.tryagainbtn));
        assertEquals("https://web.telegram.org/k/", shadowOf(a.webview).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.webview.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.noconnectionlayout).getVisibility());
    }

    @Test
    public void backButtonClosesTheScreen() {
        TelegramWebActivity a = launch().get();
        click(a.findViewById(R.id.backbtn));
        assertTrue(a.isFinishing());
    }

    @Test
    public void introShowsOnceOnly() {
        // With the flag false, the intro is shown on launch and the flag is stored as true.
        SharedPrefs.putBoolean("showintro", false);
        TelegramWebActivity a = launch().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.introInfoText), message(d));
        assertTrue(SharedPrefs.getBoolean("showintro"));
        d.dismiss();

        // The second launch shows no new dialog, so the latest dialog is still the one from the
        // first launch.
        launch();
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void interstitialOnEntryOnlyWhenUnpaidAndEnabled() {
        // Remote config off: the held ad stays unshown.
        TelegramWebActivity a = launch().get();
        // The screen leaves an interstitial held in a static field; the same instance surviving a
        // later launch shows it was not used.
        Object held = AdActivity.interstitialAd;
        assertNotNull(held);
        launch();
        assertSame(held, AdActivity.interstitialAd);

        // Paid: untouched as well.
        SharedPrefs.putInt("TeleWebInterstitialAds", 1);
        // A paid value under "rmb_bgn_id" leaves the ad untouched, even with interstitials turned
        // on.
        SharedPrefs.putString("rmb_bgn_id", "paid");
        launch();
        assertSame(held, AdActivity.interstitialAd);

        // Unpaid and enabled: shown, dismissed, replaced by a fresh one, donated reset.
        SharedPrefs.putString("rmb_bgn_id", "get_don_id");
        // With the unpaid value, the held ad is shown and swapped for a new instance, and
        // MyApplication.donated ends up false.
        launch();
        assertNotNull(AdActivity.interstitialAd);
        assertNotSame(held, AdActivity.interstitialAd);
        assertFalse(MyApplication.donated);
    }

    @Test
    public void keyboardMenuBlocksAndUnblocks() {
        TelegramWebActivity a = launch().get();
        ViewGroup layout = a.findViewById(R.id.layout);
        // The menu icon follows the keyboard state: keyboard icon when free, keyboard_hide icon
        // when blocked.
        assertEquals(R.mipmap.ic_action_keyboard, iconOf(a.getKeyboardItem()));

        // The first click blocks the keyboard. idle runs the posted work, and afterwards the
        // stored value is false, focus is blocked and the block message shows.
        shadowOf(a).clickMenuItem(R.id.actionkeyboard);
        idle();
        assertFalse(SharedPrefs.getBoolean("hudibabago", true));
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, layout.getDescendantFocusability());
        assertEquals(a.getString(R.string.keyboard_block), snackText());
        assertEquals(R.mipmap.ic_action_keyboard_hide, iconOf(a.getKeyboardItem()));

        // The second click undoes it: the value is true again, focus returns to
        // FOCUS_AFTER_DESCENDANTS and the unblock message shows.
        shadowOf(a).clickMenuItem(R.id.actionkeyboard);
        idle();
        assertTrue(SharedPrefs.getBoolean("hudibabago", false));
        assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, layout.getDescendantFocusability());
        assertEquals(a.getString(R.string.keyboard_unblock), snackText());
        assertEquals(R.mipmap.ic_action_keyboard, iconOf(a.getKeyboardItem()));
    }

    /**
     * Compares icons by the resource id the drawable was created from.
     */
    private static int iconOf(MenuItem item) {
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void touchNearTheBottomWhileBlockedShowsTheHint() {
        TelegramWebActivity a = launch().get();
        WebView w = a.webview;
        // Twenty pixels above the bottom edge counts as near the bottom.
        float nearBottom = w.getHeight() - 20;
        // With the keyboard free, touches never show the hint.
        touch(w, nearBottom);
        assertNull("keyboard free: no hint", snackText());

        shadowOf(a).clickMenuItem(R.id.actionkeyboard);
        idle();
        // Clears the block message left from the menu click, so each check reads only what the
        // touches produce.
        MyApplication.snackbar = null;
        // A touch 400 pixels below the view's height does not count as near the bottom.
        touch(w, w.getHeight() + 400);
        assertNull("far from the bottom: no hint", snackText());
        // One touch near the bottom shows nothing, and the second one shows keyboard_msg, so the
        // hint needs a repeated touch.
        touch(w, nearBottom);
        assertNull("a single tap: no hint", snackText());
        touch(w, nearBottom);
        assertEquals(a.getString(R.string.keyboard_msg), snackText());
    }

    private static void touch(WebView w, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0);
        // The listener returns false, so the WebView still handles the touch itself.
        assertFalse(shadowOf(w).getOnTouchListener().onTouch(w, e));
        idle();
    }

    @Test
    public void menuOpensHelpAndSavedMedia() {
        TelegramWebActivity a = launch().get();
        // Each of the two menu items starts its own activity.
        shadowOf(a).clickMenuItem(R.id.howiswork);
        assertEquals(HelpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.savedmedia);
        assertEquals(SavedMediaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageLinks() {
        TelegramWebActivity a = launch().get();
        WebView w = a.webview;
        // A mailto link is taken over and sent out as an ACTION_VIEW intent with the same data.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "mailto:a@b.c"));
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:a@b.c", mail.getDataString());

        // An ordinary https link is also reported as handled, but starts no outside activity.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://h/page"));
        assertNull(shadowOf(a).getNextStartedActivity());

        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // With the CAPTURE permission granted, a .jpg link becomes one DownloadManager request
        // after the posted work runs.
        grant(CAPTURE);
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://h/p.jpg"));
        idle();
        assertEquals(1, shadowOf(dm).getRequestCount());

        // No mail app: the link is dropped, the screen stays.
        shadowOf(a.getApplication()).checkActivities(true);
        // checkActivities makes starting an activity fail when nothing can handle it. The link
        // still returns true, and the test goes on without an exception.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "mailto:a@b.c"));
    }

    @Test
    public void resumeReallowsTheAppOpenAdAndStateSurvives() {
        ActivityController<TelegramWebActivity> c = launch();
        WebView w = c.get().webview;
        // Resume sets suppressAds back to true after it was cleared, and pause and resume are
        // passed on to the WebView.
        SharedPrefs.suppressAds = false;
        c.pause();
        assertTrue(shadowOf(w).wasOnPauseCalled());
        c.resume();
        assertTrue(shadowOf(w).wasOnResumeCalled());
        assertTrue(SharedPrefs.suppressAds);

        // The page moved on inside the WebView; its history is what the state keeps.
        shadowOf(w).pushEntryToHistory("https://web.telegram.org/k/#@chat");
        // Saving state after the history change and then restoring it while offline still gives
        // the later URL, so the WebView's saved history is restored even without a connection.
        c.pause();
        Bundle state = new Bundle();
        c.saveInstanceState(state);
        goOffline();
        TelegramWebActivity again = Robolectric.buildActivity(TelegramWebActivity.class).setup(state).get();
        assertEquals("https://web.telegram.org/k/#@chat", again.webview.getUrl());
    }

    @Test
    public void rotationHidesToolbarAndAdContainerWhileUnpaid() {
        ActivityController<TelegramWebActivity> c = launch();
        TelegramWebActivity a = c.get();
        // Landscape hides the toolbar and the ad container; portrait shows both again.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        // The same instance is kept, so the activity handles the configuration change itself
        // instead of being recreated.
        assertSame(a, c.get());
        assertEquals(View.GONE, a.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ad_view_container).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad_view_container).getVisibility());

        // Once paid, landscape still hides the toolbar but leaves the ad container visible.
        SharedPrefs.putString("rmb_bgn_id", "paid");
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertEquals(View.GONE, a.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad_view_container).getVisibility());
    }
}
