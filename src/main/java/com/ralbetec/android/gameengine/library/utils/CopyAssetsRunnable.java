/*
 * Runs the owner's copy, then posts message 1 to its handler on success, or message 0 carrying
 * errorMessage on failure.
 */
package com.ralbetec.android.gameengine.library.utils;

class CopyAssetsRunnable implements Runnable {
    AssetsFileUtils owner;
    String assetPath;
    String targetPath;

    @Override
    public void run() {
        owner.copyAssets(owner.context, assetPath, targetPath);
        if (owner.success) {
            owner.handler.obtainMessage(1).sendToTarget();
        } else {
            owner.handler.obtainMessage(0, owner.errorMessage).sendToTarget();
        }
    }
}
