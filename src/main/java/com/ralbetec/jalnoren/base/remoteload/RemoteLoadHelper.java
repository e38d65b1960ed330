/*
 * Schedules remote bundle downloads on three executors and keeps the bundle database and the
 * shared download-state records in step with how each download ends. Every queue method ends in
 * startDownload. That method checks any existing install, the free storage and the current state,
 * then cancels any running task and starts a new one; a failure is recorded as state 11 through
 * splitError. The save methods build a BundleInfo row from the stored BusinessInfo plus a
 * DownloadStateInfo, or update only its status columns. The remaining helpers decide whether a
 * download is really complete: state 10, equal nonzero sizes, and an existing .mp4 or .mov file.
 * That file is found first in a stored file list, then by a nested search under the root path.
 */
package com.ralbetec.jalnoren.base.remoteload;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.bundle.PadAssetManager;
import com.ralbetec.android.bundle.bean.CheckInfo;
import com.ralbetec.android.bundle.business.BBBundleDownLoadManager;
import com.ralbetec.android.bundle.business.BaseDownLoadInfoManager;
import com.ralbetec.android.bundle.business.bean.DownloadStateInfo;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.bundle.business.db.BusinessInfo;
import com.ralbetec.android.bundle.business.db.helper.DBDataBundleHelper;
import com.ralbetec.android.bundle.business.db.helper.DBDataBusinessHelper;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;
import com.ralbetec.android.bundle.task.IAssetTask;
import com.ralbetec.android.log.klog.KLog;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 远程资源下载辅助类
 */
public class RemoteLoadHelper {
    /**
     * Single-thread executor used by queueBackgroundDownload, so background requests run one at a
     * time in the order they were queued.
     */
    private ExecutorService singleExecutor;
    /**
     * Separate single-thread queue for queueSecondaryDownload; its requests run one after another
     * but alongside work on the other two executors.
     */
    private ExecutorService secondaryExecutor;
    /**
     * Three-thread pool used by queueDownload, so up to three startDownload calls may run at once
     * against the same shared state managers.
     */
    private ExecutorService downloadExecutor;

    /**
     * volatile so the double-checked lazy creation in getInstance publishes a fully constructed
     * helper to other threads.
     */
    private static volatile RemoteLoadHelper instance;

    /**
     * The second null check inside the lock stops two racing threads from each creating a helper.
     */
    public static RemoteLoadHelper getInstance() {
        if (instance == null) {
            synchronized (RemoteLoadManager.class) {
                if (instance == null) {
                    instance = new RemoteLoadHelper();
                }
            }
        }
        return instance;
    }

