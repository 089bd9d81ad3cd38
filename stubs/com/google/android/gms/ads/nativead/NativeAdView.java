// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// the frame holding a native ad's views. It takes either ad type; given the ad, it shows the ad's
// image in the media or image view and its icon in the icon view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
	private View headlineView, bodyView, callToActionView, iconView, mediaView, imageView;

	public NativeAdView(Context context) {
		super(context);
	}

	public void setHeadlineView(View v) {
		headlineView = v;
	}

	public void setBodyView(View v) {
		bodyView = v;
	}

	public void setCallToActionView(View v) {
		callToActionView = v;
	}

	public void setIconView(View v) {
		iconView = v;
	}

	public void setMediaView(View v) {
		mediaView = v;
	}

	public void setImageView(View v) {
		imageView = v;
	}

	public void setNativeAd(Object ad) {
		NativeAd a = (NativeAd) ad;
		for (View v : new View[]{mediaView, imageView}) {
			if (v != null)
				v.setBackground(a.getImages().get(0).getDrawable());
		}
		if (iconView != null && iconView.getBackground() == null)
			iconView.setBackground(a.getIcon().getDrawable());
	}
}
