// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// the older unified native ad type; it carries the same house ad as nativead.NativeAd.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.nativead.NativeAd;

public class UnifiedNativeAd extends NativeAd {
	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