    private RemoteLoadHelper() {
        singleExecutor = Executors.newSingleThreadExecutor();
        downloadExecutor = Executors.newFixedThreadPool(3);
        secondaryExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 后台串行下载
     */
    private void fetchInBackground(final String packageIdent) {
        startDownload(packageIdent);
    }

    /**
     * Returns at once; the download runs later on the background thread, after any earlier
     * background requests finish.
     */
    public void queueBackgroundDownload(final String packageIdent) {
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchInBackground(packageIdent);
            }
        });
    }

    /**
     * 执行下载
     */
    private void fetchFromPool(final String packageIdent) {
        startDownload(packageIdent);
    }

    /**
     * Returns at once; requests go to the three-thread pool, so several identifiers can be
     * processed concurrently and they may finish in any order.
     */
    public void queueDownload(final String packageIdent) {
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchFromPool(packageIdent);
            }
        });
    }

    /**
     * 二次串行下载
     */
    private void fetchFromSecondary(final String packageIdent) {
        startDownload(packageIdent);
    }

    /**
     * Returns at once; the download runs on the secondary thread, one request at a time,
     * independently of the other two queues.
     */
    public void queueSecondaryDownload(final String packageIdent) {
        secondaryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchFromSecondary(packageIdent);
            }
        });
    }

    /**
     * Builds one full BundleInfo row from the BusinessInfo stored for stateInfo.key, plus status,
     * progress, sizes and time from stateInfo, and saves it with saveAllBundles. It does nothing
     * when no BusinessInfo exists for that key.
     */
    public void saveStateToBundle(DownloadStateInfo stateInfo) {
        BusinessInfo businessInfo = DBDataBusinessHelper.findByPackageIdent(stateInfo.key);
        if (businessInfo == null) {
            return;
        }
        List<BundleInfo> bundleInfos = new ArrayList<>();
        BundleInfo bundleInfo = new BundleInfo();
        bundleInfo.setBundleType(businessInfo.getBundleType());
        bundleInfo.setForceUpdate(true);

        bundleInfo.setBundleId(businessInfo.getBundleId());
        bundleInfo.setBundleFileID(businessInfo.getBundleFileID());
        bundleInfo.setFileMD5(businessInfo.getFileMD5());
        bundleInfo.setPackageIdent(businessInfo.getPackageIdent());
        bundleInfo.setPackageName(businessInfo.getPackageName());
        bundleInfo.setTitle(businessInfo.getTitle());
        bundleInfo.setStatus(stateInfo.state);
        bundleInfo.setBitType(businessInfo.getBitType());
        bundleInfo.setProgress(stateInfo.progress);
        bundleInfo.setCurrentSize(stateInfo.downloadSize);
        bundleInfo.setTotalSize(stateInfo.totalSize);
        bundleInfo.setDownloadTime(stateInfo.downloadTime);

        // With a root path, the absolute paths of the regular files listed under it are joined by
        // DBDataBundleHelper.joinList and stored both in the row and in stateInfo.description.
        // Without one, neither the root path nor the file list is set.
        String rootPath = stateInfo.rootPath;
        if (rootPath != null) {
            bundleInfo.setRootPath(rootPath);
            List<File> files = FileUtils.listFilesInDir(stateInfo.rootPath, true);
            List<String> filePathList = new ArrayList<>();
            for (File file : files) {
                if (FileUtils.isFile(file.getAbsolutePath())) {
                    filePathList.add(file.getAbsolutePath());
                }
            }
            String filePathListString = DBDataBundleHelper.joinList(filePathList);
            bundleInfo.setFilePathList(filePathListString);
            // This changes the caller's object: getLocalPath reads description as this joined file
            // list when it resolves the video file.
            stateInfo.description = filePathListString;
        }
        bundleInfos.add(bundleInfo);
        DBDataBundleHelper.saveAllBundles(bundleInfos);
    }

    /**
     * Refreshes bundleType on the passed object, then updates the row for key. The status column
     * is always written. State 10 (finished) also writes rootPath, and state 11 (error) writes
     * errorCode and errorMessage; any other state writes status alone.
     */
    public void saveDownloadStateValues(DownloadStateInfo downloadStateInfo) {
        //更新下载资源相关信息
        downloadStateInfo.bundleType = DBDataBundleHelper.getBundleType2(downloadStateInfo.key);
        ContentValues values = new ContentValues();
        values.put("status", downloadStateInfo.state);
        switch (downloadStateInfo.state) {
            case 10:
                values.put("rootPath", downloadStateInfo.rootPath);
                break;
            case 11:
                values.put("errorCode", downloadStateInfo.errorCode);
                values.put("errorMessage", downloadStateInfo.errorMessage);
                break;
        }
        DBDataBundleHelper.updateByPackageIdent(values, downloadStateInfo.key);
    }

    /**
     * True only when a bundle record exists, its resolved path is an existing .mp4 or .mov file,
     * isBundleComplete passes, and assetAvailable accepts the stored MD5 for that path. All three
     * checks run before they are combined, so the MD5 check runs even when the file is missing.
     */
    public boolean isAssetAvailable(String bundleId) {
        BundleInfo bundle = BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(bundleId);
        boolean assetAvailable = false;
        if (bundle != null) {
            String localPath = getInstance().getBundleLocalPath(bundle);
            boolean isVideoFile = getInstance().isVideoFile(localPath);

            boolean isComplete = getInstance().isBundleComplete(bundle);
            assetAvailable = BBBundleDownLoadManager.getInstance().assetAvailable(bundleId, bundle.getFileMD5(), localPath);
            L.d("DownLoadManagerImpl", "是否已有可用视频文件 " + (isVideoFile && isComplete && assetAvailable));
            return isVideoFile && isComplete && assetAvailable;
        }
        return false;
    }

    /**
     * FastFollow状态检测处理
     */
    public int checkFastFollowState(String bundleId, Map<String, CheckInfo> checkInfoMap) {
        // Result codes: 0 for empty input, an unknown bundle or any status that needs a new
        // download; 2 while downloading; 3 when status is 3 with every byte received; 4 once a
        // finished, installed fast-follow bundle has been recorded.
        int state = 0;
        if (checkInfoMap == null || checkInfoMap.size() == 0 || TextUtils.isEmpty(bundleId)) {
            return state;
        }
        CheckInfo checkInfo = checkInfoMap.get(bundleId);
        if (checkInfo == null) {
            return state;
        }
        if (checkInfo.getStatus() == 2) { //正在下载
            state = 2;
            L.d("DownLoadManagerImpl", "====检查fast-follow状态=====" + bundleId + "=====正在下载===== state " + checkInfo.getStatus());

        } else if (checkInfo.getStatus() == 3
                && checkInfo.getBytesDownLoaded() == checkInfo.getTotalBytesToDownLoad()) {
            // Status 3 only counts when the received bytes equal the total. For example, 500 of
            // 500 gives 3, while 400 of 500 falls to the final else and returns 0.
            L.d("DownLoadManagerImpl", "====检查fast-follow状态=====" + bundleId + "=====正在传输=====");
            state = 3;
        } else if (checkInfo.getStatus() == 4
                && BBBundleDownLoadManager.getInstance().fastFollowInstall(bundleId)
                && checkInfo.getTotalBytesToDownLoad() == checkInfo.getBytesDownLoaded()) {
            DownloadStateInfo downloadStateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(bundleId);
            // Without a state record nothing is saved and the result stays 0, although the map
            // entry is still removed below.
            if (downloadStateInfo != null) {
                String rootPath = PadAssetManager.getInstance().getRootPath(bundleId);
                L.d("DownLoadManagerImpl", "====检查fast-follow状态=====" + bundleId + "=====已完成===== " + "==rootPath== " + rootPath);
                // The record is marked finished (10) at 100 percent with the byte counts from
                // checkInfo. The full bundle row is persisted first, then the status and rootPath
                // columns.
                downloadStateInfo.rootPath = rootPath;
                downloadStateInfo.state = 10;
                downloadStateInfo.progress = 100;
                downloadStateInfo.downloadTime = System.currentTimeMillis();
                downloadStateInfo.downloadSize = checkInfo.getBytesDownLoaded();
                downloadStateInfo.totalSize = checkInfo.getTotalBytesToDownLoad();
                //更新下载信息，包括包路径,下载时间，下载大小等信息
                saveStateToBundle(downloadStateInfo);
                //保存下载状态数据
                saveDownloadStateValues(downloadStateInfo);
                state = 4;
            }
        } else {
            L.d("DownLoadManagerImpl", "====检查fast-follow状态=====" + bundleId + "=====不在下载或传输，重新下载=====");
        }

        // Reached on every path past the early returns, so each bundleId is evaluated once per
        // map; a second call for the same id returns 0.
        checkInfoMap.remove(bundleId);
        return state;
    }

    /**
     * SD卡剩余空间是否满足下载
     *
     * @return true:空间不小于指定大小  false:空间不足
     */
    public boolean hasEnoughStorage() {
        // The comparison is strict, so an available size exactly equal to the threshold still
        // counts as enough.
        if (BUNDLE_NEED_AVAILABLE_SPACE_SIZE > SDCardUtils.getSDAvailSize()) {
            L.d("DownLoadManagerImpl", " 内存小于200M ");
            return false;
        }
        return true;
    }

    /**
     * 判断是否为预加载资源
     */
    public boolean isPreloadResource(String bundleId) {
        // Any id for which the download manager holds a BusinessInfo counts as preload; an empty
        // id is rejected before the lookup.
        if (TextUtils.isEmpty(bundleId)) {
            return false;
        }
        BusinessInfo bundleInfo = BBBundleDownLoadManager.getInstance().getBundleInfo(bundleId);
        if (bundleInfo == null) {
            L.d("DownLoadManagerImpl", "不是预加载资源 " + bundleId);
            return false;
        }
        return true;
    }

    /**
     * 1024 * 1024 * 200 = 209,715,200, which the log calls 200M; the product fits in int before
     * widening to long. Both hasEnoughStorage and startDownload require the available size from
     * SDCardUtils to reach this value.
     */
    private static final long BUNDLE_NEED_AVAILABLE_SPACE_SIZE = 1024 * 1024 * 200;

    /**
     * 下载视频
     */
    private void startDownload(final String packageIdent) {
        // do/while(false) lets each check leave the whole sequence with break, so the first check
        // that stops the download ends the method.
        do {
            // 路径校验
            if (BBBundleDownLoadManager.getInstance().isInstall(packageIdent)) {
                DownloadStateInfo stateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(packageIdent);
                if (isCompleteState(stateInfo)) {
                    KLog.debugWithTag("DownLoadManagerImpl", "已完成，发送成功信息 " + packageIdent);
                    BaseDownLoadInfoManager.getInstance().saveDownloadState(stateInfo);
                    break;
                }
                KLog.debugWithTag("DownLoadManagerImpl", "已失败，删除资源重下 " + packageIdent);
                BBBundleDownLoadManager.getInstance().removeBundle(packageIdent);
            }

            // 空间校验
            long availSize = SDCardUtils.getSDAvailSize();
            if (availSize < BUNDLE_NEED_AVAILABLE_SPACE_SIZE) {
                DownloadStateInfo stateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(packageIdent);
                if (stateInfo == null) {
                    KLog.debugWithTag("DownLoadManagerImpl", "stateInfo == null " + packageIdent);
                    break;
                }
                String bundleType;
                if (DBDataBusinessHelper.isFastFollow(packageIdent)) {
                    stateInfo.errorCode = -121;
                    bundleType = "fast-follow";
                } else {
                    stateInfo.errorCode = -122;
                    bundleType = "on-demand";
                }
                stateInfo.errorMessage = "空间不足" + SDCardUtils.convertFileSize(BUNDLE_NEED_AVAILABLE_SPACE_SIZE) + "，无法下载" + bundleType;
                stateInfo.state = 11;
                BaseDownLoadInfoManager.getInstance().saveDownloadState(stateInfo);
                break;
            }

            KLog.debugWithTag("DownLoadManagerImpl", "Bundle下载：空间足够，下载bundle >> " + packageIdent);
            // Both the download info from PadAssetManager and a state record are needed; if either
            // is missing the call ends with a log line only.
            DynamicDownloadInfo downloadInfo = PadAssetManager.getInstance().getDownloadInfo(packageIdent);
            if (downloadInfo == null) {
                KLog.debugWithTag("DownLoadManagerImpl", "downloadInfo == null " + packageIdent);
                break;
            }

            DownloadStateInfo downloadStateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(packageIdent);
            if (downloadStateInfo == null) {
                KLog.debugWithTag("DownLoadManagerImpl", "downloadStateInfo == null " + packageIdent);
                break;
            }
            final RemoteLoadHelper helper = this;
            // A state record still at 0 sets the downloadInfo object to 1; the state record itself
            // keeps its value.
            if (downloadStateInfo.state == 0) {
                downloadInfo.state = 1;
            }
            // A record already at 10 is saved again to report completion, and no new download
            // starts.
            if (downloadStateInfo.state == 10) {
                KLog.debugWithTag("DownLoadManagerImpl", "已完成，通知更新======================= " + packageIdent);
                //通知更新资源是完成状态
                BaseDownLoadInfoManager.getInstance().saveDownloadState(downloadStateInfo);
                break;
            }
            try {
                // Any running task for the identifier is cancelled, and the bundle row is reset to
                // progress 0 and status 0, before the new task starts, so a restart does not keep
                // old progress.
                PadAssetManager.getInstance().cancel(packageIdent);
                //下载重新开始时更新前面的下载信息
                updateBundleRecord(packageIdent, 0, 0);
                KLog.debugWithTag("DownLoadManagerImpl", "真正开始下载======================= " + packageIdent);
                // Completion is only logged; failure goes through onDownloadFailed and marks the
                // record as error 11. An exception while setting up or starting the task is
                // recorded the same way through splitError, using the exception message.
                PadAssetManager.getInstance().download(packageIdent)
                        .addOnCompleteListener(task -> KLog.debugWithTag("DownLoadManagerImpl", "下载完成了===================Complete " + packageIdent))
                        .addOnFailureListener(task -> helper.onDownloadFailed(packageIdent, task)).execute();

            } catch (Exception e) {
                KLog.debugWithTag("DownLoadManagerImpl", "下载崩溃了======================= " + e);
                splitError(packageIdent, e.getMessage());
                e.printStackTrace();
            }
        } while (false);
    }

    /**
     * 下载失败
     */
    private void onDownloadFailed(String packageIdent, IAssetTask task) {
        KLog.debugWithTag("DownLoadManagerImpl", "下载失败了===================Fail " + packageIdent);
        // A null task still records a failure, with the fixed message "download Fail".
        splitError(packageIdent, task != null ? task.getMessage() : "download Fail");
    }

    /**
     * Sets the state record to error 11 with the given message and saves it. When no record exists
     * for the identifier, the failure is not recorded.
     */
    private void splitError(String packageIdent, String errorMessage) {
        DownloadStateInfo downloadStateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(packageIdent);
        if (downloadStateInfo != null) {
            downloadStateInfo.errorMessage = errorMessage;
            downloadStateInfo.state = 11;
            BaseDownLoadInfoManager.getInstance().saveDownloadState(downloadStateInfo);
        }
    }

    /**
     * Builds a row from the stored BusinessInfo with the given progress and status, then updates
     * the existing row for the identifier or inserts a new one; nothing happens without a
     * BusinessInfo. Progress 0 copies the stored file list, progress 100 rebuilds it from the root
     * path, and any other value sets neither.
     */
    private void updateBundleRecord(String bundleId, long progress, int state) {
        BusinessInfo businessInfo = DBDataBusinessHelper.findByPackageIdent(bundleId);
        if (businessInfo != null) {
            List<BundleInfo> bundleInfos = new ArrayList<>();
            BundleInfo bundleInfo = new BundleInfo();

            bundleInfo.setProgress(progress);
            if (progress == 0) {
                bundleInfo.setFilePathList(businessInfo.getFilePathList());
            } else if (progress == 100) {
                // A root path that is empty or ends in .tmp counts as not final. For example,
                // "/x/abc.tmp" leaves the file list, sizes and download time unset at progress
                // 100.
                boolean hasRootPath = !(TextUtils.isEmpty(businessInfo.getRootPath()) || businessInfo.getRootPath().endsWith(".tmp"));
                if (hasRootPath) {
                    bundleInfo.setRootPath(businessInfo.getRootPath());
                    List<File> files = FileUtils.listFilesInDir(businessInfo.getRootPath(), true);
                    List<String> filePathList = new ArrayList<>();
                    for (File file : files) {
                        if (FileUtils.isFile(file.getAbsolutePath())) {
                            filePathList.add(file.getAbsolutePath());
                        }
                    }
                    String joinString = DBDataBundleHelper.joinList(filePathList);
                    bundleInfo.setFilePathList(joinString);
                    bundleInfo.setCurrentSize(businessInfo.getCurrentSize());
                    bundleInfo.setTotalSize(businessInfo.getTotalSize());
                    bundleInfo.setDownloadTime(System.currentTimeMillis());
                }
            }

            bundleInfo.setBundleId(businessInfo.getBundleId());
            bundleInfo.setBundleType(businessInfo.getBundleType());
            bundleInfo.setBundleFileID(businessInfo.getBundleFileID());
            bundleInfo.setFileMD5(businessInfo.getFileMD5());
            bundleInfo.setPackageIdent(businessInfo.getPackageIdent());
            bundleInfo.setPackageName(businessInfo.getPackageName());
            bundleInfo.setTitle(businessInfo.getTitle());
            bundleInfo.setStatus(state);
            bundleInfo.setForceUpdate(true);
            bundleInfo.setBitType(businessInfo.getBitType());
            bundleInfos.add(bundleInfo);

            BundleInfo dataBundleInfo = DBDataBundleHelper.findByPackageIdent(bundleId);

            if (dataBundleInfo != null) {
                DBDataBundleHelper.updateBundleInfo(bundleInfo);
            } else {
                DBDataBundleHelper.saveAllBundles(bundleInfos);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // helper method
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 格式化清晰度，非正数时返回360
     */
    public String formatDefinition(long definition) {
        L.debug("definition", "definition " + definition);
        // For example, 720 returns "720", while 0 or -5 returns "360".
        if (definition > 0) {
            return String.valueOf(definition);
        }
        return "360";
    }

    /**
     * 下载状态转换
     */
    public DownloadState toDownloadState(DownloadStateInfo downloadStateInfo) {
        // Codes 1 and 2 map to STARTED, 3 and 12 to STOPPED, 10 to FINISHED and 11 to ERROR; any
        // other code, 0 included, gives WAITING. A null argument throws when its state field is
        // read.
        switch (downloadStateInfo.state) {
            case 1:
            case 2:
                return DownloadState.STARTED;
            case 3:
            case 12:
                return DownloadState.STOPPED;
            case 10:
                return DownloadState.FINISHED;
            case 11:
                return DownloadState.ERROR;
        }
        return DownloadState.WAITING;
    }


    /**
     * 在根目录下查询真实文件地址，找不到时返回传入的地址
     */
    public String findLocalFile(String rootPath, String videoID, String localPath) {
        // An empty root path returns localPath unchanged, without any search.
        if (!TextUtils.isEmpty(rootPath)) {
            // The trailing slash lets the candidate paths below be built by plain concatenation.
            if (!rootPath.endsWith("/")) {
                rootPath = rootPath + "/";
            }
            // 支持最多3层嵌套查找本地视频文件
            int max_level = 3;
            String relative = "";
            // Each level tries .mp4 then .mov, then goes one folder deeper, named after the video
            // id. For root /r/ and id v the candidates are /r/v.mp4, /r/v.mov, /r/v/v.mp4,
            // /r/v/v.mov, /r/v/v/v.mp4 and /r/v/v/v.mov. The first existing one wins; if none
            // exists, the passed localPath is returned.
            for (int level = 0; level < max_level; level++) {
                // 依次尝试 mp4, mov
                String videoMp4 = rootPath + relative + videoID + ".mp4";
                if (isVideoFile(videoMp4)) {
                    localPath = videoMp4;
                    L.debug("DownLoadManagerImpl", "真实文件地址22 " + localPath);
                    break;
                }

                String videoMov = rootPath + relative + videoID + ".mov";
                if (isVideoFile(videoMov)) {
                    localPath = videoMov;
                    L.debug("DownLoadManagerImpl", "真实文件地址22 " + localPath);
                    break;
                }
                relative += videoID + "/";
            }
        }
        return localPath;
    }

    /**
     * 获取真实的下载地址
     */
    public String getLocalPath(DownloadStateInfo downloadState) {
        // Reads description as the joined file list (filled by saveStateToBundle), rootPath as the
        // search root and key as the video id; a null state gives an empty string.
        if (downloadState == null) {
            return "";
        }
        String filePathList = downloadState.description;
        String rootPath = downloadState.rootPath;
        String videoId = downloadState.key;
        return resolvePath(filePathList, rootPath, videoId);
    }

    /**
     * Same resolution as getLocalPath, but uses the bundle's stored file list, root path and
     * bundle id; a null bundle gives an empty string.
     */
    public String getBundleLocalPath(BundleInfo bundleInfo) {
        if (bundleInfo == null) {
            return "";
        }
        String filePathString = bundleInfo.getFilePathList();
        String rootPath = bundleInfo.getRootPath();
        String videoId = bundleInfo.getBundleId();
        return resolvePath(filePathString, rootPath, videoId);
    }

    /**
     * The first non-empty entry of the split list that is an existing .mp4 or .mov wins. Otherwise
     * the last .tmp entry seen, or an empty string, becomes the fallback handed to findLocalFile,
     * which returns it when the root-path search finds nothing.
     */
    public String resolvePath(String filePathString, String rootPath, String videoId) {
        List<String> packageIdents = DBDataBundleHelper.splitPackageIdents(filePathString);
        String localPath = "";
        String tmpPath = "";
        if (packageIdents != null && packageIdents.size() > 0) {
            for (String path : packageIdents) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (isVideoFile(path)) {
                    localPath = path;
                    L.debug("DownLoadManagerImpl", "真实文件地址11 " + localPath);
                    break;
                } else if (path.endsWith(".tmp")) {
                    tmpPath = path;
                }
            }
        }
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        return findLocalFile(rootPath, videoId, tmpPath);
    }

    /**
     * 判断下载是否完成
     */
    public boolean isDownloadComplete(int state, long size, long total, String localPath) {
        // All four conditions must hold. For example, 0 of 0 bytes fails because the total is 0,
        // and 900 of 1000 fails on size even in state 10.
        return (state == 10)
                && size == total
                && total != 0
                && isVideoFile(localPath);
    }

    /**
     * Null gives false; otherwise the record's own sizes and the path from getLocalPath go through
     * isDownloadComplete.
     */
    public boolean isCompleteState(DownloadStateInfo downloadStateInfo) {
        if (downloadStateInfo == null) {
            return false;
        }
        int state = downloadStateInfo.state;
        long totalSize = downloadStateInfo.totalSize;
        long downloadSize = downloadStateInfo.downloadSize;
        String localPath = getLocalPath(downloadStateInfo);
        return isDownloadComplete(state, downloadSize, totalSize, localPath);
    }

    /**
     * Null gives false; otherwise the stored sizes, status and the path from getBundleLocalPath go
     * through isDownloadComplete.
     */
    public boolean isBundleComplete(BundleInfo bundleInfo) {
        if (bundleInfo == null) {
            return false;
        }
        int state = bundleInfo.getStatus();
        long totalSize = bundleInfo.getTotalSize();
        long downloadSize = bundleInfo.getCurrentSize();
        String localPath = getBundleLocalPath(bundleInfo);
        return isDownloadComplete(state, downloadSize, totalSize, localPath);
    }

    /**
     * 检查下载状态是否失效
     */
    public boolean checkStaleState(DownloadStateInfo downloadStateInfo) {
        if (downloadStateInfo == null) {
            return false;
        }
        // Null gives false; otherwise the record's path is resolved with getLocalPath before the
        // stale check.
        return handleStaleState(downloadStateInfo.key,
                downloadStateInfo.state,
                downloadStateInfo.downloadSize,
                downloadStateInfo.totalSize,
                getLocalPath(downloadStateInfo));
    }

    /**
     * 处理陈旧状态
     */
    public boolean handleStaleState(String packageIdent, int state, long download, long total, String localPath) {
        // Returns true for an error state, or for state 10 when the total is zero, the sizes
        // differ or the file is missing. The last two cases also remove the installed bundle. Any
        // other state returns false with no side effect.
        if (state == 11) {
            // 下载失败
            L.d("DownLoadManagerImpl", "！！！！！下载失败11111！！！！！");
            return true;
        }

        if (state == 10 && (total == 0 || download != total)) {
            // 已完成但下载大小不匹配，删除旧文件
            L.d("DownLoadManagerImpl", "！！！！！下载失败2222！！！！！删除旧文件！！" + packageIdent);
            BBBundleDownLoadManager.getInstance().removeBundle(packageIdent);
            return true;
        }

        if (state == 10 && !isVideoFile(localPath)) {
            // 已完成但本地视频文件不存在，删除旧文件
            L.d("DownLoadManagerImpl", "！！！！！下载失败3333！！！！！删除旧文件！！" + packageIdent);
            BBBundleDownLoadManager.getInstance().removeBundle(packageIdent);
            return true;
        }
        return false;
    }

    public boolean isMobileNetwork(Context mContext) {
        return NetworkUtils.isMobilePhoneFlow();
    }

    /**
     * Accepts only a non-empty path that exists, is not a directory and ends in lowercase .mp4 or
     * .mov; for example, "a.MP4" is rejected.
     */
    public boolean isVideoFile(String videoFilePath) {
        if (TextUtils.isEmpty(videoFilePath)) {
            return false;
        }
        return FileUtils.isFileExists(videoFilePath) && !FileUtils.isDir(videoFilePath) && (videoFilePath.endsWith(".mp4") || videoFilePath.endsWith(".mov"));
    }

    public boolean isWifiNetwork(Context mContext) {
        return NetworkUtils.isWifiConnected(mContext);
    }
}
