// Stand-in for Unity Ads' UnityAdsLoadOptions (com.unity3d.ads, not served): extra load settings,
// none set by the app.
package com.unity3d.ads;

public class UnityAdsLoadOptions {
}
