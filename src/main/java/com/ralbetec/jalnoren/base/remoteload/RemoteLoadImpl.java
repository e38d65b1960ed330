/*
 * Drives three streams of bundle downloads and mirrors their results into the local video cache or
 * the download library. The streams are a fast-follow prefetch list walked by fastFollowIndex, an
 * on-demand video list walked by onDemandIndex, and popup downloads started by the user, with at
 * most three active at once. Starts are posted as messages 1, 2 and 3 to a main-looper handler.
 * State changes come back through the main-thread subscriber onBundleDownloadEvent, which routes
 * each bundle key to the popup, list or prefetch logic in that order. A failed item is retried
 * after two seconds, for at most three attempts, before it is skipped or marked ERROR. When the
 * on-demand list is exhausted, the prefetch walk begins.
 */
package com.ralbetec.jalnoren.base.remoteload;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.bundle.business.BBBundleDownLoadManager;
import com.ralbetec.android.bundle.business.BBBundleDownLoadManagerImpl;
import com.ralbetec.android.bundle.business.BaseDownLoadInfoManager;
import com.ralbetec.android.bundle.business.Constant;
import com.ralbetec.android.bundle.business.bean.DownloadStateInfo;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.bundle.business.db.BusinessInfo;
import com.ralbetec.android.bundle.business.event.BundleDownloadEvent;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.cache.base.utils.StorageUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.download.util.DownloadUtil;
import com.ralbetec.jalnoren.base.aiolos.RemoteLoadAiolos;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.VideoLanguageUtil;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.AppStateUtil;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteLoadImpl implements IRemoteLoad {

    /**
     * downloadOnDemand compares onDemandRetryCount against this. At or above it, the current list
     * item is skipped instead of downloaded.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * 600 * 1024 * 1024L is 629,145,600 bytes, and the long operand makes the product a long.
     * checkStorageAndDownload refuses to post a download when free SD space is below this.
     */
    private static final long MIN_AVAILABLE_STORAGE = 600 * 1024 * 1024L;  // 最小可用存储空间（600M）

    /**
     * Receives start, pause, finish and failure notices for the prefetch and on-demand streams.
     * onDestroy resets its timers.
     */
    private final RemoteLoadAiolos aiolos = new RemoteLoadAiolos();
    private int onDemandRetryCount;   // 当前按需下载重试次数
    private int fastFollowIndex;   // 当前预取下载索引
    private int fastFollowRetryCount;   // 当前预取下载重试次数

    /**
     * Lazily filled by getFastFollowList2 and kept once non-null. fastFollowIndex is a position in
     * this list.
     */
    private List fastFollowList;
    /**
     * Position in demandVideoList of the item being handled. cancelDemand resets it to 0 and
     * nextOnDemandDownload pre-increments it.
     */
    private int onDemandIndex;
    /**
     * Bundle ids of prefetch items found installed, available or downloaded, each mapped to 1.
     * isFastFollowAllDone compares only its size with the list size, not the ids themselves.
     */
    private Map fastFollowDoneMap = new HashMap<>();
    /**
     * One-shot 2 s timers. Each stream holds at most one pending retry, because a new timer
     * cancels the old one first.
     */
    private CountDownTimer onDemandRetryTimer;
    private CountDownTimer fastFollowRetryTimer;
    /**
     * Popup downloads the user asked for, keyed by bundle id. Insertion order is kept, so
     * startNextWaitingDemand starts them first come, first served. Entries stay here while active
     * and leave only on a terminal state or a cancel.
     */
    private Map waitingDemandMap = new LinkedHashMap<>();
    /**
     * Bound to the main looper, so queued starts and the delayed popup retry both run on the main
     * thread.
     */
    private Handler handler = new RemoteLoadHandler(Looper.getMainLooper());
    private List demandVideoList = new ArrayList<>();
    /**
     * Popup downloads already handed to the bundle manager. canStartDemandDownload caps its size
     * at three.
     */
    private Map activeDownloadingMap = new HashMap<>();
    /**
     * Popup downloads the user stopped. Incomplete bundle events for these keys are cancelled
     * again in onBundleDownloadEvent instead of being processed.
     */
    private Map stoppedDemandMap = new HashMap<>();
    /**
     * Video now playing, set by setRetryCount. addToLocalCache defers replacing this video's cache
     * entry.
     */
    private int currentVideoId;
    /**
     * This class never writes it; it is only passed to RemoteLoadHelper.checkFastFollowState.
     */
    private Map bundleStateMap = new HashMap<>();
    /**
     * Maps video id strings, built as getID() + "", to bundle ids. Every lookup by video id in
     * this class goes through it, and a missing entry yields null.
     */
    private Map videoIdToBundleId = new HashMap<>();
    /**
     * Set by setLoadEnabled and cleared by startDemandDownload. While it is set,
     * onDemandStateChanged cancels every popup event that is not FINISHED.
     */
    private boolean demandCancelled;
    /**
     * Set by cancelDemand and not cleared anywhere in this class. While it is set, on-demand list
     * events cancel their bundles and the list retry timer does not re-download.
     */
    private boolean allCancelled;
    private boolean isPaused;

    private boolean isReady;
    /**
     * Package-visible so that BundleCheckFailureListener can write 4 here once every checked task
     * has failed.
     */
    int checkResult;  // 校验结果

    /**
     * 取消某个bundle的下载
     */
    private void cancelBundleDownload2(String bundleId) {
        // The bundle record is looked up first because cancelBundle ignores null records and
        // bundles that are already complete.
        BundleInfo bundleInfo = BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(bundleId);
        cancelBundle(bundleInfo);
    }

    /**
     * 取消按需下载
     *
     * @param isRefresh 是否是刷新
     */
    private void cancelDemand(boolean isRefresh) {
        // Setting this first makes later on-demand list events cancel their bundles in
        // onBundleDownloadEvent.
        allCancelled = true;
        if (onDemandRetryTimer != null) {
            onDemandRetryTimer.cancel();
        }
        for (VideoDetailBean videoDetailBean : (List<VideoDetailBean>) demandVideoList) {
            String bundleId = getBundleIdByVideoId(videoDetailBean.getID() + "");
            // Bundles that are also waiting as popup downloads are skipped, so cancelling the list
            // never stops a download the user started.
            if (!waitingDemandMap.containsKey(bundleId)) {
                L.log("DownLoadManagerImpl", "取消按需下载 " + videoDetailBean.getName());
                cancelBundleDownload2(bundleId);
                aiolos.cancelOnDemandDownload(bundleId);
            }
        }
        // The next list run restarts at the first video. With isRefresh the list is also emptied,
        // so nothing is left to walk.
        onDemandIndex = 0;
        if (isRefresh) {
            demandVideoList.clear();
        }
    }

    /***
     *  同时只能下载 3 条视频
     */
    private boolean canStartDemandDownload() {
        // Only activeDownloadingMap counts; waiting and stopped entries do not. With two active, a
        // third may start; at three, callers must wait for a slot.
        if (activeDownloadingMap.size() < 3) {
            L.d("DownLoadManagerImpl", " =====下载弹窗小于三首，可以下载====== " + activeDownloadingMap.size());
            return true;
        } else {
            L.d("DownLoadManagerImpl", " =====下载弹窗大于等于3首，不可以下载====== " + activeDownloadingMap.size());
            return false;
        }
    }

    /**
     * 确认是否有剩余空间和权限，继续下载
     */
    private boolean retryFailedDownload(String bundleId) {
        L.d("DownLoadManagerImpl", "======！！！！下载弹窗下载失败开始检查重试======== " + bundleId);
        DownloadInfo downloadInfo = BBBundleDownLoadManager.getInstance().getDownloadInfoBySourceId(parseNumericId(bundleId), "en");
        if (waitingDemandMap.containsKey(bundleId)) {
            VideoDetailBean detailBean = (VideoDetailBean) waitingDemandMap.get(bundleId);
            DownloadStateInfo downloadStateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(bundleId);
            DownloadState downloadState = RemoteLoadHelper.getInstance().toDownloadState(downloadStateInfo);
            if (detailBean != null) {
                // The counter is bumped before the test. A bean at retry size 2 becomes 3 and
                // fails the < 3 check, so three errors in a row end the download.
                detailBean.setBundleRetrySize(detailBean.getBundleRetrySize() + 1);
                L.d("DownLoadManagerImpl", "======！！！！在可下载队列中======== " + bundleId + " state " + downloadState + " retrySize " + detailBean.getBundleRetrySize());
                // A restart needs the bundle still in ERROR, the retry limit not reached and
                // network allowed. startActiveDownload can still refuse for lack of storage or a
                // slot; with isRetry true it then marks ERROR itself.
                if (downloadState == DownloadState.ERROR && detailBean.getBundleRetrySize() < 3 && isDownloadNetworkAllowed()) {
                    boolean isRealStart = startActiveDownload(downloadStateInfo.key, detailBean, true);
                    if (isRealStart) {
                        L.d("DownLoadManagerImpl", "======！！！！下载弹窗下载失败 二次校验成功,恢复下载 " + bundleId);
                        return true;
                    } else {
                        L.d("DownLoadManagerImpl", "======！！！！下载弹窗下载失败 二次校验失败 isRealStart " + isRealStart);
                    }
                }
                L.d("DownLoadManagerImpl", "======！！！！下载弹窗下载失败 二次校验失败 bundleId ·" + bundleId);
            } else {
                L.d("checkActiveRetry", "======！！！！下载弹窗下载失败 videoDetailBean为空 ");
            }
        } else {
            L.d("DownLoadManagerImpl", "======！！！！不在可下载队列中，不可以重试======== " + bundleId);
        }
        // Every path that does not restart ends here. The bundle leaves all three popup maps, its
        // library entry is set to ERROR, and the method returns false.
        waitingDemandMap.remove(bundleId);
        stoppedDemandMap.remove(bundleId);
        activeDownloadingMap.remove(bundleId);
        updateExistingDownloadInfo(downloadInfo, BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(bundleId), DownloadState.ERROR);
        return false;
    }

    private boolean isFastFollowAllDone() {
        // False for a null or empty list, so an empty prefetch list never counts as finished. A
        // list of 5 with 5 done ids returns true.
        return getFastFollowList2() != null && getFastFollowList2().size() != 0 && fastFollowDoneMap.size() == getFastFollowList2().size();
    }

    private void startFastFollowDownload() {
        if (isFastFollowAllDone()) {
            L.d("DownLoadManagerImpl", "================已经预取完所有掉视频====================== ");
            return;
        }
        // Each call restarts the walk at index 0 with a fresh retry count. Items already installed
        // or available are passed over inside downloadFastFollow.
        fastFollowIndex = 0;
        fastFollowRetryCount = 0;
        downloadFastFollow(fastFollowIndex);
    }

    private String copyFileToCacheDir(String filePath, String bundleId) {
        // Empty input is returned unchanged. On a good copy the method returns the path of
        // <bundleId><suffix> in the video cache dir; on any failure it returns the original path.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(bundleId)) {
            L.d("CacheFile", "！！！！！copyFileToCacheDir 空！！！！ ");
            return filePath;
        }
        try {
            File srcFile = new File(filePath);
            // The suffix includes the dot, so "/x/a.mp4" gives ".mp4". A path with no dot gives
            // index -1, substring throws, and the catch falls through to returning the original
            // path.
            int index = srcFile.getPath().lastIndexOf('.');
            String suffix = srcFile.getPath().substring(index);
            L.log("CacheFile", "旧文件地址 " + srcFile.getPath() + " 后缀 " + suffix);
            File videoCacheDir = StorageUtils.getVideoCacheDir(BBModuleManager.getContext());
            File targetFile = new File(videoCacheDir, bundleId + suffix);
            L.log("CacheFile", "新文件地址 " + targetFile.getPath());
            if (FileUtils.copy(srcFile, targetFile)) {
                if (RemoteLoadHelper.getInstance().isVideoFile(targetFile.getPath())) {
                    // The numeric id and a null DownloadInfo go to onDownloadUpdate, which runs
                    // its removal branch for this video and clears it from the popup maps.
                    onDownloadUpdate(parseNumericId(bundleId), null);
                    L.log("CacheFile", "移动文件到自有缓存目录成功 " + targetFile.getPath());
                    return targetFile.getPath();
                }
            }
        } catch (Exception e) {
            L.d("CacheFile", "移动文件到自有缓存目录出错 " + e);
        }
        return filePath;
    }

    private String copyFileToDownload(String filePath, String bundleId) {
        // Moves a finished bundle video into the download-library folder. The order is copy, check
        // that the target is a video, then delete the source. On any failure the original path is
        // returned.
        if (!RemoteLoadHelper.getInstance().isVideoFile(filePath) || TextUtils.isEmpty(bundleId)) {
            L.d("DownloadFile", "！！！！！copyFileToDownload 空！！！！ ");
            return filePath;
        }
        try {
            File srcFile = new File(filePath);
            int index = srcFile.getPath().lastIndexOf('.');
            String suffix = srcFile.getPath().substring(index);
            // Type 2 is used for ".mov" and 0 for every other suffix when building the target path
            // in the library's video folder.
            int type = 0;
            if (".mov".equals(suffix)) {
                type = 2;
            }
            L.log("DownloadFile", "suffix = " + suffix + " 旧文件地址 " + srcFile.getPath());
            String targetPath = DownloadUtil.getVideoPath(DownloadConfig.getInstance().getVideoPath(), parseNumericId(bundleId), type, "en");
            File targetFile = new File(targetPath);
            L.log("DownloadFile", "新文件地址 " + targetFile.getPath());
            if (FileUtils.copy(srcFile, targetFile)) {
                if (RemoteLoadHelper.getInstance().isVideoFile(targetFile.getPath())) {
                    // The source is deleted only after the copied file checks out as a video. A
                    // failed copy leaves the original in place and its path is returned.
                    FileUtils.delete(srcFile);
                    onDownloadUpdate(parseNumericId(bundleId), null);
                    L.log("DownloadFile", "移动文件到自有缓存目录成功 " + targetFile.getPath());
                    return targetFile.getPath();
                }
            }
        } catch (Exception e) {
            L.d("CacheFile", "移动文件到自有缓存目录出错 " + e);
        }
        return filePath;
    }

    private void notifyDownloadResult(String id, String name, boolean success) {
        String state = success ? "下载成功" : "下载失败";
        // Reports one prefetch result to aiolos, counted under a success or a failure label.
        aiolos.reportFastFollowDownloadCount(state);
    }

    private void createDownloadInfo(VideoDetailBean videoDetailBean, BundleInfo bundleInfo, DownloadState downloadState) {
        // Builds a new library entry for a popup video. Size, definition, type and path come from
        // the bundle record when one is given; otherwise they stay empty or zero.
        long totalSize = 0;
        String targetPath = "";
        String bitType = "";
        String videoType = "";
        String id = "";
        if (bundleInfo != null) {
            targetPath = RemoteLoadHelper.getInstance().getBundleLocalPath(bundleInfo);
            bitType = RemoteLoadHelper.getInstance().formatDefinition(bundleInfo.getBitType());
            long downloadSize = bundleInfo.getCurrentSize();
            totalSize = bundleInfo.getTotalSize();
            videoType = bundleInfo.getBundleType();
            id = bundleInfo.getBundleId();
        }

        // Path fallback order is bundle local path, then the business record's resolved path, then
        // a placeholder name. Later updateExistingDownloadInfo calls overwrite the path with the
        // bundle path.
        if (TextUtils.isEmpty(targetPath)) {
            BusinessInfo businessInfo = getBusinessInfo(videoDetailBean.getID() + "");
            if (businessInfo != null) {
                targetPath = RemoteLoadHelper.getInstance().resolvePath(businessInfo.getFilePathList(), businessInfo.getRootPath(), businessInfo.getBundleId());
            }
            if (TextUtils.isEmpty(targetPath)) {
                targetPath = "test.tmp";
            }
        }

        DownloadAlbumBean albumBean = new DownloadAlbumBean();
        albumBean.setAlbumType(DownloadInfo.Type.VIDEO);

        // Album fields are set only for a nonzero album id. Name, image, description and source
        // are set only when the name is non-empty.
        if (videoDetailBean.getAlbumId() != 0) {
            albumBean.setAlbumId(videoDetailBean.getAlbumId());
            if (!TextUtils.isEmpty(videoDetailBean.getAlbumName())) {
                albumBean.setAlbumName(videoDetailBean.getAlbumName());
                albumBean.setAlbumImage(videoDetailBean.getAlbumImage());
                albumBean.setAlbumDescribe(videoDetailBean.getAlbumDescribe());
                albumBean.setAlbumSource(videoDetailBean.getAlbumSource());
            }
        }

        // For an already finished bundle, the file is moved into the library folder first so the
        // entry points at the moved copy. Without a bundle record the id is empty and the path
        // stays as is.
        if (downloadState == DownloadState.FINISHED) {
            targetPath = copyFileToDownload(targetPath, id);
        }

        L.d("DownLoadManagerImpl", "==========create 添加到自有下载库 target======== " + targetPath);
        // The key from formatKey(video id, album id) is the same one every
        // getDownloadInfoBySourceId2 lookup in this class uses.
        DownloadManager.addVideoDownloadFromAction2(albumBean, DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()),
                videoDetailBean.getDownloadPolicyId(), videoDetailBean.getName(), videoDetailBean.getImg(), "",
                videoDetailBean.getMediaType(), bitType, targetPath, totalSize, videoDetailBean.getNo(),
                videoDetailBean.getFileType(), downloadState, videoDetailBean.getPublishType(), "en",
                videoDetailBean.getLocalDuration(), videoDetailBean.getSysTag(), videoType, videoDetailBean.getStandardType());
    }

    private String getBundleIdByVideoId(String videoId) {
        return (String) videoIdToBundleId.get(videoId);
    }

    private List getFastFollowList2() {
        // The fetch is retried on each call while the manager returns null.
        if (fastFollowList == null) {
            fastFollowList = BBBundleDownLoadManagerImpl.getInstance().getFastFollowList();
        }
        return fastFollowList;
    }

    private VideoDetailBean findDemandVideo(String bundleId) {
        // Linear scan that returns the first list video whose mapped bundle id equals bundleId. It
        // returns null when none matches or a video has no mapping.
        Iterator iterator = demandVideoList.iterator();

        while (iterator.hasNext()) {
            VideoDetailBean video = (VideoDetailBean) iterator.next();
            String liveRtmId = getBundleIdByVideoId(video.getID() + "");
            if (liveRtmId != null && liveRtmId.equals(bundleId)) {
                return video;
            }
        }

        return null;
    }

    private String parseNumericId(String bundleId) {
        // Returns the first underscore-separated part whose NumberParseUtil.parseInt value is
        // nonzero. If no part qualifies, or the id is empty, the whole input is returned
        // unchanged.
        if (!TextUtils.isEmpty(bundleId)) {
            String[] ids = bundleId.split("_");

            for (int i = 0; i < ids.length; ++i) {
                int id = NumberParseUtil.parseInt(ids[i]);
                if (id != 0) {
                    return ids[i];
                }
            }
        }

        return bundleId;
    }

    /**
     * 检查挂起等待的视频ID
     */
    private void checkPendingVideoId() {
        // A stored id of -1 means nothing is pending. A pending id equal to the playing video is
        // left alone so its file is not replaced mid-play.
        int pendingId = SpUtil.getInstance().getInt("remote_load_current_video_id", -1);
        if (pendingId > 0 && pendingId != currentVideoId) {
            L.d("DownLoadManagerImpl", "旧的未处理的videoId，====开始检查===== " + pendingId);
            String bundleId = getBundleIdByVideoId(pendingId + "");
            // The preference is reset only after a successful check and cache. If the resource is
            // not ready yet, the id stays stored for the next call.
            if (RemoteLoadHelper.getInstance().isPreloadResource(bundleId)) {
                L.d("DownLoadManagerImpl", "检查通过，准备移入缓存库 " + pendingId);
                addCacheBean(bundleId);
                SpUtil.getInstance().putInt("remote_load_current_video_id", -1);
            }
        }
    }

    /**
     *  手动点击下载弹窗触发下载
     */
    void startDemandDownload(VideoDetailBean videoDetailBean, String bundleId) {
        // Toggles on the library entry's state. No entry, ERROR or STOPPED starts the download;
        // FINISHED only refreshes data; any other state, such as waiting or started, stops it and
        // frees its slot. Clearing demandCancelled lets events for this download be processed
        // again.
        demandCancelled = false;
        // A user-started download gets a fresh three attempts.
        videoDetailBean.setBundleRetrySize(0);
        String id = DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId());
        DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(id, VideoLanguageUtil.resolveLanguage(videoDetailBean.getDefaultLang()));
        if (downloadInfo != null) {
            BundleInfo bundleInfo = BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(bundleId);
            if (downloadInfo.getState() == DownloadState.FINISHED) {
                L.d("DownLoadManagerImpl", "已有DownloadInfo ");
                updateDownloadData(videoDetailBean, bundleInfo, DownloadState.FINISHED);
            } else {
                DownloadState downloadState;
                if (downloadInfo.getState() == DownloadState.ERROR || downloadInfo.getState() == DownloadState.STOPPED) {
                    downloadState = DownloadState.WAITING;
                    // The bundle is queued before startActiveDownload, so if no slot is free it
                    // stays waiting for startNextWaitingDemand.
                    waitingDemandMap.put(bundleId, videoDetailBean);
                    startActiveDownload(bundleId, videoDetailBean, false);
                    updateDownloadData(videoDetailBean, bundleInfo, downloadState);
                } else {
                    L.d("DownLoadManagerImpl", videoDetailBean.getName() + " 下载弹窗取消按需下载 " + bundleId);
                    downloadState = DownloadState.STOPPED;
                    waitingDemandMap.remove(bundleId);
                    activeDownloadingMap.remove(bundleId);
                    // Putting the bundle in stoppedDemandMap makes later incomplete events for it
                    // cancel again instead of restarting.
                    stoppedDemandMap.put(bundleId, videoDetailBean);
                    cancelBundleDownload2(bundleId);
                    updateDownloadData(videoDetailBean, bundleInfo, downloadState);
                    // The freed slot goes straight to the oldest waiting download.
                    startNextWaitingDemand();
                }
            }
        } else {
            DownloadState downloadState = DownloadState.WAITING;
            String fileId = DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId());
            onDownloadUpdate(fileId, DownloadManager.getDownloadInfoBySourceId2(fileId, VideoLanguageUtil.resolveLanguage(videoDetailBean.getDefaultLang())));
            waitingDemandMap.put(bundleId, videoDetailBean);
            startActiveDownload(bundleId, videoDetailBean, false);
            BundleInfo bundleDownloadInfo = BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(bundleId);
            updateDownloadData(videoDetailBean, bundleDownloadInfo, downloadState);
        }
    }

    private boolean isDownloadNetworkAllowed() {
        // Wi-Fi always allows downloads. On a mobile network they are allowed only once the
        // settings dirty flag is set, as DemandResultCallback does on confirmation.
        if (checkRemoteAvailable(BBModuleManager.getContext())) {
            return true;
        } else {
            return checkRemoteEnabled(BBModuleManager.getContext()) && SettingHelper.getInstance().isDirty();
        }
    }

    private void retryDemandDownload(String bundleId) {
        retryFailedDownload(bundleId);
    }

    /**
     * 下载弹窗下载周期
     */
    private void onDemandStateChanged(DownloadStateInfo downloadStateInfo) {
        if (downloadStateInfo != null) {
            // Only popup downloads are handled here, found by bundle key in waitingDemandMap;
            // other keys are ignored.
            VideoDetailBean videoDetailBean = (VideoDetailBean) waitingDemandMap.get(downloadStateInfo.key);
            if (videoDetailBean != null) {
                DownloadState downloadState = RemoteLoadHelper.getInstance().toDownloadState(downloadStateInfo);
                // After setLoadEnabled, any non-finished event cancels the bundle again and skips
                // all further handling.
                if (demandCancelled && downloadState != DownloadState.FINISHED) {
                    cancelBundleDownload2(downloadStateInfo.key);
                    return;
                }

                // An ERROR under the limit is not written to the library. Instead,
                // retryFailedDownload runs after 2000 ms on the main handler, bumps the counter
                // and tries a restart.
                if (downloadState == DownloadState.ERROR && videoDetailBean.getBundleRetrySize() < 3 && isDownloadNetworkAllowed()) {
                    L.d("DownLoadManagerImpl", "！！！！下载弹窗下载失败！！！ 2秒后重试 " + videoDetailBean.getBundleRetrySize());
                    String bundleId = downloadStateInfo.key;
                    handler.postDelayed(() -> {
                        retryDemandDownload(bundleId);
                    }, 2000);
                    return;
                }

                updateDownloadData(videoDetailBean, BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(downloadStateInfo.key), downloadState);
                // Terminal states free the bundle from all three maps and immediately let the next
                // waiting download take the slot.
                if (downloadState == DownloadState.FINISHED || downloadState == DownloadState.ERROR || downloadState == DownloadState.STOPPED) {
                    waitingDemandMap.remove(downloadStateInfo.key);
                    stoppedDemandMap.remove(downloadStateInfo.key);
                    activeDownloadingMap.remove(downloadStateInfo.key);
                    startNextWaitingDemand();
                }
            }
        }
    }

    private void sendDownloadMessage(String bundleId, int messageCode) {
        L.log("DownLoadManagerImpl", bundleId + " ===真正开始下载==== ");
        // Asynchronous: the queue call runs later on the main looper, so the download has not
        // begun when this returns.
        Message msg = new Message();
        msg.what = messageCode;
        msg.obj = bundleId;
        handler.sendMessage(msg);
    }

    private void markDownloadError(String bundleId, VideoDetailBean videoDetailBean) {
        // Writes ERROR to the library entry. It then passes the video's formatted key and current
        // entry to onDownloadUpdate, which removes it and clears the popup maps for whatever
        // bundle that key maps to.
        BundleInfo bundleInfo = BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(bundleId);
        updateDownloadData(videoDetailBean, bundleInfo, DownloadState.ERROR);
        String fileId = DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId());
        onDownloadUpdate(fileId, DownloadManager.getDownloadInfoBySourceId2(fileId, VideoLanguageUtil.resolveLanguage(videoDetailBean.getDefaultLang())));
    }

    private boolean checkStorageAndDownload(String bundleId, int messageCode) {
        // Returns false without posting when free space is under 600 MB. Callers use the result
        // only to decide whether to report a start to aiolos.
        if (SDCardUtils.getSDAvailSize() < MIN_AVAILABLE_STORAGE) {
            L.d("DownLoadManagerImpl", "内存不足600M，不可继续下载缓存 " + bundleId);
            return false;
        }
        sendDownloadMessage(bundleId, messageCode);
        return true;
    }

    private void downloadFastFollow(int index) {
        try {
            // Handles one prefetch step. It either posts a download as message 1 and waits for its
            // event, or moves straight on through nextFastFollow, which calls back into this
            // method. Runs of skipped items therefore become nested calls.
            List list = getFastFollowList2();
            // Past the end of the list the walk stops. It is reported as finished when every item
            // is done, otherwise as paused.
            if (list == null || list.size() <= index) {
                L.d("DownLoadManagerImpl", "startFastFollowDownload 预取列表为空 或 预取已经遍历一遍" + index);
                if (isFastFollowAllDone()) {
                    aiolos.reportFastFollowDownloadTime();
                } else {
                    aiolos.pauseFastFollowDownload();
                }
            } else if (!checkRemoteAvailable(BBModuleManager.getContext())) {
                // Without Wi-Fi the walk pauses at this index. stopLoad or the end of the
                // on-demand list restarts it from 0.
                L.d("DownLoadManagerImpl", "startFastFollowDownload 等待wifi连接" + index);
                aiolos.pauseFastFollowDownload();
            } else {
                BusinessInfo businessInfo = (BusinessInfo) list.get(index);
                int status = RemoteLoadHelper.getInstance().checkFastFollowState(businessInfo.getBundleId(), bundleStateMap);

                // Any nonzero status from the helper skips the item. Status 4 also adds it to the
                // local cache first.
                if (status != 0) {
                    if (status == 4) {
                        addCacheBean(businessInfo.getBundleId());
                    }
                    nextFastFollow();
                } else if (BBBundleDownLoadManager.getInstance().fastFollowInstall(businessInfo.getBundleId())) {
                    L.log("DownLoadManagerImpl", businessInfo.getBundleId() + " 已安装");
                    fastFollowDoneMap.put(businessInfo.getBundleId(), 1);
                    addCacheBean(businessInfo.getBundleId());
                    nextFastFollow();
                } else if (RemoteLoadHelper.getInstance().isAssetAvailable(businessInfo.getBundleId())) {
                    fastFollowDoneMap.put(businessInfo.getBundleId(), 1);
                    nextFastFollow();
                } else if (fastFollowRetryCount >= 3) {
                    nextFastFollow();
                } else {
                    L.log("DownLoadManagerImpl", businessInfo.getBundleId() + " 开始fast-follow下载");
                    // When storage is short nothing is posted, and the walk does not advance from
                    // this index.
                    if (checkStorageAndDownload(businessInfo.getBundleId(), 1)) {
                        aiolos.startFastFollowDownload();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception skips to the next item, so one bad entry does not end the walk.
            L.d("DownLoadManagerImpl", index + " 下载fast-follow下载失败 " + e.getMessage());
            nextFastFollow();
        }
    }

    private void nextFastFollow() {
        // The retry count resets so each item gets its own attempts. The pre-increment means index
        // 2 moves to 3 before the call.
        int nextIndex = ++fastFollowIndex;
        fastFollowRetryCount = 0;
        downloadFastFollow(nextIndex);
    }

    /**
     * 检查按需下载的开始
     */
    private void downloadOnDemand(int index, boolean retry) {
        // Needs Wi-Fi and the cache setting. Otherwise the step is dropped and the index stays
        // where it is.
        if (checkRemoteAvailable(BBModuleManager.getContext()) && SettingHelper.getInstance().isCanCache()) {
            // When the list is exhausted, for example index 3 of 3 videos, control passes to the
            // prefetch walk.
            if (index >= this.demandVideoList.size()) {
                this.startFastFollowDownload();
                return;
            }
            VideoDetailBean videoDetailBean = (VideoDetailBean) this.demandVideoList.get(index);
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()), "en");
            // Videos already finished in the library or already in the video cache are skipped.
            if (downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED) {
                L.log("DownLoadManagerImpl", videoDetailBean.getName() + " 已经下载");
                this.nextOnDemandDownload();
            } else if (VideoCacheHelper.getInstance().getCache(videoDetailBean.getID(), videoDetailBean.getAlbumId(), "en") != null) {
                L.log("DownLoadManagerImpl", videoDetailBean.getName() + " 已经缓存");
                this.nextOnDemandDownload();
            }else if (this.onDemandRetryCount < MAX_RETRY_COUNT) {
                String bundleId = this.getBundleIdByVideoId(videoDetailBean.getID() + "");
                // An asset already available locally is cached and skipped instead of downloaded.
                if (!RemoteLoadHelper.getInstance().isAssetAvailable(bundleId)) {
                    L.log("DownLoadManagerImpl", "开始下载 " + videoDetailBean.getName() + " 下载队列个数 " + this.demandVideoList.size() + " 目前下载第" + (this.onDemandIndex + 1) + "个");
                    // Clearing the bundle from every popup map makes its events route to the list
                    // logic rather than onDemandStateChanged.
                    this.waitingDemandMap.remove(bundleId);
                    this.activeDownloadingMap.remove(bundleId);
                    this.stoppedDemandMap.remove(bundleId);

                    boolean canDownload = checkStorageAndDownload(bundleId, 2);
                    // Retries return without notifying aiolos. A start from this path is reported
                    // at most once per attempt sequence.
                    if (retry) {
                        return;
                    }
                    if (canDownload) {
                        aiolos.startOnDemandDownload(bundleId);
                    }
                    return;
                }

                this.addCacheBean(bundleId);
                this.nextOnDemandDownload();
                return;
            }
            // Reached only when onDemandRetryCount is at the limit; the item is abandoned.
            this.nextOnDemandDownload();
        } else {
            L.d("DownLoadManagerImpl", "startOnDemandDownload 等待wifi连接 或 等待边播边缓存开关开启 ");
        }
    }

    /**
     * 下载弹窗触发其中一条线程下载
     */
    private boolean startActiveDownload(String bundleId, VideoDetailBean videoDetailBean, boolean isRetry) {
        L.d("DownLoadManagerImpl", bundleId + " 下载弹窗 开始下载 ");
        // When storage is short, the download is marked ERROR even on a first attempt.
        if (RemoteLoadHelper.getInstance().hasEnoughStorage()) {
            // An already-active bundle may restart even with three running, as happens on retry.
            // Any other bundle needs a free slot.
            if (canStartDemandDownload() || activeDownloadingMap.containsKey(bundleId)) {
                activeDownloadingMap.put(bundleId, videoDetailBean);
                stoppedDemandMap.remove(bundleId);
                sendDownloadMessage(bundleId, 3);
                return true;
            } else {
                L.d("DownLoadManagerImpl", "onActiveDemandDownloadingMap 不包含bundleId 且大于三个,需要等待");
                // Without a slot, a first attempt stays in waitingDemandMap to be picked up later.
                // A retry is marked ERROR instead.
                if (isRetry) {
                    markDownloadError(bundleId, videoDetailBean);
                }
            }
        } else {
            markDownloadError(bundleId, videoDetailBean);
        }
        return false;
    }

    private void startNextWaitingDemand() {
        // Runs only when network and storage both allow, so frees that happen on a blocked network
        // leave waiting downloads queued.
        if (isDownloadNetworkAllowed() && RemoteLoadHelper.getInstance().hasEnoughStorage()) {
            L.d("DownLoadManagerImpl", " 下载弹窗 Map 的个数 = " + waitingDemandMap.size());
            Iterator iterator = waitingDemandMap.keySet().iterator();
            // Walks waiting bundles in insertion order while slots remain. Each successful start
            // adds to activeDownloadingMap, so the loop ends once three are active.
            while (iterator.hasNext() && canStartDemandDownload()) {
                String bundleId = (String) iterator.next();
                VideoDetailBean videoDetailBean = (VideoDetailBean) waitingDemandMap.get(bundleId);
                if (videoDetailBean != null) {
                    DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()), VideoLanguageUtil.resolveLanguage(videoDetailBean.getDefaultLang()));
                    // Downloads already started with nonzero progress are left alone so they are
                    // not restarted. A started one with zero progress is sent again.
                    if (downloadInfo != null && downloadInfo.getState() == DownloadState.STARTED && downloadInfo.getProgress() != 0) {
                        L.d("DownLoadManagerImpl", "startOnDemandDownloadActiveNext 正在下载中 " + bundleId);
                        continue;
                    }
                    L.d("DownLoadManagerImpl", " 准备开始下载 " + bundleId);
                    startActiveDownload(bundleId, videoDetailBean, false);
                } else {
                    L.d("DownLoadManagerImpl", "startOnDemandDownloadActiveNext bean为空");
                }
            }
        }
    }

    /**
     *   按需列表下载一条结束
     */
    private void nextOnDemandDownload() {
        this.onDemandRetryCount = 0;
        this.downloadOnDemand(++this.onDemandIndex, false);
    }

    /**
     * 根据下载状态更新本地下载数据
     */
    private void updateDownloadData(VideoDetailBean bean, BundleInfo bundleInfo, DownloadState state) {
        try {
            // A null bean is ignored. Exceptions are logged and swallowed so a bad record does not
            // break event handling.
            if (bean == null) {
                L.log("DownLoadManagerImpl", "更新下载数据出错 空数据");
                return;
            }
            String id = DownloadKeyUtil.Companion.formatKey(bean.getID(), bean.getAlbumId());
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(id, VideoLanguageUtil.resolveLanguage(bean.getDefaultLang()));
            // A missing entry under the video's formatted key is created; an existing one is
            // updated in place.
            if (downloadInfo == null) {
                createDownloadInfo(bean, bundleInfo, state);
            } else {
                updateExistingDownloadInfo(downloadInfo, bundleInfo, state);
            }
            L.log("DownLoadManagerImpl", "更新下载数据完毕 ");
        } catch (Exception e) {
            L.log("DownLoadManagerImpl", "更新下载数据出错 " + e);
        }
    }

    private void updateExistingDownloadInfo(DownloadInfo downloadInfo, BundleInfo bundleInfo, DownloadState state) {
        // Finished entries are never touched again, so a later ERROR or STOPPED cannot overwrite a
        // completed download.
        if (downloadInfo != null && downloadInfo.getState() != DownloadState.FINISHED) {
            String targetPath = "";
            long downloadSize = 0;
            long totalSize = 0;
            String bitType = "";
            String bundleType = "";
            String id = "";
            // With no bundle record, the path, sizes, definition and type are all reset to empty
            // or zero.
            if (bundleInfo != null) {
                targetPath = RemoteLoadHelper.getInstance().getBundleLocalPath(bundleInfo);
                bitType = RemoteLoadHelper.getInstance().formatDefinition(bundleInfo.getBitType());
                downloadSize = bundleInfo.getCurrentSize();
                totalSize = bundleInfo.getTotalSize();
                bundleType = bundleInfo.getBundleType();
                id = bundleInfo.getBundleId();
            }

            downloadInfo.setFileSavePath(targetPath);
            downloadInfo.setProgress(downloadSize);
            downloadInfo.setFileLength(totalSize);
            downloadInfo.setState(state);
            downloadInfo.setVideoDefinition(bitType);
            downloadInfo.setBundleType(bundleType);
            // Here only FINISHED is saved through saveDownloadInfo2, after moving the file into
            // the library folder. Other states are broadcast as a DownloadEvent instead.
            if (state == DownloadState.FINISHED) {
                targetPath = copyFileToDownload(targetPath, id);
                downloadInfo.setFileSavePath(targetPath);
                L.d("DownLoadManagerImpl", "==========update 添加到自有下载库 target======== " + targetPath);
                DownloadManager.saveDownloadInfo2(downloadInfo);
            } else {
                EventBus.getDefault().post(new DownloadEvent(downloadInfo));
            }

        }
    }

    private void addToLocalCache(DownloadStateInfo downloadStateInfo) {
        if (downloadStateInfo == null) {
            return;
        } else if (RemoteLoadHelper.getInstance().isCompleteState(downloadStateInfo)) {
            int videoId = NumberParseUtil.parseInt(parseNumericId(downloadStateInfo.key));
            String videoName = "";
            String quality = "360";
            BusinessInfo businessInfo = BBBundleDownLoadManager.getInstance().getBundleInfo(downloadStateInfo.key);
            if (businessInfo != null) {
                videoName = businessInfo.getTitle();
                quality = RemoteLoadHelper.getInstance().formatDefinition(businessInfo.bitType);
            }

            VideoCacheBean videoCacheBean = VideoCacheHelper.getInstance().getCache(videoId, 0, "en");
            // Kept even if the entry is deleted below, so album id, image, number and name carry
            // over to the new entry.
            VideoCacheBean replacedBean = videoCacheBean;
            // An existing entry whose file is no longer a video is deleted and then treated as
            // absent.
            if (videoCacheBean != null && !RemoteLoadHelper.getInstance().isVideoFile(videoCacheBean.getVideoCachePath())) {
                L.log("DownLoadManagerImpl", "====原文件已不可用==== " + videoCacheBean.getVideoCachePath());
                VideoCacheHelper.getInstance().deleteCache(videoCacheBean);
                videoCacheBean = null;
            }

            // Keeps the existing cache when its definition is at least as high, for example cached
            // 720 against a new 360, unless that entry is marked copied.
            if (videoCacheBean != null && NumberParseUtil.parseInt(videoCacheBean.getVideoDefinition()).compareTo(NumberParseUtil.parseInt(quality)) >= 0 && !videoCacheBean.isCopied()) {
                L.d("DownLoadManagerImpl", downloadStateInfo.key + " 本地缓存的分辨率相同或更高，不缓存");
            } else if (videoCacheBean != null && videoId == this.currentVideoId) {
                L.log("DownLoadManagerImpl", "本地已有缓存，且正在播放，先记录下来以后替换 currentVideoId " + currentVideoId);
                this.checkPendingVideoId();
                SpUtil.getInstance().putInt("remote_load_current_video_id", videoId);
            } else {
                // A copied entry is deleted before the new one is saved for this video.
                if (videoCacheBean != null && videoCacheBean.isCopied()) {
                    L.log("DownLoadManagerImpl", "删除已经拷贝到下载的缓存");
                    VideoCacheHelper.getInstance().deleteCache(videoCacheBean);
                }

                VideoCacheBean bean = new VideoCacheBean();
                bean.setLanguage("en");
                bean.setDate(System.currentTimeMillis());
                bean.setOrderDate(System.currentTimeMillis());
                bean.setVideoId(videoId);
                bean.setVideoFileLength(downloadStateInfo.totalSize);
                bean.setVideoName(videoName);
                bean.setVideoDefinition(quality);
                if (replacedBean != null) {
                    bean.setAlbumId(replacedBean.getAlbumId());
                    bean.setVideoImg(replacedBean.getVideoImg());
                    bean.setNo(replacedBean.getNo());
                    bean.setVideoName(replacedBean.getVideoName());
                }

                String filePath = RemoteLoadHelper.getInstance().getLocalPath(downloadStateInfo);
                // On-demand files are copied into the cache dir and saved as bundle type 2. Other
                // bundle types keep the bundle path and are saved as type 1.
                if (Constant.ON_DEMAND_MODE.equals(downloadStateInfo.bundleType)) {
                    bean.setBundleType(2);
                    filePath = copyFileToCacheDir(filePath, downloadStateInfo.key);
                    bean.setVideoCachePath(filePath);
                } else {
                    bean.setBundleType(1);
                    bean.setVideoCachePath(filePath);
                }

                int fileType = 0;
                // Paths ending in "mov" get file type 2; all others get 0.
                if (!TextUtils.isEmpty(filePath) && filePath.endsWith("mov")) {
                    fileType = 2;
                }

                bean.setFileType(fileType);
                L.d("DownLoadManagerImpl", downloadStateInfo.key + " 添加到自有缓存数据库11 filePath: " + filePath);
                VideoCacheHelper.getInstance().saveCache(bean);
            }
        } else {
            L.d("DownLoadManagerImpl", "addCacheBean 文件不可用 " + downloadStateInfo.key);
        }
    }

    private void addCacheBean(String bundleId) {
        // Empty ids are ignored. Otherwise the current bundle state is looked up and cached only
        // if complete.
        if (TextUtils.isEmpty(bundleId)) {
            return;
        }
        DownloadStateInfo downloadStateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(bundleId);
        addToLocalCache(downloadStateInfo);
    }

    /**
     * 取消未完成的bundle下载
     */
    private void cancelBundle(BundleInfo bundleInfo) {
        if (bundleInfo != null) {
            // Complete bundles are never cancelled, and cancel errors are only logged, so callers
            // may pass any record.
            if (!RemoteLoadHelper.getInstance().isBundleComplete(bundleInfo)) {
                try {
                    BBBundleDownLoadManager.getInstance().cancelBundleDownload(bundleInfo.getBundleId());
                } catch (Exception e) {
                    L.d("DownLoadManagerImpl", "取消失败 " + e.getMessage());
                }
            }
        }
    }

    public BusinessInfo getBusinessInfo(String videoId) {
        String bundleId = getBundleIdByVideoId(videoId);
        // Returns null when the video has no bundle mapping.
        if (TextUtils.isEmpty(bundleId)) {
            return null;
        } else {
            return BBBundleDownLoadManager.getInstance().getBundleInfo(bundleId);
        }
    }

    @Override
    public boolean checkRemoteAvailable(Context context) {
        // Wi-Fi is treated as the remote-available network; checkRemoteEnabled covers mobile.
        return RemoteLoadHelper.getInstance().isWifiNetwork(context);
    }

    @Override
    public void startLoad() {
        // Cancels the on-demand list downloads and keeps the list; nothing is started.
        cancelDemand(false);
    }

    @Override
    public void stopLoad() {
        // Starts the prefetch walk from index 0 unless every prefetch item is already done.
        startFastFollowDownload();
    }

    @Override
    public void reload() {

    }

    @Override
    public void refresh() {
        // 刷新功能的接口（提供给外层调用）
        cancelDemand(true);
    }

    @Override
    public void addAlbum(DownloadAlbumBean tempAlBeans) {
        // 先检查参数不合法，直接返回
        if (tempAlBeans == null) {
            return;
        }
        L.log("DownLoadManagerImpl", "移除下载专辑 " + tempAlBeans.getAlbumId());
        // Each entry of the album goes through onDownloadUpdate, so its bundle and popup-map
        // entries are cleared before the album records are deleted.
        List<DownloadInfo> albums = DownloadManager.getVideoDownloadInfoListByAlbumId2(tempAlBeans.getAlbumId(), tempAlBeans.getLanguage());
        if (albums != null && albums.size() != 0) {
            for (DownloadInfo info : albums) {
                if (info == null) {
                    continue;
                }
                onDownloadUpdate(info.getSourceId(), info);
            }
        }

        DownloadManager.deleteDownloadAlbumBean3(tempAlBeans, 1, false);
        DownloadManager.deleteDownloadAlbumBean3(tempAlBeans, 3, false);
    }

    @Override
    public void setLoadEnabled(boolean enabled) {
        // 取消所有下载弹窗的videoId
        demandCancelled = true;
        // Stops every popup download whose library entry is WAITING or STARTED. iterator.remove()
        // avoids a ConcurrentModificationException on the map being walked, and demandCancelled
        // makes later events for the rest cancel too.
        Iterator iterator = waitingDemandMap.keySet().iterator();
        while (iterator.hasNext()) {
            String bundleId = (String) iterator.next();
            VideoDetailBean videoDetailBean = (VideoDetailBean) waitingDemandMap.get(bundleId);
            if (videoDetailBean == null) {
                continue;
            }
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()), VideoLanguageUtil.resolveLanguage(videoDetailBean.getDefaultLang()));
                if (downloadInfo != null && (downloadInfo.getState() == DownloadState.WAITING || downloadInfo.getState() == DownloadState.STARTED)) {
                    L.d("DownLoadManagerImpl", videoDetailBean.getName() + " ===取消====下载弹窗的===按需下载=== ");
                    iterator.remove();
                    activeDownloadingMap.remove(bundleId);
                    stoppedDemandMap.put(bundleId, videoDetailBean);
                    cancelBundleDownload2(bundleId);
                    updateDownloadData(videoDetailBean, BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(bundleId), DownloadState.STOPPED);
                }
        }
    }

    @Override
    public void setRetryCount(int videoId) {
        // Records the playing video and then retries any deferred cache replacement for one that
        // played before.
        currentVideoId = videoId;
        checkPendingVideoId();
    }

    @Override
    public BundleInfo getBundleDownloadInfo(String videoId) {
        String bundleId = getBundleIdByVideoId(videoId);
        // A video without a mapping passes a null bundle id to the manager.
        return BBBundleDownLoadManager.getInstance().getBundleDownloadInfo(bundleId);
    }

    @Override
    public void onDownloadUpdate(String videoId, DownloadInfo downloadInfo) {
        // With no business record, or a non-prefetch type, the entry goes through removeDownload3,
        // and the latter also removes the bundle. Prefetch entries use removeDownload2 and keep
        // their bundle. In every case the bundle leaves all three popup maps.
        String bundleId = getBundleIdByVideoId(videoId);
        BusinessInfo businessInfo = getBusinessInfo(videoId);
        if (businessInfo == null) {
            L.log("DownLoadManagerImpl", "移除自有下载 videoId " + videoId);
            DownloadManager.removeDownload3(downloadInfo);
        } else if (Constant.FAST_FOLLOW_MODE.equals(businessInfo.getBundleType())) {
            L.log("DownLoadManagerImpl", "移除预取下载 videoId " + videoId);
            DownloadManager.removeDownload2(downloadInfo, false);
        } else {
            L.log("DownLoadManagerImpl", "移除自有下载及按需下载 videoId " + videoId);
            DownloadManager.removeDownload3(downloadInfo);
            BBBundleDownLoadManager.getInstance().removeBundle(bundleId);
        }

        waitingDemandMap.remove(bundleId);
        stoppedDemandMap.remove(bundleId);
        activeDownloadingMap.remove(bundleId);
    }

    @Override
    public boolean checkRemoteEnabled(Context context) {
        return RemoteLoadHelper.getInstance().isMobileNetwork(context);
    }

    @Subscribe
    public void onAppStateEvent(AppStateUtil.Event event) {
        //  前后台回调
        L.d("DownLoadManagerImpl", "onAppStateEvent receive" + event.state);
        // Forwards foreground and background changes so the aiolos timers can follow the app
        // state.
        aiolos.onBackgroundChanged(event.state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBundleDownloadEvent(BundleDownloadEvent bundleDownloadEvent) {
        if (bundleDownloadEvent != null) {
            BusinessInfo businessInfo = bundleDownloadEvent.businessInfo;
            DownloadStateInfo downloadStateInfo = bundleDownloadEvent.downloadStateInfo;
            // Prefetch bundles whose check result equals INVALID_VALUE have their failure reason
            // reported, independent of the state handling below.
            if (businessInfo != null && Constant.INVALID_VALUE == businessInfo.getCheckComplete() && Constant.FAST_FOLLOW_MODE.equals(businessInfo.getBundleType())) {
                L.log("DownLoadManagerImpl", "BUNDLE_CHECK_FAIL businessInfo key " + businessInfo.getBundleId() + " state " + businessInfo.getCheckComplete());
                aiolos.reportFastFollowFailReason(parseNumericId(businessInfo.getBundleId()), businessInfo.getTitle(), businessInfo.getErrorMessage());
            }
            if (downloadStateInfo != null) {
                String title = downloadStateInfo.key;
                String bundleType = Constant.FAST_FOLLOW_MODE;
                BusinessInfo info = BBBundleDownLoadManager.getInstance().getBundleInfo(downloadStateInfo.key);
                if (info != null) {
                    title = info.getTitle();
                    bundleType = info.getBundleType();
                }
                // A missing bundleType is filled from the business record, defaulting to
                // fast-follow, because the routing below branches on it.
                if (TextUtils.isEmpty(downloadStateInfo.bundleType)) {
                    downloadStateInfo.bundleType = bundleType;
                    L.d("DownLoadManagerImpl", " 兼容性处理 设置bundleType " + bundleType);
                }
                // A stopped popup bundle that still reports incomplete progress is cancelled
                // again, and nothing else runs.
                if (this.stoppedDemandMap.containsKey(downloadStateInfo.key) && !RemoteLoadHelper.getInstance().isCompleteState(downloadStateInfo)) {
                    this.cancelBundleDownload2(downloadStateInfo.key);
                } else {
                    L.log("DownLoadManagerImpl", "下载进度回调 state " + downloadStateInfo.state + " errorMsg " + downloadStateInfo.errorMessage);
                    // Prefetch success and failure are counted here, before routing, whichever
                    // branch then handles the key.
                    if (Constant.FAST_FOLLOW_MODE.equals(downloadStateInfo.bundleType)) {
                        if (RemoteLoadHelper.getInstance().checkStaleState(downloadStateInfo)) {
                            String id = this.parseNumericId(downloadStateInfo.key);
                            this.notifyDownloadResult(id, title, false);
                            aiolos.reportFastFollowFailReason(id, title, downloadStateInfo.errorMessage);
                        } else if (RemoteLoadHelper.getInstance().isCompleteState(downloadStateInfo)) {
                            this.notifyDownloadResult(this.parseNumericId(downloadStateInfo.key), title, true);
                        }
                    }

                    // Routing order is popup downloads first, then the on-demand list, then
                    // prefetch; a key matched earlier never reaches the later branches.
                    if (this.waitingDemandMap.containsKey(downloadStateInfo.key)) {
                        L.log("DownLoadManagerImpl", "执行下载弹窗下载逻辑");
                        this.onDemandStateChanged(downloadStateInfo);
                    } else if (this.findDemandVideo(downloadStateInfo.key) != null) {
                        if (this.allCancelled) {
                            this.cancelBundleDownload2(downloadStateInfo.key);
                        } else {
                            if (RemoteLoadHelper.getInstance().isCompleteState(downloadStateInfo)) {
                                L.log("DownLoadManagerImpl", "执行按需下载逻辑");
                                this.addToLocalCache(downloadStateInfo);
                                aiolos.finishOnDemandDownload(downloadStateInfo.key);
                                this.nextOnDemandDownload();
                            } else if (RemoteLoadHelper.getInstance().checkStaleState(downloadStateInfo)) {
                                L.d("DownLoadManagerImpl", "执行按需下载重试逻辑 重试次数 " + (this.onDemandRetryCount + 1));
                                aiolos.reportOnDemandFailReason(this.parseNumericId(downloadStateInfo.key), title, downloadStateInfo.errorMessage);
                                // With counts 0 and 1 a retry is scheduled. At 2 the item is given
                                // up, making three attempts in total.
                                if (this.onDemandRetryCount + 1 < 3) {
                                    if (this.onDemandRetryTimer != null) {
                                        this.onDemandRetryTimer.cancel();
                                    }

                                    // The count is bumped when the timer fires. retry=true keeps
                                    // downloadOnDemand from reporting a new start, and the retry
                                    // is skipped if the list has been cancelled meanwhile.
                                    this.onDemandRetryTimer = new CountDownTimer(2000L, 2000L) {
                                        @Override
                                        public void onFinish() {
                                            RemoteLoadImpl.this.onDemandRetryCount++;
                                            if (!RemoteLoadImpl.this.allCancelled) {
                                                RemoteLoadImpl.this.downloadOnDemand(RemoteLoadImpl.this.onDemandIndex, true);
                                            }

                                        }

                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }
                                    }.start();
                                    return;
                                }

                                aiolos.finishOnDemandDownload(downloadStateInfo.key);
                                if (!this.allCancelled) {
                                    this.nextOnDemandDownload();
                                }
                            }
                        }
                    } else if (Constant.FAST_FOLLOW_MODE.equals(downloadStateInfo.bundleType)) {
                        L.log("DownLoadManagerImpl", "执行预取下载逻辑");
                        if (RemoteLoadHelper.getInstance().isCompleteState(downloadStateInfo)) {
                            L.d("DownLoadManagerImpl", downloadStateInfo.key + " 下载成功");
                            // The id is recorded before the all-done check, so the last item to
                            // finish triggers finishFastFollowDownload.
                            this.fastFollowDoneMap.put(downloadStateInfo.key, 1);
                            if (this.isFastFollowAllDone()) {
                                aiolos.finishFastFollowDownload();
                            }

                            this.addToLocalCache(downloadStateInfo);
                            this.nextFastFollow();
                        } else if (RemoteLoadHelper.getInstance().checkStaleState(downloadStateInfo)) {
                            L.d("DownLoadManagerImpl", downloadStateInfo.key + " 下载失败,2s后重试  msg " + downloadStateInfo.errorMessage);
                            // Same limit as the list path: retries at counts 0 and 1, then the
                            // item is skipped.
                            if (this.fastFollowRetryCount + 1 < 3) {
                                if (this.fastFollowRetryTimer != null) {
                                    this.fastFollowRetryTimer.cancel();
                                }

                                this.fastFollowRetryTimer = new CountDownTimer(2000L, 2000L) {
                                    @Override
                                    public void onFinish() {
                                        RemoteLoadImpl.this.fastFollowRetryCount++;
                                        // Re-runs the step at the current index with the bumped
                                        // count.
                                        RemoteLoadImpl.this.downloadFastFollow(RemoteLoadImpl.this.fastFollowIndex);
                                    }

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }
                                }.start();
                            } else {
                                L.log("DownLoadManagerImpl", downloadStateInfo.key + " ============预取真正失败了===========");
                                this.nextFastFollow();
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 销毁资源
     */
    @Override
    public void onDestroy() {
        L.d("DownLoadManagerImpl", "===================销毁远程加载========================== ");
        // Stops both retry timers and removes all queued handler messages and delayed retries, so
        // no queued start runs afterwards. Clearing the done set makes the next prefetch walk
        // recheck every item.
        aiolos.resetDownloadTimers();
        if (onDemandRetryTimer != null) {
            onDemandRetryTimer.cancel();
        }
        if (fastFollowRetryTimer != null) {
            fastFollowRetryTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        fastFollowDoneMap.clear();
    }

}
