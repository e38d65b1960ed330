/*
 * Singleton that turns downloader progress reports into stored bundle state, queue actions and
 * EventBus events. startDownloadTask and enqueueDownloadTask wrap an id in a ConsumptionTask keyed
 * by fast-follow or on-demand mode, and place it at the end or the front of the LineUpTaskHelp
 * queue. updateDownloadState copies sizes and progress into a DownloadStateInfo, writes them to
 * the bundle table, maps the downloader state to a business state and passes it to
 * saveDownloadState. saveDownloadState stores the status columns and posts a BundleDownloadEvent.
 * getDownloadState keeps one DownloadStateInfo per key in an in-memory map shared by all callers,
 * and removeDownloadState drops entries from it.
 */
package com.ralbetec.android.bundle.business;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralbetec.android.bundle.PadAssetManager;
import com.ralbetec.android.bundle.business.bean.DownloadStateInfo;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.bundle.business.db.BusinessInfo;
import com.ralbetec.android.bundle.business.db.helper.DBDataBundleHelper;
import com.ralbetec.android.bundle.business.db.helper.DBDataBusinessHelper;
import com.ralbetec.android.bundle.business.event.BundleDownloadEvent;
import com.ralbetec.android.bundle.business.task.ConsumptionTask;
import com.ralbetec.android.bundle.business.task.LineUpTaskHelp;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;
import com.ralbetec.android.bundle.util.AssetsHelper;
import com.ralbetec.android.log.klog.KLog;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseDownLoadInfoManager {

    private static String TAG = "BaseDownLoadInfoManager";
    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread cannot
     * see a non-null reference before the constructor has finished.
     */
    private static volatile BaseDownLoadInfoManager instance;
    /**
     * Raw map from a bundle key string to the DownloadStateInfo built by getDownloadState; an
     * entry stays until removeDownloadState removes it.
     */
    private final Map downloadStates;

    private BaseDownLoadInfoManager() {
        downloadStates = new HashMap();
    }

    public static BaseDownLoadInfoManager getInstance() {
        if (instance == null) {
            // The lock is PadAssetManager.class rather than this class, so any other code that
            // synchronizes on that class shares this lock.
            synchronized (PadAssetManager.class) {
                if (instance == null) {
                    instance = new BaseDownLoadInfoManager();
                }
            }
        }
        return instance;
    }

    public void startDownloadTask(String downloadId) {
        ConsumptionTask downloadTask = new ConsumptionTask();
        downloadTask.downloadId = downloadId;
        // One fast-follow check sets both bundleKey and taskId, so every task of the same mode
        // carries the same taskId string.
        if (DBDataBusinessHelper.isFastFollow(downloadId)) {
            downloadTask.bundleKey = Constant.FAST_FOLLOW_MODE;
            downloadTask.taskId = Constant.FAST_FOLLOW_MODE;
        } else {
            downloadTask.bundleKey = Constant.ON_DEMAND_MODE;
            downloadTask.taskId = Constant.ON_DEMAND_MODE;
        }
        // Appends to the end of the queue, whereas enqueueDownloadTask uses insertFirst so its
        // task runs ahead of those already waiting.
        LineUpTaskHelp.getInstance().enqueue(downloadTask);
    }

    public void postDownloadEvent(String packageIdent) {
        BusinessInfo bb = DBDataBusinessHelper.findByPackageIdent(packageIdent);
        // An identifier with no business record posts no event.
        if (bb != null) {
            EventBus.getDefault().post(new BundleDownloadEvent(bb));
        }
    }

    /**
     * 获取  资源包key（业务id）下载进度
     *
     * @param key 资源包key（业务id）
     * @return 资源包下载进度
     */
    public DownloadStateInfo getDownloadState(String key) {
        // Returns null when the platform is unsupported, the same result as a key with no download
        // info, so callers must handle null in both cases.
        if (!PadAssetManager.getInstance().isSupport()) {
            return null;
        }
        // A cached entry is returned as it is, without asking the downloader for fresh progress.
        DownloadStateInfo downloadStateInfo = (DownloadStateInfo) downloadStates.get(key);
        if (downloadStateInfo == null) {
            DynamicDownloadInfo downloadInfo =
                    PadAssetManager.getInstance()
                            .getDownloadInfo(key);
            if (downloadInfo != null) {
                downloadStateInfo = new DownloadStateInfo();
                downloadStateInfo.key = key;
                downloadStateInfo.progress = 0;
                downloadStateInfo.state = 0;
                downloadStateInfo.downloadType = 1;
                // Forcing the downloader state to 1 sends updateDownloadState down its pending
                // branch. For example, a key that is not yet cached and reports state 3 is still
                // stored with business state 0, and an event is posted even though isSave is
                // false.
                downloadInfo.state = 1;
                updateDownloadState(downloadStateInfo, downloadInfo, false);
                // The entry is cached only when download info exists, so a miss is looked up again
                // on the next call.
                downloadStates.put(key, downloadStateInfo);
            }
        }
        return downloadStateInfo;
    }

    public void enqueueDownloadTask(String downloadId) {

        ConsumptionTask insertTask = new ConsumptionTask();
        insertTask.downloadId = downloadId;
        if (DBDataBusinessHelper.isFastFollow(downloadId)) {
            insertTask.bundleKey = Constant.FAST_FOLLOW_MODE;
            insertTask.taskId = Constant.FAST_FOLLOW_MODE;
        } else {
            insertTask.bundleKey = Constant.ON_DEMAND_MODE;
            insertTask.taskId = Constant.ON_DEMAND_MODE;
        }
        LineUpTaskHelp.getInstance().insertFirst(insertTask);

    }

    public void removeDownloadState(String downloadId) {
        DownloadStateInfo downloadStateInfo = (DownloadStateInfo) downloadStates.get(downloadId);
        if (downloadStateInfo != null) {
            //存在该资源包下载信息则移除
            downloadStates.remove(downloadId);
        }
    }


    /**
     * 取消当前下载任务
     *
     * @param downloadId 当前下载任务包名
     * @param isClearAll 是否清空
     */
    public void cancelCurrentTask(String downloadId, boolean isClearAll) {

        // Does nothing unless a task is running. Otherwise it removes downloadId from the queue;
        // only when downloadId is the running task is that task marked done, the running slot
        // cleared and the queue asked to run again.
        ConsumptionTask runningTask = LineUpTaskHelp.getInstance().getRunningTask();
        if (runningTask != null) {
            LineUpTaskHelp.getInstance().removeTask(downloadId);
            if (runningTask.downloadId.equals(downloadId)) {
                runningTask.done = true;
                LineUpTaskHelp.getInstance().setRunningTask(null);
                // An empty key lets the queue pick the next waiting task now that the running slot
                // is empty.
                LineUpTaskHelp.getInstance().runTask(Constant.EMPTY_VALUE);
            }
        }
    }

    /**
     * 根据 packageIdent 暂停或取消下载，packageIdent传 null或者 "" 处理全部
     *
     * @param packageIdent 资源包标识
     * @param isClearAll 是否清空
     */
    public void cancelDownloadTasks(String packageIdent, boolean isClearAll) {
        // TextUtils.isEmpty treats null and "" the same way, so both pause or cancel every bundle.
        if (TextUtils.isEmpty(packageIdent)) {
            LineUpTaskHelp.getInstance().pauseOrCancelAll(isClearAll);
        } else {
            LineUpTaskHelp.getInstance().pauseOrCancelByBundle(packageIdent, isClearAll);
        }
    }

    /**
     * 保存资源下载状态
     *
     * @param downloadStateInfo 保存资源下载状态对象
     */
    public void saveDownloadState(DownloadStateInfo downloadStateInfo) {
        // bundleType is refreshed from the bundle table so the posted event carries the current
        // type.
        downloadStateInfo.bundleType = DBDataBundleHelper.getBundleType2(downloadStateInfo.key);
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", downloadStateInfo.state);
        switch (downloadStateInfo.state) {
            // Completed (10) also stores rootPath and failed (11) also stores the error fields;
            // for any other state, only the status column goes into the values.
            case 10:
                KLog.debugWithTag(TAG, "Bundle下载：" + "State.Completed");
                contentValues.put("rootPath", downloadStateInfo.rootPath);
                break;
            case 11:
                contentValues.put("errorCode", downloadStateInfo.errorCode);
                contentValues.put("errorMessage", downloadStateInfo.errorMessage);
                break;
            default:
                break;
        }
        // The table is updated before the event is posted, so listeners that read it find the new
        // status.
        DBDataBundleHelper.updateByPackageIdent(contentValues, downloadStateInfo.key);
        EventBus.getDefault().post(new BundleDownloadEvent(downloadStateInfo));
    }

    /**
     * 更新资源下载状态
     *
     * @param baseDownInfo 资源下载状态对象
     * @param downloadInfo 下载信息对象
     * @param isSave       是否保存
     */
    public void updateDownloadState(DownloadStateInfo baseDownInfo, DynamicDownloadInfo downloadInfo, boolean isSave) {
        baseDownInfo.downloadSize = downloadInfo.downloadSize;
        baseDownInfo.totalSize = downloadInfo.totalSize;
        baseDownInfo.progress = downloadInfo.progress;
        // Every update marks the info as forced, whatever the state.
        baseDownInfo.forceUpdate = true;
        // bundleType and description come from the bundle table first and from the business table
        // as a fallback; if neither has the key, they keep their earlier values.
        BundleInfo bb = DBDataBundleHelper.findByPackageIdent(baseDownInfo.key);
        if (bb != null) {
            baseDownInfo.bundleType = bb.getBundleType();
            baseDownInfo.description = bb.getFilePathList();
        } else {
            BusinessInfo bf = DBDataBusinessHelper.findByPackageIdent(baseDownInfo.key);
            if (bf != null) {
                baseDownInfo.bundleType = bf.getBundleType();
                baseDownInfo.description = bf.getFilePathList();
            }
        }

        KLog.debugWithTag(TAG, "Bundle下载：" + "downloadInfo.state：" + downloadInfo.state);

        ContentValues contentValues = new ContentValues();
        contentValues.put("progress", baseDownInfo.progress);
        contentValues.put("currentSize", baseDownInfo.downloadSize);
        contentValues.put("totalSize", baseDownInfo.totalSize);
        // Progress and sizes are written before the state mapping, so the latest numbers are kept
        // even when the branch below records a failure.
        DBDataBundleHelper.updateByPackageIdent(contentValues, baseDownInfo.key);

        // 将下载器状态映射为业务状态并保存
        switch (downloadInfo.state) {
            // Mapping, with labels taken from the log text: 0 and 1 (Pending) become 0, 2 (Start)
            // becomes 1, 3 (Downloading) becomes 2, 6 (Paused) becomes 3, 5 (Completed) becomes 10
            // or 11, 7 (Wait) becomes 13, and any other value becomes 11.
            case 0:
            case 1:
                baseDownInfo.state = 0;
                saveDownloadState(baseDownInfo);
                KLog.debugWithTag(TAG, "Bundle下载：" + "baseDownInfo.state：" + "Pending:" + downloadInfo.state);
                break;
            case 2:
                baseDownInfo.state = 1;
                saveDownloadState(baseDownInfo);
                KLog.debugWithTag(TAG, "Bundle下载：" + "baseDownInfo.state：" + "Start:" + downloadInfo.state);
                break;
            case 3:
                baseDownInfo.state = 2;
                saveDownloadState(baseDownInfo);
                KLog.debugWithTag(TAG, "Bundle下载：" + "baseDownInfo.state：" + "Downloading:" + downloadInfo.state);
                break;

            case 6:
                cancelCurrentTask(downloadInfo.key, true);
                baseDownInfo.state = 3;
                saveDownloadState(baseDownInfo);
                KLog.debugWithTag(TAG, "Bundle下载：" + "baseDownInfo.state：" + "Paused:" + downloadInfo.state);
                break;
            case 5:
                // The task leaves the queue before the post-processing, so the next task can start
                // even if the steps below fail.
                cancelCurrentTask(downloadInfo.key, false);

                try {
                    baseDownInfo.state = 10;
                    KLog.debugWithTag(TAG, "Bundle下载：" + "DownloadStateInfo.state：" + "Completed:" + downloadInfo.state);
                    KLog.debugWithTag(TAG, "Bundle下载：" + "DownloadStateInfo.state：" + "rootPath:" + baseDownInfo.rootPath);
                    // A null joined path is recorded as failure -123 with its message, and the
                    // method returns without listing files.
                    baseDownInfo.rootPath = AssetsHelper.join(downloadInfo.rootPath, "");
                    if (baseDownInfo.rootPath == null) {
                        baseDownInfo.state = 11;
                        baseDownInfo.errorCode = -123;
                        baseDownInfo.errorMessage = "根路径为空";
                        saveDownloadState(baseDownInfo);
                        KLog.debugWithTag(TAG, "Bundle下载：" + "baseDownInfo.state：" + "Failed:" + downloadInfo.state + "," + "errorMsg:" + baseDownInfo.errorMessage);
                        return;
                    }
                    //获取所有子包路径
                    List<File> fts = FileUtils.listFilesInDir(downloadInfo.rootPath, true);
                    List<String> filePathList = new ArrayList<>();
                    for (File s : fts) {
                        if (FileUtils.isFile(s.getAbsolutePath())) {
                            filePathList.add(s.getAbsolutePath());
                        }
                    }

                    // The joined paths are kept in description and also written to the bundle
                    // table together with the completion time.
                    baseDownInfo.description = DBDataBundleHelper.joinList(filePathList);
                    KLog.debugWithTag(TAG, "Bundle下载：" + "DownloadStateInfo.state：" + "filePathList子包路径:" + baseDownInfo.description);
                    DBDataBundleHelper.updateFilePathList(baseDownInfo.description, downloadInfo.key);
                    baseDownInfo.downloadTime = System.currentTimeMillis();
                    KLog.debugWithTag(TAG, "Bundle下载：" + "DownloadStateInfo.state：" + "downloadTime:" + baseDownInfo.downloadTime);
                    DBDataBundleHelper.updateDownloadTime(baseDownInfo.downloadTime, downloadInfo.key);
                    // isSave only gates the success save. When it is false, the file paths and
                    // download time are still written, but status 10 is not stored and no event is
                    // posted; the failure paths always save.
                    if (isSave) {
                        saveDownloadState(baseDownInfo);
                    }
                } catch (Exception e) {
                    KLog.debugWithTag(TAG, e.toString());
                    baseDownInfo.state = 11;
                    baseDownInfo.errorCode = downloadInfo.errorCode;
                    baseDownInfo.errorMessage = e.toString();
                    saveDownloadState(baseDownInfo);
                }
                break;

            case 7:
                baseDownInfo.state = 13;
                saveDownloadState(baseDownInfo);
                KLog.debugWithTag(TAG, "Bundle下载：" + "baseDownInfo.state：" + "Wait:" + downloadInfo.state);
                break;
            default:
                // Only state 4 also removes the key from the queue, passing false for fast-follow
                // bundles and true otherwise; other unknown states record the failure without
                // touching the queue.
                if (downloadInfo.state == 4) {
                    if (DBDataBusinessHelper.isFastFollow(downloadInfo.key)) {
                        cancelCurrentTask(downloadInfo.key, false);
                    } else {
                        cancelCurrentTask(downloadInfo.key, true);
                    }
                }
                baseDownInfo.state = 11;
                baseDownInfo.errorCode = downloadInfo.errorCode;
                baseDownInfo.errorMessage = downloadInfo.errorMsg;
                saveDownloadState(baseDownInfo);
                KLog.debugWithTag(TAG, "Bundle下载：" + "baseDownInfo.state：" + "Failed:" + downloadInfo.state);
                break;

        }
    }
}
