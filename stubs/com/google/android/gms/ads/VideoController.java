// Stand-in for Google Mobile Ads (com.google.android.gms.ads), serving a plain house ad:
// the controller of an ad's video; the house ad has no video to control.
package com.google.android.gms.ads;

public class VideoController {
}
