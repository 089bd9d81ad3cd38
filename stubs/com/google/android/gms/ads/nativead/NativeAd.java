// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// a native ad with plain house texts, a solid-colour icon and one solid-colour image.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
	private final MediaContent mediaContent = new MediaContent();

	public String getHeadline() {
		return "House ad";
	}

	public String getBody() {
		return "Your message could be shown here.";
	}

	public String getCallToAction() {
		return "Open";
	}

	public Image getIcon() {
		return new Image(0xFF3F7FBF);
	}

	public List<Image> getImages() {
		List<Image> images = new ArrayList<Image>();
		images.add(new Image(0xFFD0D0D0));
		return images;
	}

	public MediaContent getMediaContent() {
		return mediaContent;
	}

	public static class Image {
		private final Drawable drawable;

		Image(int color) {
			drawable = new ColorDrawable(color);
		}

		public Drawable getDrawable() {
			return drawable;
		}
	}

	public interface OnNativeAdLoadedListener {
		void onNativeAdLoaded(NativeAd ad);
	}
}
