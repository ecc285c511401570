/*
 * Ad listener for MainActivity's native ad loader; its failure callback only checks that the load
 * error is non-null.
 */
package com.wellelin.teligramweb.Activities;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class AdFailedListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
    }
}
