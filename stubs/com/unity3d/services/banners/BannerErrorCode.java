// Stand-in for Unity Ads' BannerErrorCode (com.unity3d.services.banners, not served).
package com.unity3d.services.banners;

public enum BannerErrorCode {
    NO_FILL
}
