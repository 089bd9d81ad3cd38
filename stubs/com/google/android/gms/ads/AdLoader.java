// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// the loader of native ads. Loading answers on the main thread with the house ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
	private final Builder builder;

	AdLoader(Builder builder) {
		this.builder = builder;
	}

	/**
	 * Unlike the real loader, which fetches ads and can fail, this stub ignores the request and
	 * always posts the house ad.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (builder.nativeListener != null)
					builder.nativeListener.onNativeAdLoaded(new NativeAd());
				if (builder.unifiedListener != null)
					builder.unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
				if (builder.adListener != null)
					builder.adListener.onAdLoaded();
			}
		});
	}

	public static class Builder {
		NativeAd.OnNativeAdLoadedListener nativeListener;
		UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
		AdListener adListener;

		public Builder(Context context, String adUnitId) {
		}

		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
			nativeListener = listener;
			return this;
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			unifiedListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
