// Stand-in for Play Asset Delivery's AssetPackStateUpdateListener (com.google.android.play.core.assetpacks,
// not served): hears a pack's state changes through the served play core-common listener.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.listener.StateUpdatedListener;

public interface AssetPackStateUpdateListener extends StateUpdatedListener<AssetPackState> {
}
