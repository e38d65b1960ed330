/*
 * Receives asset pack state updates with an empty body, so every update is discarded.
 */
package com.ralbetec.android.bundle;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

class AssetManagerUtil$4 implements AssetPackStateUpdateListener {
    @Override
    public void onStateUpdate(AssetPackState packState) {
    }
}
