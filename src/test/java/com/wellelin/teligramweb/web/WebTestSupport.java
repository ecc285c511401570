/*
 * Shared steps for the web screen tests. reset and launch bring up a TelegramWebActivity from a
 * known state, and grant and the network helpers change Robolectric's permission and connectivity
 * shadows. chooseFile plays the part of the page's file input by calling the webview's chrome
 * client with a PageInput that records every answer. Helpers that start work idle afterwards, so
 * callers can assert at once.
 */
package com.wellelin.teligramweb.web;

import static com.wellelin.teligramweb.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import prefs.SharedPrefs;

/** Shared steps of the web screen tests (not a test itself). */
final class WebTestSupport {
    private WebTestSupport() {
    }

    /**
     * Storage, camera and audio recording; the camera and camcorder tests grant all three before
     * picking.
     */
    static final String[] CAPTURE = {STORAGE, "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /** Fresh state: intro already seen, app-open flag on, unpaid, nothing donated. */
    static void reset() {
        resetState();
        SharedPrefs.putBoolean("showintro", true);
    }

    static ActivityController<TelegramWebActivity> launch() {
        // setup takes the activity through creation to resume; idle then runs the work posted on
        // the main looper during startup, so tests see the settled screen.
        ActivityController<TelegramWebActivity> c =
                Robolectric.buildActivity(TelegramWebActivity.class, new Intent()).setup();
        idle();
        return c;
    }

    static void click(Dialog d, int id) {
        TestSupport.click(d.findViewById(id));
    }

    static void grant(String... permissions) {
        // Granted on the application's shadow, so permission checks made through the app see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    }

    /** Every known network reports DISCONNECTED. */
    static void goOffline() {
        // Each known network is replaced by a disconnected info of the same type.
        for (NetworkInfo n : connectivity().getAllNetworkInfo()) {
            shadowOf(connectivity()).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, n.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    static void goOnline() {
        // Only wifi is set to connected; the other types keep whatever goOffline gave them.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    static String snackText() {
        // Null until a snackbar has been created.
        if (MyApplication.snackbar == null) return null;
        return ((TextView) MyApplication.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** Records what the page's file input receives. */
    static final class PageInput implements ValueCallback<Uri[]> {
        /**
         * One entry per answer; a null entry means the chooser was answered with nothing.
         */
        final List<Uri[]> values = new ArrayList<>();

        @Override
        public void onReceiveValue(Uri[] value) {
            values.add(value);
        }
    }

    /** The page's `<input type=file>`: asks the screen's chrome client for a file. */
    static PageInput chooseFile(TelegramWebActivity a) {
        PageInput input = new PageInput();
        WebView w = a.webview;
        // Single-file mode, any type accepted and no capture. createIntent gives a plain
        // GET_CONTENT; idle then lets the chooser dialog show.
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, input, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        idle();
        return input;
    }
}
