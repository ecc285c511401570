/*
 * Ad callback that moves the splash screen on to the main screen once the ad it waited on is
 * closed.
 */
package app.listeners;

import com.wellelin.teligramweb.Activities.SplashActivity;
import com.wellelin.teligramweb.Application.MyApplication;

public final class SplashCallback implements MyApplication.AdCallback {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.navigateToMain();
    }
}
