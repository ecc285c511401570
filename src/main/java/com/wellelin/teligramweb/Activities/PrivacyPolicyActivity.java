/*
 * Displays the privacy policy in a WebView with JavaScript enabled, loading the address stored
 * under the "privacypolicy" preference or a built-in default, and gives the back button a click
 * listener.
 */
package com.wellelin.teligramweb.Activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.wellelin.teligramweb.R;

import kotlin.jvm.internal.Intrinsics;
import app.listeners.AdActivity;
import app.listeners.PolicyFeedbackClickListener;
import prefs.SharedPrefs;

public final class PrivacyPolicyActivity extends AdActivity {
    public static final int DEFAULT_INT = 0;

    /**
     * Empty until onCreate replaces it with the preference lookup; the null check there throws if
     * that lookup returns null.
     */
    public String privacyPolicyUrl = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);
        String url = SharedPrefs.getString("privacypolicy", "http://privacy.example/teleweb/tele_web_privacy_policy.html");
        Intrinsics.checkNotNull(url);
        privacyPolicyUrl = url;
        ((WebView) findViewById(R.id.webview)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findViewById(R.id.webview)).getSettings().setLoadWithOverviewMode(true);
        ((WebView) findViewById(R.id.webview)).loadUrl(privacyPolicyUrl);
        ((ImageButton) findViewById(R.id.backbtnprivacy)).setOnClickListener(new PolicyFeedbackClickListener(PrivacyPolicyActivity.this, DEFAULT_INT));
    }
}
