// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
	AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
