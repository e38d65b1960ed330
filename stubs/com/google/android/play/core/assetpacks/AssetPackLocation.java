// Stand-in for Play Asset Delivery's AssetPackLocation (com.google.android.play.core.assetpacks, not
// served): where an installed pack keeps its asset files.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackLocation {

    public abstract String assetsPath();
}
