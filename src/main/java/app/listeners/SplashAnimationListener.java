/*
 * Animation listener for the splash screen that acts only when an animation ends. At that point it
 * fades in two views from the activity binding. It then either routes through an app-open ad or
 * goes straight to the main screen. The ad path runs only while rmb_bgn_id still holds its
 * get_don_id default, compared ignoring case, and the application instance exists. In that case,
 * SplashCallback calls navigateToMain when the ad closes.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.wellelin.teligramweb.Activities.SplashActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import kotlin.text.StringsKt;

import prefs.SharedPrefs;

public final class SplashAnimationListener implements Animation.AnimationListener {
    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation fadeIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
        Intrinsics.checkNotNullExpressionValue(fadeIn, "loadAnimation(applicationContext, R.anim.fade_in)");
        activity.getBinding().fadeInView.startAnimation(fadeIn);
        activity.getBinding().fadeInView.setVisibility(View.VISIBLE);
        Animation circleFadeIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.circle_fade_in);
        Intrinsics.checkNotNullExpressionValue(circleFadeIn, "loadAnimation(applicationContext, R.anim.circle_fade_in)");
        activity.getBinding().circleView.startAnimation(circleFadeIn);
        activity.getBinding().circleView.setVisibility(View.VISIBLE);
        // Unless ads were removed by a purchase, an interstitial is shown before moving on.
        if (StringsKt.equals(SharedPrefs.getString("rmb_bgn_id", "get_don_id"), "get_don_id", true)) {
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                SplashCallback callback = new SplashCallback(activity);
                // The ad manager is created lazily from the application and kept in the static
                // field, so later calls reuse the same instance.
                if (MyApplication.adManager == null) {
                    MyApplication.adManager = application.new AppOpenAdManager();
                }
                MyApplication.AppOpenAdManager adManager = MyApplication.adManager;
                Intrinsics.checkNotNull(adManager);
                // Returning here leaves navigation to the callback. Falling through as well would
                // call navigateToMain a second time.
                adManager.showAdThen(activity, callback);
                return;
            }
        }
        // Reached when ads were removed by a purchase or no application instance exists.
        activity.navigateToMain();
    }
}
