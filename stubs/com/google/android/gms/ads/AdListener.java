// Stand-in for Google Mobile Ads' AdListener: the ad service is not rebuilt, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
