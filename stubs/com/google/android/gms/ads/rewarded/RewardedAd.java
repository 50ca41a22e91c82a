// Stand-in for Google Mobile Ads (stubs/): shows no real ad.
// Loading always succeeds on the main thread; showing grants a reward of 1 and dismisses at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Ignores context, ad unit and request and never fails to load, unlike the Google Mobile Ads SDK,
 * which fetches each ad.
 */
public class RewardedAd {
	private FullScreenContentCallback mFullScreenContentCallback;

	public static void load(final Context pContext, final String pAdUnitId, final AdRequest pAdRequest, final RewardedAdLoadCallback pLoadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> pLoadCallback.onAdLoaded(new RewardedAd()));
	}

	public void setFullScreenContentCallback(final FullScreenContentCallback pFullScreenContentCallback) {
		mFullScreenContentCallback = pFullScreenContentCallback;
	}

	public void show(final Activity pActivity, final OnUserEarnedRewardListener pRewardListener) {
		if (mFullScreenContentCallback != null) {
			mFullScreenContentCallback.onAdShowedFullScreenContent();
			mFullScreenContentCallback.onAdImpression();
		}
		pRewardListener.onUserEarnedReward(new RewardItem() {
			@Override
			public int getAmount() {
				return 1;
			}

			@Override
			public String getType() {
				return "reward";
			}
		});
		if (mFullScreenContentCallback != null) {
			mFullScreenContentCallback.onAdDismissedFullScreenContent();
		}
	}
}
