package app.listeners;

import com.wellelin.teligramweb.Application.MyApplication;

// Callback for the host's interstitial ad: clears the cached ad, and m() also makes the host load a new one.
public final class InterstitialHostCallbackB extends android.support.v4.media.b_2 {
    public final AdActivity host;

    public InterstitialHostCallbackB(AdActivity host) {
        this.host = host;
    }

    @Override
    public void m() {
        AdActivity.interstitialAd = null;
        host.loadInterstitialAd();
        MyApplication.donated = false;
    }

    /**
     * q() drops the cached ad without reloading and leaves MyApplication.donated unchanged.
     */
    @Override
    public void q() {
        AdActivity.interstitialAd = null;
    }

    /**
     * o() also clears the cached ad, unlike the rewarded callback.
     */
    @Override
    public void o(z3.a_2 rewardedAd) {
        AdActivity.interstitialAd = null;
        MyApplication.donated = false;
    }
}
