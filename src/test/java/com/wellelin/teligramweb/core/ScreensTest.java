/*
 * Robolectric tests that drive the direct-chat and help screens through their views and check the
 * intents they start, the field error and toast they show, and the SharedPrefs.suppressAds flag
 * they set. A last test checks that HelpCallbacks copies a finished task's result or exception
 * into a TaskCompletionSource. Each test starts from resetState, and idle() runs after setup or
 * clicks so that queued main-looper work, such as the native ad load, has finished before the
 * views are read. The suppressAds checks depend on order: starting another app leaves the flag
 * false, while a failed start or a pause and resume sets it true.
 */
package com.wellelin.teligramweb.core;

import static com.wellelin.teligramweb.TestSupport.idle;
import static com.wellelin.teligramweb.TestSupport.resetState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.wellelin.teligramweb.Activities.DirectChatActivity;
import com.wellelin.teligramweb.Activities.HelpActivity;
import com.wellelin.teligramweb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import help.HelpCallbacks;
import prefs.SharedPrefs;

/** Direct chat, help and the task part of HelpCallbacks. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void reset() {
        // Runs before every test so that each one starts from the same shared state, whatever an
        // earlier test changed.
        resetState();
    }

    private static void click(android.app.Activity activity, int id) {
        // The click is followed by idle() so that work the handler posts has run before the caller
        // asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void assertNativeAd(android.app.Activity activity) {
        CardView card = activity.findViewById(R.id.nativeadshomelayout);
        // A visible card whose first child is a NativeAdView means an ad was loaded and inflated
        // into the card, not just that the layout exists.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(card.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void directChatOpensTheUsernameInTelegram() {
        DirectChatActivity activity = Robolectric.buildActivity(DirectChatActivity.class).setup().get();
        // setup() only reaches resume; idle() lets the posted ad load finish before assertNativeAd
        // looks at the card.
        idle();
        assertNativeAd(activity);
        ((EditText) activity.findViewById(R.id.phonenumberedttxt)).setText("durov");
        ((EditText) activity.findViewById(R.id.whatsappmsg)).setText("hi");
        activity.findViewById(R.id.sendbtn).performClick();
        // The send button builds an ACTION_VIEW intent for the t.me address of the typed username.
        // The intent is pinned to the Telegram package and carries the typed message as
        // EXTRA_TEXT.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://t.me/durov", intent.getDataString());
        assertEquals("org.telegram.messenger", intent.getPackage());
        assertEquals("hi", intent.getStringExtra(Intent.EXTRA_TEXT));
        // A start that succeeds leaves the ad flag false.
        assertFalse(SharedPrefs.suppressAds);
    }

    @Test
    public void directChatEmptyUsernameAndNoTelegram() {
        DirectChatActivity activity = Robolectric.buildActivity(DirectChatActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.phonenumberedttxt);
        // With the username field left empty, the click sets an error on the field and starts
        // nothing.
        activity.findViewById(R.id.sendbtn).performClick();
        assertEquals(activity.getString(R.string.enter_telegram_username), name.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        name.setText("durov");
        // checkActivities(true) makes Robolectric throw for intents that no installed activity
        // resolves, so the pinned Telegram intent now fails.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.sendbtn).performClick();
        // The failure is caught and turned into this toast (text matched exactly), and suppressAds
        // becomes true.
        assertEquals("t may be you don't have Telegram app", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefs.suppressAds);

        click(activity, R.id.backbtn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpOpensTheTutorial() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        idle();
        HelpActivity activity = controller.get();
        assertNativeAd(activity);
        click(activity, R.id.watchtutorial);
        // The first click starts the vnd.youtube scheme. The flag stays false until the activity
        // pauses and resumes.
        assertEquals("vnd.youtube:Y40dPhMgVZA", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(SharedPrefs.suppressAds);
        controller.pause().resume();
        assertTrue(SharedPrefs.suppressAds);

        // Without the YouTube app the browser gets the web address.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=Y40dPhMgVZA"));
        // A fake browser is registered for the http watch address only. With activity checking on,
        // the vnd.youtube intent then fails and the fallback is the only start that resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity, R.id.watchtutorial);
        // The second click falls back to the web address because the app-scheme start threw.
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity, R.id.backbtn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpCallbacksForwardATaskToItsCompletionSource() throws Exception {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // A successful task's result is set on the source.
        new HelpCallbacks(source).then(Tasks.forResult((Object) "done"));
        assertEquals("done", source.getTask().getResult());
        TaskCompletionSource<Object> failing = new TaskCompletionSource<>();
        IllegalStateException error = new IllegalStateException("no");
        // A failed task's exception is passed on as the same instance, which is why assertSame is
        // used.
        new HelpCallbacks(failing).then(Tasks.forException(error));
        assertSame(error, failing.getTask().getException());
    }
}
