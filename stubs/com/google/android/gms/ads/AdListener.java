// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// the listener told about an ad's life; every method does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdOpened() {
	}

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}
}
