// Stand-in for the Google Mobile Ads SDK's
// com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (not served on Maven Central): the
// result of RewardedAd.load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
