package com.wellelin.teligramweb.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import prefs.SharedPrefs;

/** Shared steps of the web screen tests (not a test itself). */
final class WebTestSupport {
    private WebTestSupport() {
    }

    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String[] CAPTURE = {STORAGE, "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /** Fresh state: intro already seen, app-open flag on, unpaid, nothing donated. */
    static void reset() {
        forgetFileProviderRoots();
        forgetDexter();
        app.listeners.AdActivity.interstitialAd = null;
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.putBoolean("showintro", true);
        SharedPrefs.suppressAds = true;
        MyApplication.donated = false;
        MyApplication.snackbar = null;
    }

    /** FileProvider caches its roots in a static map; each test has a new storage dir. */
    static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Dexter keeps one static instance whose "request ongoing" flag a started DexterActivity leaves set. */
    static void forgetDexter() {
        try {
            java.lang.reflect.Field instance = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<TelegramWebActivity> launch() {
        ActivityController<TelegramWebActivity> c =
                Robolectric.buildActivity(TelegramWebActivity.class, new Intent()).setup();
        idle();
        return c;
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Dialog d, int id) {
        click(d.findViewById(id));
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    }

    /** Every known network reports DISCONNECTED. */
    static void goOffline() {
        for (NetworkInfo n : connectivity().getAllNetworkInfo()) {
            shadowOf(connectivity()).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, n.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    static void goOnline() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    static String snackText() {
        if (MyApplication.snackbar == null) return null;
        return ((TextView) MyApplication.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    static String message(Dialog d) {
        TextView tv = d.findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    /** A report with the given permissions denied, each permanently or not. */
    static MultiplePermissionsReport report(boolean permanently, String... denied) throws Exception {
        Constructor<MultiplePermissionsReport> c = MultiplePermissionsReport.class.getDeclaredConstructor();
        c.setAccessible(true);
        MultiplePermissionsReport r = c.newInstance();
        Method add = MultiplePermissionsReport.class.getDeclaredMethod("addDeniedPermissionResponse", PermissionDeniedResponse.class);
        add.setAccessible(true);
        for (String p : denied) add.invoke(r, PermissionDeniedResponse.from(p, permanently));
        return r;
    }

    /** Records what the page's file input receives. */
    static final class PageInput implements ValueCallback<Uri[]> {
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
