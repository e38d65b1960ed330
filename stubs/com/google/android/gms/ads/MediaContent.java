// Stand-in for the Google Mobile Ads SDK's MediaContent (com.google.android.gms.ads, not served).
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    /** Length of the video in seconds. */
    float getDuration();
}
