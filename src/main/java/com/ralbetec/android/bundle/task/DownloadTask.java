/*
 * Download task for a single asset. The listener methods register under this task's key with
 * ListenerManager, and execute starts the download for that key through the pad asset
 * implementation. A null or empty key makes the listener methods skip registration, but execute
 * still passes that key to startDownload.
 */
package com.ralbetec.android.bundle.task;

import android.text.TextUtils;

import com.ralbetec.android.bundle.ListenerManager;
import com.ralbetec.android.bundle.PadAssetManager;
import com.ralbetec.android.bundle.PadAssetManagerImpl;
import com.ralbetec.android.bundle.listener.OnCompleteListener;
import com.ralbetec.android.bundle.listener.OnFailureListener;

public class DownloadTask extends BaseTask {

    public DownloadTask(String key) {
        super(key);
    }

    @Override
    public IAssetTask addOnFailureListener(OnFailureListener listener) {
        if (TextUtils.isEmpty(getKey())) {
            return this;
        }
        ListenerManager.getInstance().setDownloadFailureListener(getKey(), listener);
        return this;
    }

    @Override
    public IAssetTask addOnCompleteListener(OnCompleteListener listener) {
        if (TextUtils.isEmpty(getKey())) {
            return this;
        }
        ListenerManager.getInstance().setDownloadCompleteListener(getKey(), listener);
        return this;
    }

    /**
     * Casts the manager's IPadAsset to PadAssetManagerImpl, so any other implementation fails here
     * with ClassCastException.
     */
    @Override
    public void execute() {
        ((PadAssetManagerImpl) PadAssetManager.getInstance().getIPadAsset()).startDownload(getKey());
    }
}
