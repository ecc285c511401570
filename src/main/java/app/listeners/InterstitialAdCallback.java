package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.wellelin.teligramweb.Application.MyApplication;

// Callback for the host's interstitial ad: clears the cached ad, and dismissal also makes the host load a new one.
public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final AdActivity host;

    public InterstitialAdCallback(AdActivity host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdActivity.interstitialAd = null;
        host.loadInterstitialAd();
        MyApplication.donated = false;
    }

    /**
     * Showing drops the cached ad without reloading and leaves MyApplication.donated unchanged.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        AdActivity.interstitialAd = null;
    }

    /**
     * A failure to show also clears the cached ad, unlike the rewarded callback.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdActivity.interstitialAd = null;
        MyApplication.donated = false;
    }
}
