/*
 * Exercises the home screen under Robolectric: each test builds MainActivity and lets the main
 * looper run. It then drives cards, dialogs and ad callbacks and checks the started intents,
 * stored preferences and static ad state. Remote config is fed from a JSON file whose path goes in
 * a system property, so fetch results can be set per test; the property is cleared before and
 * after each one. Many checks follow SharedPrefs.suppressAds, which clicks leaving the app turn
 * off and a resumed home turns back on, and which decides whether a cached app-open ad shows.
 */
package com.wellelin.teligramweb.core;

import static com.wellelin.teligramweb.TestSupport.idle;
import static com.wellelin.teligramweb.TestSupport.message;
import static com.wellelin.teligramweb.TestSupport.resetState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.karumi.dexter.DexterActivity;
import com.wellelin.teligramweb.Activities.DirectChatActivity;
import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.Activities.NotificationUserListActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import dialogs.ConfirmDialog;
import prefs.SharedPrefs;

/** Home screen: menu, storage gate, update, rating, exit, ads, restore. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Holds the config files remoteConfig writes, removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        resetState();
        // Without clearing, a config file path left by an earlier test would feed this test's
        // fetch.
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    @After
    public void clearConfig() {
        // Runs the same reset after the test so the property and shared state do not reach other
        // test classes.
        reset();
    }

    private static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during creation, such as the config fetch and ad loads, run before the
        // caller asserts.
        idle();
        return activity;
    }

    /**
     * Returns the started component's class name, or the action for implicit intents such as share
     * or store links.
     */
    private static String started(MainActivity activity, int cardId) {
        activity.findViewById(cardId).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private void remoteConfig(String forceUpdateJson) throws Exception {
        File file = tmp.newFile();
        // forceupdateapi is itself a JSON string, so it is quoted inside the outer object; the
        // other two keys end up in SharedPrefs, as the forced update test checks.
        String json = "{\"forceupdateapi\":" + org.json.JSONObject.quote(forceUpdateJson)
                + ",\"telegramurl\":\"https://web.example/\",\"RewardsAdsClick\":3}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getPath());
    }

    /**
     * force 1 gives a non-cancelable dialog with no Later button, force 0 a cancelable one with
     * Later.
     */
    private static String update(int force, int required) {
        return "{\"status\":true,\"privacy_policy\":\"https://p.example/pp\",\"app_version\":2,\"force_update\":"
                + force + ",\"update_required\":" + required + ",\"update_url\":\"https://u.example/app\","
                + "\"message\":\"Please update\"}";
    }

    @Test
    public void eachMenuCardOpensItsScreen() {
        // Granting storage first lets the gallery and cleaner cards start their screens instead of
        // the permission flow the next test covers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = home();
        assertEquals(DirectChatActivity.class.getName(), started(activity, R.id.directmessage));
        assertEquals(SettingsActivity.class.getName(), started(activity, R.id.settingbtn));
        assertEquals(NotificationUserListActivity.class.getName(), started(activity, R.id.telerestoredeleted));
        assertEquals(TelegramWebActivity.class.getName(), started(activity, R.id.teleweb));
        assertEquals(TelegramCleanerActivity.class.getName(), started(activity, R.id.telecleaner));
        assertEquals(TelegramGalleryActivity.class.getName(), started(activity, R.id.telegallery));
        // Starting the app's own screens leaves suppressAds on; share and rate leave the app, so
        // each turns it off, and the test sets it back between them.
        assertTrue(SharedPrefs.suppressAds);

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(SharedPrefs.suppressAds);

        SharedPrefs.suppressAds = true;
        activity.findViewById(R.id.rateus).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.wellelin.teligramweb", rate.getDataString());
        assertFalse(SharedPrefs.suppressAds);
    }

    @Test
    public void permanentlyDeniedStorageOffersAppSettings() {
        // Storage is not granted here, so the gallery card goes through Dexter's permission
        // activity.
        MainActivity activity = home();
        activity.findViewById(R.id.telegallery).performClick();
        idle();
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity dexterActivity = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        idle();
        // Feeding a denial into Dexter's activity makes home show its rationale dialog with the
        // permission message.
        dexterActivity.onRequestPermissionsResult(42, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_msg), message(dialog));
        while (shadowOf(activity).getNextStartedActivity() != null) { } // Dexter's system request
        // The positive button opens this app's details page in system settings and, since that
        // leaves the app, clears suppressAds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.wellelin.teligramweb", details.getDataString());
        assertFalse(SharedPrefs.suppressAds);
    }

    @Test
    public void forcedUpdateDialogComesBackOnResume() throws Exception {
        // force_update 1 with update_required 1 gives the blocking form of the dialog.
        remoteConfig(update(1, 1));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        // The fetch stores the policy link, the web URL and the RewardsAdsClick count before the
        // dialog appears.
        assertEquals("https://p.example/pp", SharedPrefs.getString("privacypolicy"));
        assertEquals("https://web.example/", SharedPrefs.getString("telegramurl"));
        assertEquals(3, SharedPrefs.getInt("RewardsAdsClick"));
        AlertDialog dialog = activity.updateDialog;
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Please update", message(dialog));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        // A cached app-open ad is loaded so the return from the store can show whether it gets
        // used.
        MyApplication.adManager.loadAd(activity);
        idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://u.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
        // Back from the store no app-open ad shows until home resumes.
        assertFalse(SharedPrefs.suppressAds);
        Object cached = MyApplication.adManager.loadedAd;
        ((MyApplication) app).onMoveToForeground();
        idle();
        assertSame(cached, MyApplication.adManager.loadedAd);
        // Resuming home turns suppressAds back on and, with the update forced, builds and shows a
        // new dialog instead of reusing the closed one.
        controller.pause().resume();
        idle();
        assertTrue(SharedPrefs.suppressAds);
        assertNotSame(dialog, activity.updateDialog);
        assertTrue(activity.updateDialog.isShowing());
    }

    @Test
    public void optionalUpdateAndFailedFetches() throws Exception {
        // force_update 0 gives a Later button that only closes the dialog and starts nothing.
        remoteConfig(update(0, 1));
        MainActivity activity = home();
        AlertDialog dialog = activity.updateDialog;
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.later),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Malformed JSON and a failed fetch keep the stored values and show nothing.
        SharedPrefs.putInt("app_version", 0);
        remoteConfig("not json");
        assertNull(home().updateDialog);
        assertEquals("https://p.example/pp", SharedPrefs.getString("privacypolicy"));
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
        SharedPrefs.putString("telegramurl", "kept");
        assertNull(home().updateDialog);
        assertEquals("kept", SharedPrefs.getString("telegramurl"));
    }

    @Test
    public void ratingPromptHighRatingOpensStore() {
        MainActivity first = home();
        // The first launch sets aavsd at least 47 hours ahead, so waiting three seconds shows no
        // prompt.
        assertTrue(SharedPrefs.preferences.getLong("aavsd", 0) > System.currentTimeMillis() + 47L * 3600 * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(first.rateDialog);

        // With aavsd in the past the prompt is due; it is absent at 1.9 seconds and shown by 2.1,
        // so its delay falls in between.
        SharedPrefs.putLong("aavsd", System.currentTimeMillis() - 1000);
        MainActivity activity = home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(activity.rateDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = activity.rateDialog;
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setRating(5f);
        assertFalse(dialog.isShowing());
        assertTrue(SharedPrefs.getBoolean("xxxio"));
        assertEquals("market://details?id=com.wellelin.teligramweb",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(SharedPrefs.suppressAds);
    }

    @Test
    public void ratingPromptLowRatingLaterAndClose() {
        SharedPrefs.putLong("aavsd", System.currentTimeMillis() - 1000);
        MainActivity activity = home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((RatingBar) activity.rateDialog.findViewById(R.id.rate_bar)).setRating(3f);
        assertEquals("Thanks for rate us!", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefs.getBoolean("xxxio"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The runnable is called directly to reopen the dialog before each button is tried.
        new app.listeners.RatingDialogRunnable(activity).run();
        long now = System.currentTimeMillis();
        activity.rateDialog.findViewById(R.id.rate_later).performClick();
        assertFalse(activity.rateDialog.isShowing());
        // Later moves aavsd to 12 hours from now (now + 43,200,000 ms) and close to 36 hours; each
        // check allows one second of drift.
        assertEquals(now + 12L * 3600 * 1000, SharedPrefs.preferences.getLong("aavsd", 0), 1000);
        new app.listeners.RatingDialogRunnable(activity).run();
        activity.rateDialog.findViewById(R.id.rate_close).performClick();
        assertFalse(activity.rateDialog.isShowing());
        assertEquals(now + 36L * 3600 * 1000, SharedPrefs.preferences.getLong("aavsd", 0), 1000);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = home();
        // Back opens a non-cancelable exit dialog; a second press while it shows keeps the same
        // dialog rather than stacking another.
        activity.onBackPressed();
        ConfirmDialog dialog = activity.exitDialog;
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        activity.onBackPressed();
        assertSame(dialog, activity.exitDialog);
        // Either button dismisses the dialog and clears exitDialog, so the next back press builds
        // a new one.
        dialog.findViewById(R.id.btn_exit_yes).performClick();
        assertNull(activity.exitDialog);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ConfirmDialog second = activity.exitDialog;
        assertNotSame(dialog, second);
        second.findViewById(R.id.btn_exit_no).performClick();
        assertNull(activity.exitDialog);
        assertFalse(second.isShowing());
    }

    @Test
    public void adsOnHomeAndTheAppOpenAd() {
        MainActivity activity = home();
        // The native ad view is the card's first child, and the banner is the first child of the
        // ad container.
        CardView card = activity.findViewById(R.id.nativeadshomelayout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(card.getChildAt(0) instanceof NativeAdView);
        assertTrue(activity.bannerView instanceof AdView);
        assertSame(activity.bannerView, ((android.view.ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0));

        // Flag off: the cached app-open ad stays unused.
        MyApplication.adManager.loadAd(activity);
        idle();
        Object cached = MyApplication.adManager.loadedAd;
        NativeAd before = activity.nativeAd;
        SharedPrefs.suppressAds = false;
        ((MyApplication) app).onMoveToForeground();
        idle();
        // The same instances before and after show nothing was shown or reloaded.
        assertSame(cached, MyApplication.adManager.loadedAd);
        assertSame(before, activity.nativeAd);
        // Flag on: it shows over home, which reloads its native ad.
        SharedPrefs.suppressAds = true;
        ((MyApplication) app).onMoveToForeground();
        idle();
        // A shown ad is replaced by a freshly loaded one, so the cached instance differs.
        assertNotSame(cached, MyApplication.adManager.loadedAd);
        assertNotSame(before, activity.nativeAd);

        // With por_hgn_id stored under rmb_bgn_id, home sets both ad slots to GONE.
        SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
        MainActivity paid = home();
        assertEquals(View.GONE, paid.findViewById(R.id.nativeadshomelayout).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void restoredPurchaseHidesAds() {
        // The stored value alone does not hold: without an owned product the billing check
        // rewrites rmb_bgn_id to get_don_id.
        SharedPrefs.putString("rmb_bgn_id", "por_hgn_id");
        home();
        assertEquals("get_don_id", SharedPrefs.getString("rmb_bgn_id"));

        // Once remove_ads is owned, the check writes por_hgn_id back and both ad slots are hidden.
        BillingProcessor.addOwnedProductForTest("remove_ads");
        MainActivity activity = home();
        assertEquals("por_hgn_id", SharedPrefs.getString("rmb_bgn_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.nativeadshomelayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view_container).getVisibility());
        // A cached app-open ad is dropped by the restore.
        MyApplication.adManager.loadAd(activity);
        idle();
        assertNotNull(MyApplication.adManager.loadedAd);
        activity.onPurchaseHistoryRestored();
        assertNull(MyApplication.adManager.loadedAd);
    }
}
