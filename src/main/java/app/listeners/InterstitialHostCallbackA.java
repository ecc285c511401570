package app.listeners;

import com.wellelin.teligramweb.Application.MyApplication;

// Callback for the host's rewarded ad: clears the cached ad, and m() also makes the host load a new one.
public final class InterstitialHostCallbackA extends android.support.v4.media.b_2 {
    public final AdActivity host;

    public InterstitialHostCallbackA(AdActivity host) {
        this.host = host;
    }

    @Override
    public void m() {
        AdActivity.rewardedAd = null;
        MyApplication.donated = false;
        host.loadRewardedAd();
    }

    /**
     * q() only clears the cached rewarded ad and the flag. Unlike m(), it does not ask the host
     * for a new ad.
     */
    @Override
    public void q() {
        AdActivity.rewardedAd = null;
        MyApplication.donated = false;
    }

    /**
     * o() keeps the cached ad and only resets MyApplication.donated.
     */
    @Override
    public void o(z3.a_2 rewardedAd) {
        MyApplication.donated = false;
    }
}
