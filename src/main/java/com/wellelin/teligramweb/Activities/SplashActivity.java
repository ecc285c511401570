/*
 * Splash screen that inflates its layout, plays the zoom_out animation on the logo, and attaches a
 * SplashAnimationListener holding this activity. navigateToMain starts MainActivity and then
 * finishes the splash, so the back button does not return to it.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;

import databinding.ActivitySplashBinding;

import app.listeners.SplashAnimationListener;
import app.listeners.ThemeActivity;

import com.wellelin.teligramweb.R;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends ThemeActivity {


    public ActivitySplashBinding binding;

    /**
     * Never returns null. Calling it before onCreate assigns binding throws instead.
     */
    public final ActivitySplashBinding getBinding() {
        ActivitySplashBinding splashBinding = this.binding;
        if (splashBinding != null) {
            return splashBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * finish follows startActivity, which removes the splash from the back stack.
     */
    public final void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivitySplashBinding inflate = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_splash, null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());

        Animation zoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        Intrinsics.checkNotNullExpressionValue(zoomOut, "loadAnimation(applicationContext, R.anim.zoom_out)");
        // The field is read again after the assignment above, so the throw branch below is reached
        // only if binding is null at that point.
        ActivitySplashBinding splashBinding = this.binding;
        if (splashBinding != null) {
            splashBinding.splashLogo.startAnimation(zoomOut);
            // The listener is attached right after startAnimation inside onCreate, before the view
            // has been drawn, so it is in place before the animation can end.
            zoomOut.setAnimationListener(new SplashAnimationListener(this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
