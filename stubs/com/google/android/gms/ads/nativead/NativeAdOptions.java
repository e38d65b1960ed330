// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (com.google.android.gms.ads.nativead,
// not served).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    private final boolean returnUrlsForImageAssets;
    private final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        videoOptions = builder.videoOptions;
    }

    public static final class Builder {
        private boolean returnUrlsForImageAssets;
        private VideoOptions videoOptions;

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            returnUrlsForImageAssets = returnUrls;
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
