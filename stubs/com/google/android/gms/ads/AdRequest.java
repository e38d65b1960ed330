// Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads, not served).
package com.google.android.gms.ads;

public class AdRequest {

    /** The request went through and the network had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
