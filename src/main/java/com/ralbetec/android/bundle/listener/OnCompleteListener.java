/*
 * Single-method callback that receives the IAssetTask reported as complete.
 */
package com.ralbetec.android.bundle.listener;

import com.ralbetec.android.bundle.task.IAssetTask;

/**
 * 任务完成
 */
public interface OnCompleteListener {

    void onComplete(IAssetTask task);
}
