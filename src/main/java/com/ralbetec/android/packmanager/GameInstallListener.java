/*
 * Wraps an IGameInstallListener in a weak reference so this adapter does not keep the caller's
 * listener reachable. Unzip failures and install success are forwarded only while the target is
 * still reachable; otherwise they are dropped.
 */
package com.ralbetec.android.packmanager;

import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener;

import java.lang.ref.WeakReference;

/**
 * 安装游戏的监听
 *
 */

public class GameInstallListener implements IGameInstallListener {
    private WeakReference<IGameInstallListener> listenerRef;

    public GameInstallListener(IGameInstallListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void unzipFailed(String packageName) {
        // get() is read once into a local so the null check and the call use the same object.
        IGameInstallListener listener = listenerRef.get();
        if (listener != null) {
            listener.unzipFailed(packageName);
        }
    }

    @Override
    public void installSuccess() {
        IGameInstallListener listener = listenerRef.get();
        if (listener != null) {
            listener.installSuccess();
        }
    }

    // Not forwarded to the wrapped listener.
    @Override
    public void cancelled() {
    }

    @Override
    public void unzipProgressUpdate(String progress) {
        // Progress, like cancellation, is not forwarded to the wrapped listener.
    }

}
