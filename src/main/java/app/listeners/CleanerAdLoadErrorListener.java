package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ad callback whose failure handler only checks its argument.
 */
public final class CleanerAdLoadErrorListener extends AdListener {

    /**
     * Load failures are otherwise ignored. Nothing is retried or recorded.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Intrinsics.checkNotNullParameter(error, "adError");
    }
}
