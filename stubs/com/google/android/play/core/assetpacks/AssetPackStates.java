// Stand-in for Play Asset Delivery's AssetPackStates (com.google.android.play.core.assetpacks, not
// served): the states of the packs of one request, by pack name.
package com.google.android.play.core.assetpacks;

import java.util.Map;

public abstract class AssetPackStates {

    public abstract Map<String, AssetPackState> packStates();
}
