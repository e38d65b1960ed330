/*
 * Runs and tracks three kinds of downloads (APK, audio and game archives) as xUtils HTTP GET
 * requests. Each download is stored as a DownloadInfo in the presenter's per-type lists and in
 * downloadInfoList, and persisted through the presenter's DbManager. The add methods look up an
 * existing entry by its key and restart it only when it is ERROR or STOPPED; otherwise they delete
 * any stale file, build a new entry and hand it through startByType to a start method. The start
 * method calls a run method that submits the request on that kind's executor and keeps its
 * callback in callbackMap, which the stop, error and remove paths use to cancel it. Most state
 * changes are announced as DownloadEvent posts on the default EventBus.
 */
package com.ralbetec.jalnoren.android.download.service;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;
import com.ralbetec.jalnoren.android.download.callback.DownloadCallback;
import com.ralbetec.jalnoren.android.download.callback.ManagerCallBack;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadCommonService;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.download.util.DownloadUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every entry this class creates is tagged with download type "native". Shared state (the per-type
 * lists, downloadInfoList and the DbManager) lives in the presenter, so every method here reads
 * and changes the presenter's collections directly.
 */
public class DownloadCommonServiceNative implements IDownloadCommonService {


    /**
     * Maps each DownloadInfo that has had a request submitted to the callback of its latest
     * request. The run methods put into it, and stopDownload, stopDownloadInterrupt and
     * errorAllDownload read from it to cancel. Lookups go through DownloadInfo's equals and
     * hashCode, and a new run for the same entry replaces the stored callback.
     */
    private final ConcurrentHashMap<DownloadInfo, DownloadCallback> callbackMap = new ConcurrentHashMap<>(6);

    /**
     * One PriorityExecutor per download pool, each sized once in the constructor. Game downloads
     * are split between gameCacheExecutor and gameOfflineExecutor by their GameDownMode, so each
     * pool's thread limit applies separately.
     */
    private Executor apkExecutor;
    private Executor audioExecutor;
    private Executor gameCacheExecutor;
    private Executor gameOfflineExecutor;


    private DownloadConfig config;
    private DownloadServicePresenter presenter;
    private DbManager dbManager;
    /**
     * Upper bound that removeOldGameDownload trims presenter.gameInfos down to. It is static, so
     * it is shared by every instance.
     */
    private static int maxGameCount = 4;

    /**
     * Reads config and dbManager from the presenter once, so the presenter must already have both
     * available. The config must not be null, because the executor sizes are read from it
     * immediately. The audio pool is sized from config.getVideoMaxThread().
     */
    public DownloadCommonServiceNative(DownloadServicePresenter presenter) {
        this.presenter = presenter;
        this.config = presenter.getConfig();
        this.dbManager = presenter.getDbManager();
        this.apkExecutor = new PriorityExecutor(config.getApkMaxThread(), true);
        this.audioExecutor = new PriorityExecutor(config.getVideoMaxThread(), true);
        this.gameCacheExecutor = new PriorityExecutor(config.getGameMaxThread(), true);
        this.gameOfflineExecutor = new PriorityExecutor(config.getGameOfflineMaxThread(), true);

    }

