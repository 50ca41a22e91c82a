// Stand-in for Google Mobile Ads (stubs/): shows no real ad.
package com.google.android.gms.ads;

public class AdError {
	private final int mCode;
	private final String mMessage;

	public AdError(final int pCode, final String pMessage) {
		mCode = pCode;
		mMessage = pMessage;
	}

	@Override
	public String toString() {
		return "AdError code " + mCode + ": " + mMessage;
	}
}
