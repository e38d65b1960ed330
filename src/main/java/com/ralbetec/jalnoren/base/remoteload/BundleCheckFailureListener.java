/*
 * Gathers per-task failures from a bundle asset check. When the number of failures reaches the
 * number of checked tasks, it stores result code 4 on the owner and passes the collected keys to
 * the callback. The owner, the three lists and the callback are package fields that must be set
 * before onFailure runs.
 */
package com.ralbetec.jalnoren.base.remoteload;

import com.ralbetec.android.bundle.listener.OnFailureListener;
import com.ralbetec.android.bundle.task.IAssetTask;
import com.ralbetec.android.log.klog.KLog;

import java.util.List;

class BundleCheckFailureListener implements OnFailureListener {
    RemoteLoadImpl owner;
    List failedTaskNames;
    List failedTasks;
    List allTasks;
    CheckListener checkCallback;

    @Override
    public void onFailure(IAssetTask iAssetTask) {
        if (iAssetTask != null) {
            failedTaskNames.add(iAssetTask.getKey());
            failedTasks.add(new RemoteLoadTask(iAssetTask, -1));
            KLog.debugWithTag("DownLoadManagerImpl", "Bundle下载，子包校验异常-" + iAssetTask.getKey() + "：" + iAssetTask.getMessage());
        } else {
            // A null task still adds an empty key, so it counts toward the total compared below.
            failedTaskNames.add("");
            KLog.debugWithTag("DownLoadManagerImpl", "Bundle下载，子包校验异常- task == null");
        }
        // Completion is judged by count alone. With three tasks, the third failure report fires
        // the callback.
        if (failedTaskNames.size() == allTasks.size()) {
            owner.checkResult = 4;
            checkCallback.onCheckResult(owner.checkResult, failedTaskNames);
            KLog.debugWithTag("DownLoadManagerImpl", "Bundle下载，Bundle校验完成：");
        }
    }
}
