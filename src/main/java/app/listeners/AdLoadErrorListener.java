/*
 * Ad listener whose only work on a failed load is a null check of the error argument; no other
 * action follows.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoadErrorListener extends AdListener {
    // Failed ad loads are ignored.
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
    }
}
