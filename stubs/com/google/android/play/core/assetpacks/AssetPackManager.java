// Stand-in for Play Asset Delivery's AssetPackManager (com.google.android.play.core.assetpacks, not
// served): the calls the app makes on the asset-pack store.
package com.google.android.play.core.assetpacks;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface AssetPackManager {

    void registerListener(AssetPackStateUpdateListener listener);

    Task<Integer> showCellularDataConfirmation(Activity activity);

    Task<AssetPackStates> fetch(List<String> packNames);

    AssetPackLocation getPackLocation(String packName);

    Task<Void> removePack(String packName);

    AssetPackStates cancel(List<String> packNames);

    Task<AssetPackStates> getPackStates(List<String> packNames);
}
