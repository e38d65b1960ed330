// Part of the Play Asset Delivery stand-in (com.google.android.play.core.assetpacks, not served): a
// store with no asset packs. No pack is installed, every pack is unknown, and each request that
// needs a pack fails.
package com.google.android.play.core.assetpacks;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

final class NoPacksAssetPackManager implements AssetPackManager {

    @Override
    public void registerListener(AssetPackStateUpdateListener listener) {
        // No pack ever changes state, so the listener is never called.
    }

    @Override
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return unavailable("no pack is waiting for Wi-Fi");
    }

    @Override
    public Task<AssetPackStates> fetch(List<String> packNames) {
        return unavailable(packNames);
    }

    @Override
    public AssetPackLocation getPackLocation(String packName) {
        return null;
    }

    @Override
    public Task<Void> removePack(String packName) {
        return unavailable(packName);
    }

    @Override
    public AssetPackStates cancel(List<String> packNames) {
        return new AssetPackStates() {
            @Override
            public java.util.Map<String, AssetPackState> packStates() {
                return Collections.emptyMap();
            }
        };
    }

    @Override
    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return unavailable(packNames);
    }

    private static <T> Task<T> unavailable(Object what) {
        return Tasks.forException(new IllegalStateException("asset pack unavailable: " + what));
    }
}
