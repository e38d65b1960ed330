/*
 * Single-method callback that receives the IAssetTask reported as failed.
 */
package com.ralbetec.android.bundle.listener;

import com.ralbetec.android.bundle.task.IAssetTask;

/**
 * 任务失败监听
 */
public interface OnFailureListener {

    void onFailure(IAssetTask task);
}