    /**
     * Registers or refreshes an audio entry without starting a transfer: no download URL is set
     * and no request is submitted. The caller supplies the state, and progress is set to the full
     * file length. An entry found for the same audioId and language is updated in place rather
     * than duplicated.
     */
    @Override
    public void addDownloadTask(int albumId, String albumName, String albumSubTitle, String albumImage, String albumDescribe, String albumSource, String albumPriceInfo,
                                String audioId, String audioName, String iconPath, int audioUrlSourceType, String audioContentUrl, String audioPlayLength,
                                int audioHeadDuration, String audioSecondName, long audioAlbumId, String audioAlbumName, String fileSavePath,
                                long fileLength, int no, DownloadState state, int publishType, String language) {
        // Both null and empty language become "", so lookups by (audioId, language) match entries
        // stored without a language.
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        DownloadInfo downloadInfo = presenter.getDownloadInfoByAudioId(audioId, language);
        boolean isExist = (downloadInfo != null);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }

        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.Type.AUDIO);

        downloadInfo.setFileName(audioName);
        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setAudioId(audioId);
        downloadInfo.setAudioName(audioName);
        downloadInfo.setFileLength(fileLength);
        // Progress equal to fileLength marks the file as fully present. For example, fileLength
        // 5000000 gives progress 5000000.
        downloadInfo.setProgress(fileLength);
        downloadInfo.setState(state);
        downloadInfo.setAudioAlbumId(audioAlbumId);
        downloadInfo.setAudioPlayLength(audioPlayLength);
        downloadInfo.setAudioHeadDuration(audioHeadDuration);
        downloadInfo.setAudioAlbumName(audioAlbumName);
        downloadInfo.setAudioContentUrl(audioContentUrl);
        downloadInfo.setIconPath(iconPath);
        downloadInfo.setAudioSecondName(audioSecondName);
        // Keeping needResumeDown false means resumeAllAudioInterrupt skips this entry.
        downloadInfo.setNeedResumeDown(false);
        downloadInfo.setAudioUrlSourceType(audioUrlSourceType);
        downloadInfo.setDownloadType("native");

        downloadInfo.setNo(no);
        downloadInfo.setPublishType(publishType);

        downloadInfo.setAlbumType(DownloadInfo.Type.AUDIO);
        downloadInfo.setAlbumId(albumId);
        downloadInfo.setAlbumName(albumName);
        downloadInfo.setAlbumImage(albumImage);
        downloadInfo.setAlbumDescribe(albumDescribe);
        downloadInfo.setAlbumSource(albumSource);
        downloadInfo.setAlbumPriceInfo(albumPriceInfo);

        downloadInfo.setLanguage(language);
        downloadInfo.setAlbumSubTitle(albumSubTitle);

        // An entry that was found goes through saveDownloadInfoWithEvent. A newly created one goes
        // through saveDownloadInfo.
        if (isExist) {
            presenter.saveDownloadInfoWithEvent(downloadInfo);
        } else {
            presenter.saveDownloadInfo(downloadInfo);
        }

        // The audio count notification is sent whether the entry was new or existing.
        presenter.notifyDownloadCountChanged(DownloadInfo.Type.AUDIO);
    }

    /**
     * Returns true only when a brand-new entry was created and started. When an entry for the
     * package name already exists, the result is false on every path, including when that entry
     * was restarted.
     */
    @Override
    public boolean addApkDownloadTask(String iconPath, String packageName, String downloadUrl,
                                      String appName, String page, String from) {
        // An empty URL is rejected before any lookup or file operation.
        if (TextUtils.isEmpty(downloadUrl)) return false;
        DownloadInfo downloadInfo = presenter.getDownloadInfoByPackageName(packageName);

        // An existing entry in ERROR or STOPPED is restarted in place through resumeDownload. Any
        // other state (for example WAITING, STARTED or FINISHED) is left untouched.
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case ERROR:
                case STOPPED:
                    resumeDownload(downloadInfo);
                    break;
                default:
                    return false;
            }
            return false;
        }
        // 这里包名唯一，重复的话 删除原有的apk
        String fileSavePath = DownloadUtil.getApkPath(config.getApkPath(), packageName);

        // Any file already at the computed path is removed, so the new transfer starts without an
        // old file of the same name in place.
        File file = new File(fileSavePath);
        if (file.exists()) {
            file.delete();
        }

        // The file name is the package name. The download path and executor are chosen later by
        // runApkDownloadTask from the type set here.
        downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(downloadUrl);
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.Type.APK);

        downloadInfo.setAppName(appName);
        downloadInfo.setFileName(packageName);

        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setIconPath(iconPath);
        downloadInfo.setPackageName(packageName);
        downloadInfo.setPage(page);
        downloadInfo.setDownloadType("native");

        // startByType starts the transfer and adds the entry to the lists. startApkDownload
        // submits the request before its database call, so a DbException returns false after the
        // task has already been submitted.
        try {
            startByType(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only a null downloadUrl is rejected here. Duplicates are keyed by audioId plus normalized
     * language and follow the same rule as APKs: restart when ERROR or STOPPED, reject otherwise,
     * and return false in both cases.
     */
    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean mAlbumBean, String audioId, String audioName,
                                        String iconPath, int audioUrlSourceType, String audioContentUrl,
                                        String audioPlayLength, int audioHeadDuration, String audioSecondName, String downloadUrl,
                                        String audioRateKey, String audioPolicyId, long audioAlbumId, String audioAlbumName, String language) {

        if (downloadUrl == null)
            return false;

        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        // The language was normalized just above, so an entry saved by addDownloadTask with no
        // language is found here too.
        DownloadInfo downloadInfo = presenter.getDownloadInfoByAudioId(audioId, language);
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case ERROR:
                case STOPPED:
                    resumeDownload(downloadInfo);
                    break;
                default:
                    return false;
            }
            return false;
        }

        // 这里音频id唯一，重复的话 删除原有的音频
        String fileSavePath = DownloadUtil.getAudioPath(config.getAudioPath(), audioId, downloadUrl, language);
        L.d("test", "addAudioDownloadTask=" + fileSavePath);

        // A leftover file at the target path is deleted before the new entry is built, so the new
        // download starts without it.
        File file = new File(fileSavePath);
        if (file.exists()) {
            file.delete();
        }

        // mAlbumBean is read below without a null check, so a null album bean throws
        // NullPointerException.
        downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(downloadUrl);
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.Type.AUDIO);

        downloadInfo.setFileName(audioName);
        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setAudioName(audioName);
        downloadInfo.setAudioId(audioId);
        downloadInfo.setAudioPlayLength(audioPlayLength);
        downloadInfo.setAudioHeadDuration(audioHeadDuration);
        downloadInfo.setAudioRateKey(audioRateKey);
        downloadInfo.setAudioAlbumId(audioAlbumId);
        downloadInfo.setAudioAlbumName(audioAlbumName);
        downloadInfo.setAudioPolicyId(audioPolicyId);
        downloadInfo.setAudioContentUrl(audioContentUrl);
        downloadInfo.setIconPath(iconPath);
        downloadInfo.setAudioSecondName(audioSecondName);
        downloadInfo.setNeedResumeDown(false);
        downloadInfo.setAudioUrlSourceType(audioUrlSourceType);
        downloadInfo.setDownloadType("native");

        // The album fields are copied from the bean, including its album type, whereas
        // addDownloadTask always stores the AUDIO album type.
        downloadInfo.setAlbumType(mAlbumBean.getAlbumType());
        downloadInfo.setAlbumId(mAlbumBean.getAlbumId());
        downloadInfo.setAlbumName(mAlbumBean.getAlbumName());
        downloadInfo.setAlbumImage(mAlbumBean.getAlbumImage());
        downloadInfo.setAlbumDescribe(mAlbumBean.getAlbumDescribe());
        downloadInfo.setAlbumSource(mAlbumBean.getAlbumSource());
        downloadInfo.setAlbumPriceInfo(mAlbumBean.getAlbumPriceInfo());
        downloadInfo.setAlbumSubTitle(mAlbumBean.getAlbumSubTitle());
        downloadInfo.setLanguage(language);

        // startAudioDownload submits the request before its synchronous saveBindingId, so a
        // DbException returning false here can follow a request that is already running. The
        // exception is dropped without being printed.
        try {
            startByType(downloadInfo);
        } catch (DbException e) {
            return false;
        }
        return true;
    }

    /**
     * Download mode 0 means cache mode and any other value means offline mode. For example, mode 0
     * uses getCacheUrl, keeps the plain game id and later runs on gameCacheExecutor. Mode 1 uses
     * getOfflineUrl, combines the id with the version and runs on gameOfflineExecutor.
     */
    @Override
    public boolean addGameDownloadTask(GameBean game) {
        boolean isCacheMode = game.getDownloadMode() == 0;
        DownloadInfo.GameDownMode gameDownloadMode = isCacheMode ?
                DownloadInfo.GameDownMode.CACHE : DownloadInfo.GameDownMode.OFFLINE;

        String gameId = game.getGameId();
        // 离线版 id 由游戏id和版本号生成
        if (!isCacheMode) {
            // Because the combined id is used for the lookup and the zip path below, each offline
            // version gets its own entry and archive file.
            gameId = DownloadGameBean.assembleOfflinGameId(gameId, game.getGameVersion());
        }
        // 游戏下载地址, 缓存与离线使用不同地址
        String downloadUrl = isCacheMode ? game.getCacheUrl() : game.getOfflineUrl();
        String name = game.getGameName();
        String gameName = game.getFileName();
        String gameVersion = game.getGameVersion();
        int gameVersionId = game.getGameVersionId();
        String gameLogoUrl = game.getGameLogoUrl();
        // 解压地址
        String extractPath = game.getExtractPath();

        // The URL check comes after the fields are read, but before any lookup or file deletion.
        if (TextUtils.isEmpty(downloadUrl))
            return false;

        // gameId保证唯一
        DownloadInfo downloadInfo = presenter.getDownloadInfoByGameId(gameId);
        // Same duplicate rule as the other add methods: restart when ERROR or STOPPED, reject
        // otherwise, and return false in both cases.
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case ERROR:
                case STOPPED:
                    resumeDownload(downloadInfo);
                    break;
                default:
                    return false;
            }
            return false;
        }

        // 保存地址
        String fileSavePath = DownloadUtil.getZipPath(config.getGamePath(), gameId);
        // The zip path is keyed by the final gameId, so a stale archive for the same id is deleted
        // first.
        File file = new File(fileSavePath);
        if (file.exists()) {
            file.delete();
        }

        downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(downloadUrl);
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.Type.GAME);

        downloadInfo.setGameName(name);
        downloadInfo.setFileName(gameName);
        // The extract path is stored so that the remove paths can delete the extracted files along
        // with the archive.
        downloadInfo.setGameExtractPath(extractPath);

        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setGameId(gameId);
        downloadInfo.setDownloadType("native");

        // runGameDownloadTask reads this mode on every start and resume to choose the executor.
        downloadInfo.setGameDownloadMode(gameDownloadMode);
        downloadInfo.setGameVersion(gameVersion);
        downloadInfo.setGameVersionId(gameVersionId);

        downloadInfo.setGameLogoUrl(gameLogoUrl);

        // startGameDownload has no asynchronous branch, so its database save always runs on the
        // calling thread after the request has been submitted.
        try {
            startByType(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        try {
            startByType(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the entry's type. A type other than APK, AUDIO or GAME is ignored without
     * error.
     */
    private void startByType(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo.getType() == DownloadInfo.Type.APK) {
            startApkDownload(downloadInfo);
        } else if (downloadInfo.getType() == DownloadInfo.Type.AUDIO) {
            startAudioDownload(downloadInfo);
        } else if (downloadInfo.getType() == DownloadInfo.Type.GAME) {
            startGameDownload(downloadInfo);
        }
    }

    /**
     * 网络断开 下载任务 置为 error
     */
    @Override
    public void errorAllDownload(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            Log.i("DownloadNet", "DownloadVideoNative errorAllDownload ");
            if (downloadInfo.getState() == DownloadState.STARTED
                    || downloadInfo.getState() == DownloadState.WAITING) {
                Log.i("DownloadNet", "DownloadVideoNative errorAllDownload start");
                try {
                    // The stored DownloadCallback is cast to Callback.Cancelable and cancelled. No
                    // cancel happens if this entry never had a request submitted.
                    Callback.Cancelable cancelable = (Callback.Cancelable) callbackMap.get(downloadInfo);
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                    downloadInfo.setState(DownloadState.ERROR);
                    // When DownloadManager.isDownloadDisabled() is true, the write goes to an io
                    // thread through updateDownloadInfoAsync. Otherwise it runs here, and a
                    // DbException is caught below.
                    if (DownloadManager.isDownloadDisabled()) {
                        updateDownloadInfoAsync(downloadInfo);
                    } else {
                        dbManager.saveOrUpdate(downloadInfo);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getApkDownloadingCount() {
        int downloadingCount = 0;
        for (DownloadInfo downloadInfo : presenter.apkInfos) {
            if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING)
                downloadingCount++;
        }
        return downloadingCount;
    }

    @Override
    public int getGameDownloadingCount() {
        int downloadingCount = 0;
        for (DownloadInfo downloadInfo : presenter.gameInfos) {
            if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING)
                downloadingCount++;
        }
        return downloadingCount;
    }

    @Override
    public boolean isApkDownloadComplete(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;

        for (DownloadInfo downloadInfo : presenter.apkInfos) {
            if (packageName.equals(downloadInfo.getPackageName())) {
                if (downloadInfo.getState() == DownloadState.FINISHED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isApkDownloading(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;

        for (DownloadInfo downloadInfo : presenter.apkInfos) {
            if (packageName.equals(downloadInfo.getPackageName())) {
                if (downloadInfo.getState() == DownloadState.STARTED
                        || downloadInfo.getState() == DownloadState.WAITING
                        || downloadInfo.getState() == DownloadState.STARTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isGameDownloadComplete(String gameId) {
        if (TextUtils.isEmpty(gameId)) return false;

        for (DownloadInfo downloadInfo : presenter.gameInfos) {
            if (gameId.equals(downloadInfo.getGameId())) {
                if (downloadInfo.getState() == DownloadState.FINISHED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isGameDownloading(String gameId) {
        if (TextUtils.isEmpty(gameId)) return false;

        for (DownloadInfo downloadInfo : presenter.gameInfos) {
            if (gameId.equals(downloadInfo.getGameId())) {
                if (downloadInfo.getState() == DownloadState.STARTED
                        || downloadInfo.getState() == DownloadState.WAITING
                        || downloadInfo.getState() == DownloadState.STARTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void parseApkDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;

        for (DownloadInfo downloadInfo : presenter.apkInfos) {
            if (packageName.equals(downloadInfo.getPackageName())) {
                stopDownload(downloadInfo);
            }
        }
    }

    @Override
    public void parseAudioDownloadTask(String audioId, String language) {
        if (TextUtils.isEmpty(audioId))
            return;

        if (TextUtils.isEmpty(language)) {
            language = "";
        }

        // The lookup may return null, and stopDownload does nothing for null.
        DownloadInfo downloadInfo = presenter.getDownloadInfoByAudioId(audioId, language);

        stopDownload(downloadInfo);

    }

    @Override
    public void parseAudioTaskInterrupt(String audioId, String language) {
        if (TextUtils.isEmpty(audioId))
            return;

        if (TextUtils.isEmpty(language)) {
            language = "";
        }

        DownloadInfo downloadInfo = presenter.getDownloadInfoByAudioId(audioId, language);

        stopDownloadInterrupt(downloadInfo);

    }

    @Override
    public void parseGameDownloadTask(String gameId) {

        if (TextUtils.isEmpty(gameId))
            return;

        for (DownloadInfo downloadInfo : presenter.gameInfos) {
            if (gameId.equals(downloadInfo.getGameId())) {
                stopDownload(downloadInfo);
            }
        }
    }

    @Override
    public void removeAllApkDownload() {

        for (DownloadInfo downloadInfo : presenter.apkInfos) {
            try {
                stopDownload(downloadInfo);
                downloadInfo.setRemoved(true);
                dbManager.delete(downloadInfo);
                presenter.downloadInfoList.remove(downloadInfo);
                // If the final file exists it is deleted. Otherwise the partial file with the
                // ".tmp" suffix is removed, for example "x.apk" or else "x.apk.tmp".
                if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                    FileUtils.delete(downloadInfo.getFileSavePath());
                } else {
                    FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        presenter.apkInfos.clear();
        presenter.notifyDownloadCountChanged(DownloadInfo.Type.APK);
    }

    @Override
    public void removeAllAudioDownload() {

        ArrayList<DownloadInfo> tempInfo = new ArrayList<>(presenter.audioInfos);

        for (DownloadInfo downloadInfo : tempInfo) {
            try {
                // Running entries are stopped, which posts an event. Idle ones are set STOPPED and
                // announced here, so listeners see every removed entry change state.
                if (downloadInfo.getState() == DownloadState.WAITING
                        || downloadInfo.getState() == DownloadState.STARTED) {
                    stopDownload(downloadInfo);
                } else {
                    downloadInfo.setState(DownloadState.STOPPED);
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo));
                }
                downloadInfo.setRemoved(true);
                dbManager.delete(downloadInfo);
                presenter.downloadInfoList.remove(downloadInfo);
                if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                    FileUtils.delete(downloadInfo.getFileSavePath());
                } else {
                    FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        presenter.audioInfos.clear();

        presenter.notifyDownloadCountChanged(DownloadInfo.Type.AUDIO);
    }

    @Override
    public void removeAllDownload() {
        removeAllApkDownload();
        removeAllGameDownload();
        removeAllAudioDownload();
    }

    @Override
    public void removeAllGameDownload() {

        for (DownloadInfo downloadInfo : presenter.gameInfos) {
            try {
                stopDownload(downloadInfo);
                downloadInfo.setRemoved(true);
                dbManager.delete(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }

            presenter.downloadInfoList.remove(downloadInfo);
            if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                FileUtils.delete(downloadInfo.getFileSavePath());
            } else {
                FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
            }
            if (FileUtils.isFileExists(downloadInfo.getGameExtractPath())) {
                FileUtils.delete(downloadInfo.getGameExtractPath());
            } else {
                FileUtils.delete(downloadInfo.getGameExtractPath() + ".tmp");
            }
        }

        presenter.gameInfos.clear();

        presenter.notifyDownloadCountChanged(DownloadInfo.Type.GAME);

    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo, boolean delFile) {
        if (downloadInfo != null) {
            Log.i("DownloadNet", "DownloaoadVideoNative removeDownload");
            if (downloadInfo.getType() == DownloadInfo.Type.APK)
                removeDownloadFromList(downloadInfo, presenter.apkInfos, delFile);
            else if (downloadInfo.getType() == DownloadInfo.Type.AUDIO)
                removeDownloadFromList(downloadInfo, presenter.audioInfos, delFile);
            else if (downloadInfo.getType() == DownloadInfo.Type.GAME)
                removeDownloadFromList(downloadInfo, presenter.gameInfos, delFile);
        }
    }

    @Override
    public void removeOldGameDownload() {
        Log.d("test", presenter.gameInfos.size() + " " + maxGameCount);
        if (presenter.gameInfos.size() > maxGameCount) {
            // The sort is ascending by date, so index 0 is always the earliest entry and the loop
            // below can keep removing index 0.
            Collections.sort(presenter.gameInfos, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    DownloadInfo downloadInfo1 = (DownloadInfo) o1;
                    DownloadInfo downloadInfo2 = (DownloadInfo) o2;
                    if (downloadInfo1.getDate() > downloadInfo2.getDate()) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });

            // Each pass stops the entry and deletes its row, then removes it from both presenter
            // lists before deleting its files. A DbException only skips the row deletion.
            while (presenter.gameInfos.size() > maxGameCount) {
                DownloadInfo downloadInfo = presenter.gameInfos.get(0);
                try {
                    downloadInfo.setRemoved(true);
                    stopDownload(downloadInfo);
                    dbManager.delete(downloadInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                presenter.downloadInfoList.remove(downloadInfo);
                presenter.gameInfos.remove(0);
                if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                    FileUtils.delete(downloadInfo.getFileSavePath());
                } else {
                    FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
                }

                if (FileUtils.isFileExists(downloadInfo.getGameExtractPath())) {
                    FileUtils.delete(downloadInfo.getGameExtractPath());
                } else {
                    FileUtils.delete(downloadInfo.getGameExtractPath() + ".tmp");
                }
                // A directory still present at the extraction path is removed with File.delete,
                // which in Java succeeds only when the directory is empty.
                File dir = new File(downloadInfo.getGameExtractPath());
                if (dir.exists()) {
                    dir.delete();
                }
            }

            // The count notification is sent only when trimming actually happened.
            presenter.notifyDownloadCountChanged(DownloadInfo.Type.GAME);
        }

    }

    @Override
    public void resumeAllApkDownload() {

        for (DownloadInfo downloadInfo : presenter.apkInfos) {
            resumeDownload(downloadInfo);
        }
    }

    @Override
    public void resumeAllAudioDownload() {
        for (DownloadInfo downloadInfo : presenter.audioInfos) {
            resumeDownload(downloadInfo);
        }
    }

    /**
     * 继续 因为网络断开或者阻断的下载任务
     */
    @Override
    public void resumeAllAudioInterrupt() {
        // Restarts only the audio entries flagged by stopDownloadInterrupt. The snapshot copy
        // protects the iteration from list changes.
        ArrayList<DownloadInfo> mTempInfo = new ArrayList<>(presenter.audioInfos);

        for (DownloadInfo downloadInfo : mTempInfo) {
            if (!needResumeDown(downloadInfo)) {
                continue;
            }
            // resumeDownload clears needResumeDown and runAudioDownloadTask sets WAITING. The save
            // that follows stores both changes.
            resumeDownload(downloadInfo);
            try {
                if (DownloadManager.isDownloadDisabled()) {
                    updateDownloadInfoAsync(downloadInfo);
                } else {
                    dbManager.saveOrUpdate(downloadInfo);
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resumeAllGameDownload() {
        for (DownloadInfo downloadInfo : presenter.gameInfos) {
            resumeDownload(downloadInfo);
        }

    }

    @Override
    public void resumeApkFailedDownload() {
        for (DownloadInfo downloadInfo : presenter.apkInfos) {
            if (!(downloadInfo.getState() == DownloadState.STARTED
                    || downloadInfo.getState() == DownloadState.WAITING
                    || downloadInfo.getState() == DownloadState.FINISHED)) {
                downloadInfo.setState(DownloadState.WAITING);
                resumeDownload(downloadInfo);
            }
        }
    }

    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getDownloadUrl())) {
            Log.i("DownloadNet", "DownloadVideoNative resumeDownload");
            downloadInfo.setNeedResumeDown(false);
            if (downloadInfo.getType() == DownloadInfo.Type.APK)
                resumeApkTask(downloadInfo);
            else if (downloadInfo.getType() == DownloadInfo.Type.AUDIO)
                resumeAudioTask(downloadInfo);
            else if (downloadInfo.getType() == DownloadInfo.Type.GAME) {
                resumeGameTask(downloadInfo);
            }
        }
    }

    @Override
    public void resumeGameFailedDownload() {
        for (DownloadInfo downloadInfo : presenter.gameInfos) {
            if (!(downloadInfo.getState() == DownloadState.STARTED
                    || downloadInfo.getState() == DownloadState.WAITING
                    || downloadInfo.getState() == DownloadState.FINISHED)) {
                downloadInfo.setState(DownloadState.WAITING);
                resumeDownload(downloadInfo);
            }
        }
    }

    @Override
    public void stopAllApkDownload() {
        for (DownloadInfo downloadInfo : presenter.apkInfos) {
            if (downloadInfo.getState() != DownloadState.FINISHED) {
                stopDownload(downloadInfo);
            }
        }

        if (DownloadManager.isDownloadDisabled()) {
            updateDownloadInfoAsync(presenter.apkInfos);
        } else {
            try {
                dbManager.saveOrUpdate(presenter.apkInfos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopAllAudioDownload() {
        ArrayList<DownloadInfo> tempInfo = new ArrayList<>(presenter.audioInfos);

        for (DownloadInfo downloadInfo : tempInfo) {
            if (downloadInfo.getState() != DownloadState.FINISHED
                    && downloadInfo.getState() != DownloadState.ERROR) {
                stopDownload(downloadInfo);
            }
        }
    }

    /**
     * 网络阻断 停止 音频下载
     */
    @Override
    public void stopAllAudioInterrupt() {
        // Uses the interrupt variant, so every stopped entry is flagged for
        // resumeAllAudioInterrupt. The loop runs over a snapshot copy of the list.
        ArrayList<DownloadInfo> tempInfo = new ArrayList<>(presenter.audioInfos);

        for (DownloadInfo downloadInfo : tempInfo) {

            if (downloadInfo.getState() != DownloadState.FINISHED
                    && downloadInfo.getState() != DownloadState.ERROR) {
                stopDownloadInterrupt(downloadInfo);
            }
        }
    }

    @Override
    public void stopAllDownload() {
        stopAllApkDownload();
        stopAllAudioDownload();
        stopAllGameDownload();
    }

    @Override
    public void stopAllGameDownload() {
        for (DownloadInfo downloadInfo : presenter.gameInfos) {
            try {
                if (downloadInfo.getState() != DownloadState.FINISHED)
                    stopDownload(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (DownloadManager.isDownloadDisabled()) {
                updateDownloadInfoAsync(presenter.gameInfos);
            } else {
                dbManager.saveOrUpdate(presenter.gameInfos);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络阻断 停止 所有下载
     */
    @Override
    public void stopAllInterrupt() {
        // Audio entries are stopped through the interrupt path and flagged for later resumption.
        // APK entries go through the plain stop and are not flagged. Game downloads are not
        // touched.
        stopAllAudioInterrupt();
        stopAllApkDownload();
    }

    @Override
    public void stopDownload(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            Log.i("DownloadNet", "DownloadVideoNative stopDownload");
            if (downloadInfo.getState() == DownloadState.STARTED
                    || downloadInfo.getState() == DownloadState.WAITING) {
                Log.i("DownloadNet", "DownloadVideoNative stopDownload start");
                Callback.Cancelable cancelable = (Callback.Cancelable) callbackMap.get(downloadInfo);
                if (cancelable != null) {
                    cancelable.cancel();
                }
                downloadInfo.setState(DownloadState.STOPPED);
                downloadInfo.setNeedResumeDown(false);
                EventBus.getDefault().post(new DownloadEvent(downloadInfo));

                if (DownloadManager.isDownloadDisabled()) {
                    updateDownloadInfoAsync(downloadInfo);
                } else {
                    try {
                        dbManager.saveOrUpdate(downloadInfo);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 网络阻断 停止 下载任务, 置为 stopped 并标记需要恢复
     */
    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) {
        // Differs from stopDownload in three ways: the state is set before the cancel,
        // needResumeDown is set to true, and no DownloadEvent is posted.
        if (downloadInfo != null) {
            Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt ");
            if (downloadInfo.getState() == DownloadState.STARTED
                    || downloadInfo.getState() == DownloadState.WAITING) {

                Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt start");
                downloadInfo.setState(DownloadState.STOPPED);
                downloadInfo.setNeedResumeDown(true);

                Callback.Cancelable cancelable = (Callback.Cancelable) callbackMap.get(downloadInfo);
                if (cancelable != null) {
                    cancelable.cancel();
                }

                if (DownloadManager.isDownloadDisabled()) {
                    updateDownloadInfoAsync(downloadInfo);
                } else {
                    try {
                        dbManager.saveOrUpdate(downloadInfo);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Has two orders. On the async path the entry is added to the lists and queued for saving
     * before the request is submitted; the DownloadEvent comes from runApkDownloadTask. On the
     * normal path the request is submitted first and the synchronous save comes last. If that save
     * throws, the entry stays in the lists with its request running.
     */
    private void startApkDownload(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo == null)
            return;

        if (DownloadManager.isDownloadDisabled()) {
            presenter.apkInfos.add(downloadInfo);
            presenter.downloadInfoList.add(downloadInfo);
            saveDownloadInfoAsync(downloadInfo);
            runApkDownloadTask(downloadInfo);
            presenter.notifyDownloadCountChanged(DownloadInfo.Type.APK);
            return;
        }
        runApkDownloadTask(downloadInfo);

        presenter.apkInfos.add(downloadInfo);
        presenter.downloadInfoList.add(downloadInfo);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        dbManager.save(downloadInfo);
        presenter.notifyDownloadCountChanged(DownloadInfo.Type.APK);
    }

    private void runApkDownloadTask(DownloadInfo downloadInfo) {
        // Each run builds a fresh callback and request, so a resumed entry gets a new Cancelable
        // that replaces the old one in callbackMap. Requests use two retries, cancel fast and run
        // on the APK pool.
        DownloadCallback callback = new ManagerCallBack(downloadInfo);
        RequestParams params = new RequestParams(downloadInfo.getDownloadUrl());
        params.setAutoResume(downloadInfo.isAutoResume());
        params.setAutoRename(downloadInfo.isAutoRename());
        params.setMaxRetryCount(2);
        params.setSaveFilePath(downloadInfo.getFileSavePath());
        params.setExecutor(apkExecutor);
        params.setCancelFast(true);
        // The Cancelable returned by x.http().get is handed to the callback. State is set to
        // WAITING only after submission and before the callback is stored and the event is posted.
        Callback.Cancelable cancelable = x.http().get(params, callback);
        callback.setCancelable(cancelable);
        downloadInfo.setState(DownloadState.WAITING);

        callbackMap.put(downloadInfo, callback);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
    }

    /**
     * Mirrors startApkDownload for audio. The synchronous path uses saveBindingId, which in xUtils
     * writes the generated id back into the entity after the insert.
     */
    private void startAudioDownload(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo == null)
            return;

        if (DownloadManager.isDownloadDisabled()) {
            presenter.audioInfos.add(downloadInfo);
            presenter.downloadInfoList.add(downloadInfo);
            saveDownloadInfoAsync(downloadInfo);
            runAudioDownloadTask(downloadInfo);
            presenter.notifyDownloadCountChanged(DownloadInfo.Type.AUDIO);
            return;
        }
        runAudioDownloadTask(downloadInfo);
        presenter.audioInfos.add(downloadInfo);
        presenter.downloadInfoList.add(downloadInfo);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        dbManager.saveBindingId(downloadInfo);

        presenter.notifyDownloadCountChanged(DownloadInfo.Type.AUDIO);
    }

    private void runAudioDownloadTask(DownloadInfo downloadInfo) {
        // Same setup as the APK run method, but on the audio pool. Here the callback is stored
        // before the state is set to WAITING.
        DownloadCallback callback = new ManagerCallBack(downloadInfo);
        RequestParams params = new RequestParams(downloadInfo.getDownloadUrl());
        params.setAutoResume(downloadInfo.isAutoResume());
        params.setAutoRename(downloadInfo.isAutoRename());
        params.setSaveFilePath(downloadInfo.getFileSavePath());
        params.setExecutor(audioExecutor);
        params.setMaxRetryCount(2);
        params.setCancelFast(true);
        Callback.Cancelable cancelable = x.http().get(params, callback);
        callback.setCancelable(cancelable);

        callbackMap.put(downloadInfo, callback);
        Log.i("Log_download", "DownloadVideoNative downloadInfo setState waitting");
        downloadInfo.setState(DownloadState.WAITING);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
    }

    /**
     * Has no async branch: the request is always submitted first, then the entry is added to the
     * lists, announced and saved synchronously. A DbException from the save propagates to the
     * caller.
     */
    private void startGameDownload(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo == null)
            return;
        runGameDownloadTask(downloadInfo);
        presenter.gameInfos.add(downloadInfo);
        presenter.downloadInfoList.add(downloadInfo);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        dbManager.save(downloadInfo);
        presenter.notifyDownloadCountChanged(DownloadInfo.Type.GAME);
    }

    private void runGameDownloadTask(DownloadInfo downloadInfo) {
        // An OFFLINE entry runs on gameOfflineExecutor and any other mode runs on
        // gameCacheExecutor. Game requests get three retries, where APK and audio requests get
        // two.
        Executor downloadExecutor = downloadInfo.getGameDownloadMode() == DownloadInfo.GameDownMode.OFFLINE ?
                gameOfflineExecutor : gameCacheExecutor;

        DownloadCallback callback = new ManagerCallBack(downloadInfo);
        RequestParams params = new RequestParams(downloadInfo.getDownloadUrl());
        params.setAutoResume(downloadInfo.isAutoResume());
        params.setAutoRename(downloadInfo.isAutoRename());
        params.setMaxRetryCount(3);
        params.setSaveFilePath(downloadInfo.getFileSavePath());
        params.setExecutor(downloadExecutor);
        params.setCancelFast(true);
        Callback.Cancelable cancelable = x.http().get(params, callback);
        callback.setCancelable(cancelable);
        downloadInfo.setState(DownloadState.WAITING);

        callbackMap.put(downloadInfo, callback);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
    }

    private boolean needResumeDown(DownloadInfo downloadInfo) {
        return downloadInfo.isNeedResumeDown();
    }

    /**
     * Captures whether the entry was FINISHED before the stop step overwrites the state with
     * STOPPED. After the deletion, the FINISHED state is restored and the album bean is updated.
     */
    private void removeDownloadFromList(DownloadInfo downloadInfo, List list, boolean delFile) {
        boolean fromFinish = downloadInfo != null && (DownloadState.FINISHED == downloadInfo.getState());
        try {
            Log.i("DownloadNet", "DownloadVideoNative removeDownload 111 ");
            // A running entry is stopped normally. An idle one is set STOPPED and announced with
            // an event marked removed.
            if (downloadInfo.getState() == DownloadState.WAITING //如果正在下载先停止
                    || downloadInfo.getState() == DownloadState.STARTED) {
                stopDownload(downloadInfo);
            } else {
                downloadInfo.setState(DownloadState.STOPPED);
                EventBus.getDefault().post(new DownloadEvent(downloadInfo).setRemoved(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The database, list and file steps run only when the entry is in the given list.
        // Otherwise only its state has changed.
        if (list.contains(downloadInfo)) {
            try {
                downloadInfo.setRemoved(true);
                dbManager.delete(downloadInfo);
                list.remove(downloadInfo);
                presenter.downloadInfoList.remove(downloadInfo);
                // delFile controls only the finished file. The ".tmp" partial is deleted whenever
                // the final file is missing. For example, with delFile false, an existing file is
                // kept, while a missing one still gets its ".tmp" removed.
                if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                    if (delFile) {
                        FileUtils.delete(downloadInfo.getFileSavePath());
                    }
                } else {
                    FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
                }

                if (downloadInfo.getType() == DownloadInfo.Type.GAME) {
                    if (FileUtils.isFileExists(downloadInfo.getGameExtractPath())) {
                        if (delFile) {
                            FileUtils.delete(downloadInfo.getGameExtractPath());
                        }
                    } else {
                        FileUtils.delete(downloadInfo.getGameExtractPath() + ".tmp");
                    }
                }
                // Notifies the count for the entry's own type before the FINISHED state is
                // restored.
                presenter.notifyDownloadCountChanged(downloadInfo.getType());
                if (fromFinish) {
                    downloadInfo.setState(DownloadState.FINISHED);
                    presenter.updateDownloadAlbumBean(downloadInfo);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A FINISHED entry is skipped. Any other entry gets a new audio request and a new callbackMap
     * entry.
     */
    private void resumeAudioTask(DownloadInfo downloadInfo) {
        if (downloadInfo.getState() != DownloadState.FINISHED) {
            runAudioDownloadTask(downloadInfo);
        }
    }

    /**
     * A FINISHED entry is skipped. Any other entry gets a new APK request.
     */
    private void resumeApkTask(DownloadInfo downloadInfo) {
        if (downloadInfo.getState() != DownloadState.FINISHED) {
            runApkDownloadTask(downloadInfo);
        }
    }

    /**
     * A FINISHED entry is skipped. Any other entry gets a new game request on the pool matching
     * its mode.
     */
    private void resumeGameTask(DownloadInfo downloadInfo) {
        if (downloadInfo.getState() != DownloadState.FINISHED) {
            runGameDownloadTask(downloadInfo);
        }
    }

    /**
     * Makes the database call inside an RxJava chain on the scheduler given to subscribeOn.
     * subscribe() gets an error consumer that logs a DbException instead of it being thrown to
     * the caller. Mapping to Boolean.TRUE gives map a non-null result,
     * which RxJava 2 requires.
     */
    private void saveDownloadInfoAsync(Object entity) {
        // The caller returns before the row exists. In startApkDownload, for instance, the request
        // is already submitted while this save is still pending.
        Observable
                .just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // save always inserts a row and does not update an existing one.
                        dbManager.save(o);
                        return Boolean.TRUE;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Same pattern as saveDownloadInfoAsync. entity may be a single DownloadInfo or a whole list, as
     * stopAllApkDownload and stopAllGameDownload pass.
     */
    private void updateDownloadInfoAsync(Object entity) {
        // The caller returns at once. When a presenter list is passed, its contents are read only
        // when map runs on the io thread.
        Observable
                .just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // saveOrUpdate inserts new rows and updates existing ones, for a single
                        // entity or for every element of a list.
                        dbManager.saveOrUpdate(o);
                        return Boolean.TRUE;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
