// Stand-in for Unity Ads' UnityAdsShowOptions (com.unity3d.ads, not served): extra show settings,
// none set by the app.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
