/*
 * Listens for split-install session updates; the callback body is empty, so every update is
 * ignored.
 */
package com.ralbetec.android.bundle;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

class AssetManagerUtil$1 implements SplitInstallStateUpdatedListener {
    /**
     * 包获取到更新
     */
    @Override
    public void onStateUpdate(SplitInstallSessionState splitInstallSessionState) {

    }
}
