/*
 * Batch check over several asset keys. The listener methods register the same listener under each
 * key with ListenerManager, and execute asks the pad asset implementation to fetch states one key
 * at a time. The base key is null, so getKey and getDownloadInfo2 refer to no single asset. A null
 * or empty key list turns all three methods into no-ops.
 */
package com.ralbetec.android.bundle.task;

import com.ralbetec.android.bundle.ListenerManager;
import com.ralbetec.android.bundle.PadAssetManager;
import com.ralbetec.android.bundle.PadAssetManagerImpl;
import com.ralbetec.android.bundle.listener.OnCompleteListener;
import com.ralbetec.android.bundle.listener.OnFailureListener;

import java.util.List;

public class CheckTask extends BaseTask {

    private List keys;

    public CheckTask(List keys) {
        super(null);
        this.keys = keys;
    }

    @Override
    public IAssetTask addOnFailureListener(OnFailureListener listener) {
        if (keys == null || keys.size() == 0) {
            return this;
        }
        // The raw list is cast to List<String>; an element that is not a String throws
        // ClassCastException when the loop reaches it.
        for (String key : (List<String>) keys) {
            ListenerManager.getInstance().setCheckFailureListener(key, listener);
        }
        return this;
    }

    @Override
    public IAssetTask addOnCompleteListener(OnCompleteListener listener) {
        if (keys == null || keys.size() == 0) {
            return this;
        }
        for (String key : (List<String>) keys) {
            ListenerManager.getInstance().setCheckCompleteListener(key, listener);
        }
        return this;
    }

    @Override
    public void execute() {
        if (keys == null || keys.size() == 0) {
            return;
        }
        // Each key is fetched by casting the manager's IPadAsset to PadAssetManagerImpl, so that
        // implementation must be the one installed.
        for (String key : (List<String>) keys) {
            ((PadAssetManagerImpl) PadAssetManager.getInstance().getIPadAsset()).fetchAssetStates(key);
        }
    }
}
