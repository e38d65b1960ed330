/*
 * Common base for asset tasks that stores a key, an optional CheckInfo and an error, and leaves
 * execute to subclasses. Download progress is looked up by key in PadAssetManager on each call and
 * is not stored. The default listener methods ignore their argument and return this, so only
 * subclasses that override them register anything. getMessage gives the stored error's message, or
 * null when no error is set.
 */
package com.ralbetec.android.bundle.task;

import com.ralbetec.android.bundle.PadAssetManager;
import com.ralbetec.android.bundle.bean.CheckInfo;
import com.ralbetec.android.bundle.listener.OnCompleteListener;
import com.ralbetec.android.bundle.listener.OnFailureListener;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;

public abstract class BaseTask implements IAssetTask {

    CheckInfo checkInfo;

    // 下载资源标识
    String key;

    //异常
    Throwable error;

    public BaseTask(String key) {
        this.key = key;
    }

    public BaseTask(String key, CheckInfo checkInfo) {
        this.key = key;
        this.checkInfo = checkInfo;
    }

    @Override
    public CheckInfo getCheckInfo() {
        return checkInfo;
    }

    @Override
    public DynamicDownloadInfo getDownloadInfo2() {
        // Looks the key up again on every call, so the result follows the manager's current entry.
        return PadAssetManager.getInstance().getDownloadInfo(getKey());
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public IAssetTask addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    @Override
    public IAssetTask addOnCompleteListener(OnCompleteListener listener) {
        return this;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    @Override
    public String getMessage() {
        Throwable error = getError();
        if (error != null) {
            return error.getMessage();
        }
        return null;
    }
}
