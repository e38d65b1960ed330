/*
 * Single-method callback that receives an IAssetTask on each reported download state update.
 */
package com.ralbetec.android.bundle.listener;

import com.ralbetec.android.bundle.task.IAssetTask;

public interface OnStateUpdateListener {

    //下载过程中状态更新回调
    void onStateUpdate(IAssetTask progressInfo);
}
