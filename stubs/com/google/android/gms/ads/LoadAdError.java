// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// the error given when an ad fails to load (the house ad never fails).
package com.google.android.gms.ads;

public class LoadAdError {
	private final int code;
	private final String message;

	public LoadAdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
