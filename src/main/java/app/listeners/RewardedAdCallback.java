package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.wellelin.teligramweb.Application.MyApplication;

// Callback for the host's rewarded ad: clears the cached ad, and dismissal also makes the host load a new one.
public final class RewardedAdCallback extends FullScreenContentCallback {
    public final AdActivity host;

    public RewardedAdCallback(AdActivity host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdActivity.rewardedAd = null;
        MyApplication.donated = false;
        host.loadRewardedAd();
    }

    /**
     * Showing only clears the cached rewarded ad and the flag. Unlike dismissal, it does not ask the host
     * for a new ad.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        AdActivity.rewardedAd = null;
        MyApplication.donated = false;
    }

    /**
     * A failure to show keeps the cached ad and only resets MyApplication.donated.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.donated = false;
    }
}
