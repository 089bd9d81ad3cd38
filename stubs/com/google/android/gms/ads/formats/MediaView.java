// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// the older media view: a plain frame the ad's image is shown in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
	public MediaView(Context context) {
		super(context);
	}
}
