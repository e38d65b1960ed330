// Stand-in for Play Asset Delivery's AssetPackManagerFactory (com.google.android.play.core.assetpacks,
// not served): hands out the manager of a store that holds no asset packs.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {

    private AssetPackManagerFactory() {
    }

    public static AssetPackManager getInstance(Context context) {
        return new NoPacksAssetPackManager();
    }
}
