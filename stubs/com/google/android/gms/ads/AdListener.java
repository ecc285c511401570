// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdListener (not served on
// Maven Central): load events of banner and native ads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
