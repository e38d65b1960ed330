/*
 * Manages offline game package downloads on top of DownloadManager, keeping one GameOfflineThread
 * per game id and version in a concurrent map. downloadGame and createDownloadThread register
 * threads under that key; resume and stop register one before handing the record to
 * DownloadManager; destroy tears them all down. checkDownloadAccess applies an ordered chain of
 * checks for network, storage, an existing record and free space, then a limit on unfinished tasks
 * based on free space. The remaining methods scan GAME-type download records to find finished
 * packages and to remove stale or invalid ones.
 */
package com.ralbetec.android.game.offline.download;

import android.text.TextUtils;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.offline.IUpdateOfflineListener;
import com.ralbetec.android.game.offline.OfflineConstant;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

/**
 * 创建描述：离线模式下载管理器
 */
public class GameOfflineManager {
    private static final String TAG = "自研--" + GameOfflineManager.class.getSimpleName();

    /**
     * Keyed by cacheKey, the offline id assembled from game id and version, so each game version
     * gets at most one thread.
     */
    private Map<String, GameOfflineThread> gameOfflineMap = new ConcurrentHashMap<>();

    /**
     * Registers a thread for an existing download record without starting a download; the record's
     * download id is turned back into a game id first.
     */
    public void createDownloadThread(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        String gameId = DownloadGameBean.obtainGameIdByDownloadId(downloadInfo.getGameId());
        SimpleGameBean gameBean = new SimpleGameBean(gameId, downloadInfo.getDownloadUrl(), downloadInfo.getGameVersion());
        // Uses the same download mode value that downloadGame sets on its bean.
        gameBean.setDownloadMode(1);
        gameBean.setGameName(downloadInfo.getGameName());
        GameOfflineThread processThread;
        // Reuses the thread already stored under this key and otherwise creates a new one; the
        // inner null check also covers the entry being removed in between.
        if (gameOfflineMap.isEmpty() || gameOfflineMap.get(cacheKey(gameBean)) == null) {
            processThread = new GameOfflineThread();
        } else {
            processThread = gameOfflineMap.get(cacheKey(gameBean));
            if (processThread == null) {
                processThread = new GameOfflineThread();
            }
        }
        processThread.setGameBean(gameBean);
        // put replaces any earlier entry for the key, so only one thread is kept per game version.
        gameOfflineMap.put(cacheKey(gameBean), processThread);
    }

