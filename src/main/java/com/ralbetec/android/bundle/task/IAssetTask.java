/*
 * Common contract for asset check and download tasks. Callers read CheckInfo, the download record
 * and the key, attach failure and complete listeners through methods that return the task for
 * chaining, and then call execute. getMessage reports the error text.
 */
package com.ralbetec.android.bundle.task;

import com.ralbetec.android.bundle.bean.CheckInfo;
import com.ralbetec.android.bundle.listener.OnCompleteListener;
import com.ralbetec.android.bundle.listener.OnFailureListener;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;

public interface IAssetTask {

    CheckInfo getCheckInfo();

    /**
     * Current download record for getKey; BaseTask looks it up on each call rather than holding
     * it.
     */
    DynamicDownloadInfo getDownloadInfo2();

    String getKey();

    /**
     * 添加失败回调
     *
     * @param listener 回调接口
     */
    IAssetTask addOnFailureListener(OnFailureListener listener);

    /**
     * 添加完成回调
     *
     * @param listener 回调接口
     */
    IAssetTask addOnCompleteListener(OnCompleteListener listener);

    /**
     * 执行任务
     */
    void execute();

    /**
     * 获取错误信息
     * @return 错误信息
     */
    String getMessage();
}
