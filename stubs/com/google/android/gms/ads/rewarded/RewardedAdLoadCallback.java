// Stand-in for Google Mobile Ads (stubs/): shows no real ad.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
	public void onAdLoaded(final RewardedAd pRewardedAd) {
	}

	public void onAdFailedToLoad(final LoadAdError pLoadAdError) {
	}
}