    /**
     * ConcurrentHashMap holds no null values, so each entry found is destroyed and removed,
     * leaving the map empty unless other threads add entries meanwhile.
     */
    public void destroy() {
        if (!gameOfflineMap.isEmpty()) {
            Iterator<Map.Entry<String, GameOfflineThread>> entryIterator = gameOfflineMap.entrySet().iterator();
            if (entryIterator != null) {
                while (entryIterator.hasNext()) {
                    Map.Entry<String, GameOfflineThread> entry = entryIterator.next();
                    if (entry != null && entry.getValue() != null) {
                        entry.getValue().destroy();
                        entryIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Sets the download mode before cacheKey and the thread read the bean, then starts the
     * download on the reused or new thread and stores it under the key.
     */
    public void downloadGame(SimpleGameBean gameBean, boolean needUnzip, IUpdateOfflineListener updateListener) {
        gameBean.setDownloadMode(1);
        GameOfflineThread processThread;
        if (gameOfflineMap.isEmpty() || gameOfflineMap.get(cacheKey(gameBean)) == null) {
            processThread = new GameOfflineThread();
        } else {
            processThread = gameOfflineMap.get(cacheKey(gameBean));
            if (processThread == null) {
                processThread = new GameOfflineThread();
            }
        }
        processThread.downloadGame(gameBean, needUnzip, updateListener);
        gameOfflineMap.put(cacheKey(gameBean), processThread);
    }


    public void resumeOfflineGameDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        try {
            // The thread is registered first so the record has a thread before DownloadManager
            // resumes it; any exception is only printed.
            createDownloadThread(downloadInfo);
            DownloadManager.resumeDownload2(downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopOfflineGameDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        try {
            // Same order as resume: register the thread, then stop the download; exceptions are
            // only printed.
            createDownloadThread(downloadInfo);
            DownloadManager.stopDownload2(downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查离线包是否允许下载
     */
    public OfflineConstant.OfflineDownAccess checkDownloadAccess(SimpleGameBean gameBean) {
        // The checks run in a fixed order and the first failure wins, so no network is reported
        // before any storage or record problem.
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            return OfflineConstant.OfflineDownAccess.ERROR_NET_UNAVAILABLE;
        }
        if (!SDCardUtils.isSDCardEnable()) {
            return OfflineConstant.OfflineDownAccess.ERROR_MEMORY_ACCESS;
        }
        // A missing game root directory is reported with the same storage code as a disabled SD
        // card.
        if (FileUtils.getFileByPath(BBGame.getInstance().getGameRoot()) == null) {
            return OfflineConstant.OfflineDownAccess.ERROR_MEMORY_ACCESS;
        }
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            return OfflineConstant.OfflineDownAccess.ERROR_UNKNOWN;
        }
        if (AppContextHolder.getService("download") == null) {
            return OfflineConstant.OfflineDownAccess.ERROR_UNKNOWN;
        }
        // The record is looked up by the id built from game id and version, the same key cacheKey
        // uses.
        String offlineGameId = DownloadGameBean.assembleOfflinGameId(gameBean.getGameId(), gameBean.getVersion());
        DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByGameId2(offlineGameId);

        // Only a FINISHED record for this exact version stops here; a missing or unfinished record
        // falls through to the later checks.
        if (downloadInfo == null || downloadInfo.getState() != DownloadState.FINISHED) {

        } else {
            return OfflineConstant.OfflineDownAccess.CURRENT_NEWEST;
        }

        // The offline URL is filled in by OfflineModeHelper.checkOfflineDownloadAccess before this
        // runs; without it the game is reported as unsupported.
        if (TextUtils.isEmpty(gameBean.getOfflineResUrl())) {
            return OfflineConstant.OfflineDownAccess.ERROR_NONE_URL;
        }
        // A record already downloading is rejected before the space check.
        if (downloadInfo != null && DownloadManager.isGameDownloading2(offlineGameId)) {
            return OfflineConstant.OfflineDownAccess.DOWNLOADING;
        }
        // The available size is divided by 1024 twice and must exceed 200; for example 209715200
        // gives 200, which is rejected.
        if ((SDCardUtils.getSDAvailSize() / 1024 / 1024) <= 200L) {
            return OfflineConstant.OfflineDownAccess.UN_AVAILABLE_MEMORY;
        }
        OfflineConstant.OfflineDownAccess downAccess = null;
        // An errored or stopped record for this version is allowed straight away and skips the
        // task-count limit below.
        if (downloadInfo != null && (downloadInfo.getState() == DownloadState.ERROR ||
                downloadInfo.getState() == DownloadState.STOPPED)) {
            downAccess = OfflineConstant.OfflineDownAccess.IS_AVAILABLE;
        }
        // New downloads, and records in any other unfinished state, go through the task-count
        // limit.
        if (downAccess == null) {
            downAccess = checkDownloadAccessPre();
        }
        return downAccess;
    }


    /**
     * 获取指定版本已下载完成的离线包数据
     */
    public DownloadInfo checkOfflineGameIdExist(String gameId, String version) {
        // Returns a record only when it exists for this exact version, is in offline mode and is
        // FINISHED; otherwise null.
        String offlineGameId = DownloadGameBean.assembleOfflinGameId(gameId, version);
        DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByGameId2(offlineGameId);
        if (downloadInfo == null) {
            return null;
        }
        if (downloadInfo.getGameDownloadMode() != DownloadInfo.GameDownMode.OFFLINE) {
            return null;
        }
        if (downloadInfo.getState() != DownloadState.FINISHED) {
            return null;
        }

        return downloadInfo;
    }

    /**
     * 查找游戏对应的离线下载数据
     */
    public static DownloadInfo checkOfflineGameIdExist(String gameId) {
        // Unlike the versioned lookup, this one matches any version by prefix and ignores download
        // state, returning the first match in list order.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        List<DownloadInfo> infos = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.GAME);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        for (DownloadInfo downloadInfo : infos) {
            if (downloadInfo.getGameDownloadMode() == DownloadInfo.GameDownMode.OFFLINE) {
                if (downloadInfo.getGameId().startsWith(DownloadGameBean.assembleOfflinGameId(gameId))) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }


    /**
     * 下载压缩文件是否可用
     */
    public String checkOfflineDownZipValidate(SimpleGameBean gameBean, Boolean unZipValid) {

        // unZipValid is unboxed here, so it must be non-null; false always yields null.
        if (!unZipValid) {
            return null;
        }

        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            return null;
        }

        if (AppContextHolder.getService("download") == null) {
            return null;
        }

        List<DownloadInfo> infos = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.GAME);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        for (DownloadInfo downloadInfo : infos) {
            if (downloadInfo.getGameDownloadMode() == DownloadInfo.GameDownMode.OFFLINE) {
                if (downloadInfo.getGameId().startsWith(DownloadGameBean.assembleOfflinGameId(gameBean.getGameId()))) {
                    // Only a finished record whose saved file still exists on disk yields a path;
                    // other matches are skipped and the search continues.
                    if (downloadInfo.getState() == DownloadState.FINISHED && FileUtils.getFileByPath(downloadInfo.getFileSavePath()).exists()) {
                        return downloadInfo.getFileSavePath();
                    }
                }
            }
        }
        return null;
    }


    /**
     * 清理历史数据
     *
     * @param assertsData 是否保留已下载完成的数据
     */
    public void cleanOfflineGameDownloadInfo(boolean assertsData) {
        // Walks every GAME record and leaves CACHE-mode ones alone.
        List<DownloadInfo> infos = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.GAME);

        if (infos == null || infos.isEmpty()) {
            return;
        }
        for (DownloadInfo downloadInfo : infos) {
            if (downloadInfo.getGameDownloadMode() != DownloadInfo.GameDownMode.CACHE) {
                // With assertsData true, finished packages are kept and every unfinished non-cache
                // record is removed; with false, all non-cache records are removed.
                if (assertsData) {
                    if (downloadInfo.getState() == DownloadState.FINISHED) {
                        continue;
                    }
                }
                DownloadManager.removeDownload3(downloadInfo);
            }
        }
    }

    /**
     * 删除下载数据，已完成但文件缺失的游戏同时删除离线包和本地游戏
     *
     * @param downloadInfos 下载数据对象
     */
    public void deleteOfflineGameDownloadInfos(List<DownloadInfo> downloadInfos) {
        // Every record in the list is removed from DownloadManager; the branch only decides
        // whether the game files are removed too.
        if (downloadInfos == null || downloadInfos.isEmpty()) {
            return;
        }
        List<String> gameIds = new ArrayList<>();
        for (DownloadInfo downloadInfo : downloadInfos) {
            File gameFile = FileUtils.getFileByPath(downloadInfo.getFileSavePath());
            // A FINISHED record whose saved file is gone has its offline package deleted and its
            // game queued for deletion; a null file object counts as not missing.
            if (downloadInfo.getState() == DownloadState.FINISHED && (gameFile != null && !gameFile.exists())) {
                String gameId = DownloadGameBean.obtainGameIdByDownloadId(downloadInfo.getGameId());
                File offlineFile = FileUtils.getFileByPath(BBGame.getInstance().getOfflineGamePath(gameId));
                if (FileUtils.isFileExists(offlineFile)) {
                    FileUtils.delete(offlineFile);
                }
                gameIds.add(gameId);
                DownloadManager.removeDownload3(downloadInfo);
            } else {
                DownloadManager.removeDownload3(downloadInfo);
            }
        }
        if (gameIds.isEmpty()) {
            return;
        }
        // Local games are deleted asynchronously in one call, and only when at least one finished
        // record had lost its file.
        BBGame.getInstance().deleteGameAsync(gameIds, null);
    }

    /**
     * 此处做无效数据的清理工作
     *
     * @param downloadInfo 下载数据对象
     */
    public boolean checkOfflineGameDownloadInfoExist(DownloadInfo downloadInfo) {
        // Returns true only for a non-cache GAME record whose game directory and local bean exist,
        // and whose version matches the local bean or whose offline package file still exists;
        // some false results also delete data.
        if (downloadInfo == null) {
            return false;
        }
        if (downloadInfo.getType() != DownloadInfo.Type.GAME) {
            return false;
        }
        if (downloadInfo.getGameDownloadMode() == DownloadInfo.GameDownMode.CACHE) {
            return false;
        }

        String gameId = DownloadGameBean.obtainGameIdByDownloadId(downloadInfo.getGameId());
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        // A missing game directory removes the download record and any offline package before
        // returning false.
        if (!FileUtils.isDir(FileUtils.getFileByPath(BBGame.getInstance().getGamePath(gameId)))) {
            //游戏目录不存在，删除下载数据及离线包
            DownloadManager.removeDownload3(downloadInfo);
            File offlineFile = FileUtils.getFileByPath(BBGame.getInstance().getOfflineGamePath(gameId));
            if (FileUtils.isFileExists(offlineFile)) {
                FileUtils.delete(offlineFile);
            }
            return false;
        }
        // With no local bean the record is left in place and only false is returned.
        DownloadGameBean gameBean = BBGame.getInstance().getLocalGameBeanJust(gameId);
        if (gameBean == null) {
            // 非法游戏Id
            return false;
        }

        // A version mismatch is kept as valid while the offline package file still exists; only
        // when that file is gone is the record removed.
        if (!downloadInfo.getGameVersion().equals(gameBean.getVersion())) {
            // 离线包文件已删除，并且与文件版本不一致，删除
            File downFile = FileUtils.getFileByPath(BBGame.getInstance().getOfflineGamePath(gameId));
            if (!FileUtils.isFileExists(downFile)) {
                DownloadManager.removeDownload3(downloadInfo);
                return false;
            }
        }
        return true;
    }

    /**
     * Counts unfinished non-cache GAME records and caps them by free space: above 1024 after the
     * two divisions at most two may exist, otherwise at most one.
     */
    private OfflineConstant.OfflineDownAccess checkDownloadAccessPre() {
        int hasCount = 0;

        List<DownloadInfo> infos = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.GAME);
        if (infos != null && !infos.isEmpty()) {
            for (DownloadInfo downloadInfo : infos) {
                if (downloadInfo.getGameDownloadMode() != DownloadInfo.GameDownMode.CACHE) {
                    //统计非缓存模式下未完成的任务
                    if (downloadInfo.getState() != DownloadState.FINISHED) {
                        hasCount++;
                    }
                }
            }
        }
        long availbleStorageSDSize = SDCardUtils.getSDAvailSize();
        // For example 2048 with two unfinished tasks gives NEED_WAIT_OTHER_TWO and with one task
        // IS_AVAILABLE; 512 with one task gives NEED_WAIT_OTHER_ONE and with none IS_AVAILABLE.
        if ((availbleStorageSDSize / 1024 / 1024) > 1024L) {
            // 内存空间充足，最多允许存在两个任务数
            if (hasCount >= 2) {
                return OfflineConstant.OfflineDownAccess.NEED_WAIT_OTHER_TWO;
            }
        } else if (hasCount >= 1) {
            return OfflineConstant.OfflineDownAccess.NEED_WAIT_OTHER_ONE;
        }
        return OfflineConstant.OfflineDownAccess.IS_AVAILABLE;
    }


    /**
     * Same id form as the DownloadManager lookups, built from the bean's game id and version, so a
     * new version gets a separate thread entry.
     */
    private String cacheKey(SimpleGameBean gameBean) {
        String gameKey = DownloadGameBean.assembleOfflinGameId(gameBean.getGameId(), gameBean.getVersion());
        return gameKey;
    }
}
