/*
 * Logs asset pack state changes for the owning manager, and when a download is waiting for Wi-Fi
 * it asks the user once whether mobile data may be used.
 */
package com.ralbetec.android.bundle;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

class AssetManagerUtil$3 implements AssetPackStateUpdateListener {
    /**
     * Holds the most recent state received and is replaced on every update.
     */
    AssetPackState packState;
    AssetManagerUtil manager;

    @Override
    public void onStateUpdate(AssetPackState state) {
        packState = state;
        switch (packState.status()) {
            case 1: // 包下载正在等待
                Log.i(manager.logTag, "Pending");
                break;
            case 2: // 下载中
                // Percent from the byte counts; for example, 512 of 2048 bytes gives 25.00.
                double QUALITY_PERCENTAGE = packState.bytesDownloaded() * 100.0 / packState.totalBytesToDownload();
                Log.i(manager.logTag, "PercentDone=" + String.format("%.2f", QUALITY_PERCENTAGE));
                break;
            case 5: // 下载失败
                Log.e(manager.logTag, "" + packState.errorCode());
                break;
            case 7: // 等待 Wi-Fi，请求用户确认使用移动网络
                // The flag is set as soon as the dialog is requested, not when the user answers,
                // so this manager never shows a denied dialog again.
                if (!manager.confirmationRequested) {
                    manager.packManager.showCellularDataConfirmation(manager.activity)
                            .addOnSuccessListener(new OnSuccessListener<Integer>() {
                                @Override
                                public void onSuccess(Integer result) {
                                    // Only the result is logged; a result other than OK or
                                    // canceled logs nothing.
                                    if (result == Activity.RESULT_OK) {
                                        Log.d(manager.logTag, "Confirmation dialog has been accepted.");
                                    } else if (result == Activity.RESULT_CANCELED) {
                                        Log.d(manager.logTag, "Confirmation dialog has been denied by the user.");
                                    }
                                }
                            });
                    manager.confirmationRequested = true;
                }

                break;
        }
    }
}
