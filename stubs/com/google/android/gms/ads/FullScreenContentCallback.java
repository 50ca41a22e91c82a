// Stand-in for Google Mobile Ads (stubs/): shows no real ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void onAdClicked() {
	}

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(final AdError pAdError) {
	}

	public void onAdImpression() {
	}

	public void onAdShowedFullScreenContent() {
	}
}
