/*
 * Holds an asset task together with an integer priority, both fixed when the object is
 * constructed.
 */
package com.ralbetec.jalnoren.base.remoteload;

import com.ralbetec.android.bundle.task.IAssetTask;

public class RemoteLoadTask {
    private IAssetTask assetTask;
    private int priority;

    public RemoteLoadTask(IAssetTask assetTask, int priority) {
        this.assetTask = assetTask;
        this.priority = priority;
    }
}
