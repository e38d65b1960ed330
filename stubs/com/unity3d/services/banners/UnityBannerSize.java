// Stand-in for Unity Ads' UnityBannerSize (com.unity3d.services.banners, not served): a banner's
// size in dp.
package com.unity3d.services.banners;

public class UnityBannerSize {

    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
