/*
 * Runs video downloads for entries that have neither an MgVideoId nor a YoukuId. File type 1 goes
 * through M3U8Downloader, and every other type goes through an xUtils HTTP GET on a priority
 * executor. setPresenter must run first: it takes the config and DbManager from the shared
 * DownloadServicePresenter, builds the executor and the m3u8 listener, and configures
 * M3U8Downloader. The presenter's videoInfos and downloadInfoList hold the known downloads:
 * starting adds to both, removing takes from both, and the bulk stop, resume and remove calls walk
 * videoInfos. Changes are written through dbManager, either directly or on an RxJava io thread
 * when DownloadManager.isDownloadDisabled() returns true.
 */
package com.ralbetec.jalnoren.android.download.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.callback.DownloadCallback;
import com.ralbetec.jalnoren.android.download.callback.ManagerCallBack;
import com.ralbetec.jalnoren.android.download.callback.ManagerM3u8CallBack;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.download.util.DownloadUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import jaygoo.library.m3u8downloader.M3U8Downloader;
import jaygoo.library.m3u8downloader.M3U8DownloaderConfig;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered with ARouter under the path /download/native, so callers can get this
 * IDownloadVideoListener by that path.
 */
@Route(path = "/download/native")
public class  DownloadVideoServiceNative implements IDownloadVideoListener {

    //下载管理的包装器
    private DownloadServicePresenter presenter;
    //包含的所有task以及所有下载的信息
    private final ConcurrentHashMap callbackMap = new ConcurrentHashMap(6);
    /**
     * Built in setPresenter with config.getVideoMaxThread() as its size; each HTTP request runs on
     * it through RequestParams.setExecutor.
     */
    private Executor executor;
    /**
     * Set as the M3U8Downloader listener in initM3u8Config; startM3u8Download registers each info
     * with it under its download URL.
     */
    private ManagerM3u8CallBack m3u8Callback;
    /**
     * Copied from the presenter in setPresenter and null until then, so every method that saves,
     * updates or deletes needs setPresenter to have run.
     */
    private DbManager dbManager;
    private DownloadConfig config;

    /**
     * True after stopDownloadInterrupt halted the info; resumeDownload, stopDownload and
     * addVideoDownloadTask set it back to false.
     */
    private boolean needsResume(DownloadInfo info) {
        return info.isNeedResumeDown();
    }

    /**
     * Stops the download, deletes its row, removes it from the given list and from
     * presenter.downloadInfoList, and then removes files according to deleteFile. Both steps run
     * only for local videos, and the second step also needs the info to be in the list. The info
     * must be non-null, because isLocalVideo dereferences it.
     */
    private void removeDownloadInternal(DownloadInfo info, List list, boolean deleteFile) {
        // Read before the state changes, because the stop below overwrites a FINISHED state with
        // STOPPED.
        boolean downloadFinished = info != null && DownloadState.FINISHED == info.getState();
        if (isLocalVideo(info)) {
            try {
                // keeps the DbException handler below reachable for the compiler
                if (false) {
                    throw (DbException) null;
                }
                Log.i("DownloadNet", "DownloadVideoNative removeDownload 111 ");
                // An active download is stopped through its downloader; an idle one is only marked
                // STOPPED, so nothing is cancelled for it.
                if (info.getState() == DownloadState.WAITING || info.getState() == DownloadState.STARTED) {
                    stopDownload(info);
                } else {
                    info.setState(DownloadState.STOPPED);
                }
                // The removed flag on the event lets listeners tell a removal from an ordinary
                // stop.
                EventBus.getDefault().post(new DownloadEvent(info).setRemoved(true));
                // cancelAndDelete also drops the downloader's own copy, while cancel only ends the
                // task; the file branch below handles deleteFile again for the saved path.
                if (isM3u8Type(info.getFileType())) {
                    if (deleteFile) {
                        M3U8Downloader.getInstance().cancelAndDelete(info.getDownloadUrl(), null);
                    } else {
                        M3U8Downloader.getInstance().cancel(info.getDownloadUrl());
                    }
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // An info missing from the list skips all cleanup, so calling this twice deletes nothing
        // the second time.
        if (list.contains(info) && isLocalVideo(info)) {
            try {
                Log.i("DownloadNet", "DownloadVideoNative removeDownload 222 ");
                info.setRemoved(true);
                //取消下载一定要从数据库中删除
                dbManager.delete(info);
                // Reached only if dbManager.delete did not throw; on DbException the entry stays
                // in both lists and no file is touched.
                list.remove(info);
                presenter.downloadInfoList.remove(info);
                if (isM3u8Type(info.getFileType())) {
                    if (deleteFile) {
                        String path = info.getFileSavePath();
                        File file = new File(path);
                        if (file.exists()) {
                            // A playlist path takes its whole folder with it; for example,
                            // /videos/abc/index.m3u8 deletes /videos/abc, while any other path
                            // deletes only that file.
                            if (path.endsWith(".m3u8")) {
                                FileUtils.delete(file.getParentFile());
                            } else {
                                FileUtils.delete(file);
                            }
                        }
                    }
                } else {
                    // When the final file is missing, the ".tmp" partial file is deleted whatever
                    // deleteFile says; for example, a missing /v/abc.mp4 leads to deleting
                    // /v/abc.mp4.tmp.
                    if (FileUtils.isFileExists(info.getFileSavePath())) {
                        //删除文件
                        if (deleteFile) {
                            FileUtils.delete(info.getFileSavePath());
                        }
                    } else {
                        //也得删除缓存文件
                        FileUtils.delete(info.getFileSavePath() + ".tmp");
                    }
                }

                //更新正在下载数
                presenter.notifyDownloadCountChanged(info.getType());
                // 已完成的下载都需要去修改专辑状态
                if (downloadFinished) {
                    // Puts back the state captured at the start, so updateDownloadAlbumBean counts
                    // this entry as finished.
                    info.setState(DownloadState.FINISHED);
                    presenter.updateDownloadAlbumBean(info);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts the object with dbManager.save on an io thread and returns at once. Any exception
     * becomes the item false and is dropped, so callers never learn of a failed insert.
     */
    private void saveAsync(final Object data) {
        Observable.just(data)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Function<Object, Object>() {
                @Override
                public Object apply(Object object) throws Exception {
                    dbManager.save(object);
                    return true;
                }
            })
            .onErrorReturnItem(false)
            .subscribe();
    }

    /**
     * Like saveAsync, but uses saveOrUpdate, so an existing row is overwritten instead of inserted
     * again.
     */
    private void updateAsync(final Object data) {
        Observable.just(data)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Function<Object, Object>() {
                @Override
                public Object apply(Object object) throws Exception {
                    dbManager.saveOrUpdate(object);
                    return true;
                }
            })
            .onErrorReturnItem(false)
            .subscribe();
    }

    /**
     * The info is registered with m3u8Callback under its URL before download is called, so
     * listener events for that URL can find it.
     */
    private void startM3u8Download(DownloadInfo downloadInfo) {
        m3u8Callback.putInfo(downloadInfo.getDownloadUrl(), downloadInfo);
        Log.i("Log_download", "DownloadVideoNative downloadInfo setState waitting");
        downloadInfo.setState(DownloadState.WAITING);
        // The info's id goes with the URL; a false result marks the info ERROR, and the event
        // below carries that state.
        boolean isSuccess = M3U8Downloader.getInstance().download(downloadInfo.getDownloadUrl(), downloadInfo.getId());
        Log.i("Log_download", "m3u8 addVideoTask isSuccess = " + isSuccess);
        if (isSuccess) {
            downloadInfo.setState(DownloadState.WAITING);
        } else {
            downloadInfo.setState(DownloadState.ERROR);
        }
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
    }

    /**
     * Starts an HTTP download into the info's save path. The returned Cancelable is kept both on
     * the callback and in callbackMap keyed by the info, which is how the stop methods find it
     * later.
     */
    private void startHttpDownload(DownloadInfo downloadInfo) {
        DownloadCallback callback = new ManagerCallBack(downloadInfo);
        //依次填充参数：下载地址;文件保存地址;是否断点续传;文件名需要从服务器获取；是否监听
        RequestParams params = new RequestParams(downloadInfo.getDownloadUrl());
        params.setAutoResume(downloadInfo.isAutoResume());
        params.setAutoRename(downloadInfo.isAutoRename());
        params.setSaveFilePath(downloadInfo.getFileSavePath());
        params.setExecutor(executor);
        // A failed request is retried at most twice before the callback sees an error.
        params.setMaxRetryCount(2);
        params.setCancelFast(true);
        // 判断url是否是加密视频链接
        params.setUseCookie(DownloadConfig.getInstance().isVideoEncrypt());
        // Sends the request, which runs on the executor from setPresenter.
        callback.setCancelable(x.http().get(params, callback));
        // The entry is replaced each time the same info is started again, so only the newest
        // request can be cancelled.
        callbackMap.put(downloadInfo, callback);
        Log.i("Log_download", "DownloadVideoNative downloadInfo setState waitting");
        downloadInfo.setState(DownloadState.WAITING);

        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
    }

    /**
     * File type 1 selects the m3u8 path, and every other value, including 0, selects HTTP.
     */
    private void startDownloadByType(DownloadInfo downloadInfo) {
        if (isM3u8Type(downloadInfo.getFileType())) {
            startM3u8Download(downloadInfo);
        } else {
            startHttpDownload(downloadInfo);
        }
    }

    /**
     * Points M3U8Downloader at the configured video folder and makes m3u8Callback its listener; it
     * needs config and m3u8Callback to be set already.
     */
    private void initM3u8Config() {
        String videoPath = config.getVideoPath();
        // Uses the application context, 10000 for the connect and read timeouts, and three
        // threads.
        M3U8DownloaderConfig.build(BBModuleManager.getContext().getApplicationContext())
            .setSaveDir(videoPath)
            .setConnTimeout(10000)
            .setReadTimeout(10000)
            .setThreadCount(3)
            .setDebugMode(true);
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(m3u8Callback);
    }

    /**
     * Only the value 1 counts; every other file type uses the HTTP path.
     */
    private boolean isM3u8Type(int fileType) {
        return fileType == 1;
    }

    /**
     * True only when both ids are empty, which is how every bulk method picks the entries it
     * handles.
     */
    private boolean isLocalVideo(DownloadInfo info) {
        return TextUtils.isEmpty(info.getMgVideoId()) && TextUtils.isEmpty(info.getYoukuId());
    }

    /**
     * Does nothing; all setup happens in setPresenter.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * The order matters: config must be set before the executor and before initM3u8Config, which
     * read it, and m3u8Callback must exist before initM3u8Config registers it.
     */
    @Override
    public void setPresenter(DownloadServicePresenter presenter) {
        this.presenter = presenter;
        this.config = presenter.getConfig();
        this.dbManager = presenter.getDbManager();
        executor = new PriorityExecutor(config.getVideoMaxThread(),  true);
        m3u8Callback = new ManagerM3u8CallBack();
        initM3u8Config();
    }

    /**
     * Adds the info to both presenter lists, starts it, stores its row and updates the video
     * count; a null info is ignored.
     */
    @Override
    public void startDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative addVideoDownloadFromTask");
        // When this returns true, the transfer starts before the lists change and the row is saved
        // on an io thread. Otherwise the lists are filled after the start, an extra event is
        // posted and the row is saved on this thread.
        if (DownloadManager.isDownloadDisabled()) {
            presenter.videoInfos.add(downloadInfo);
            presenter.downloadInfoList.add(downloadInfo);
            startDownloadByType(downloadInfo);
            saveAsync(downloadInfo);
            presenter.notifyDownloadCountChanged(DownloadInfo.Type.VIDEO);
        } else {
            startDownloadByType(downloadInfo);
            presenter.videoInfos.add(downloadInfo);
            presenter.downloadInfoList.add(downloadInfo);

            EventBus.getDefault().post(new DownloadEvent(downloadInfo));

            try {
                // A DbException here is only printed, so the download keeps running with no stored
                // row.
                dbManager.save(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }

            presenter.notifyDownloadCountChanged(DownloadInfo.Type.VIDEO);

        }
    }

    /**
     * Looks up the stored info for this source and language and stops it if it has a URL; an empty
     * sourceId does nothing.
     */
    @Override
    public void parseVideoDownloadTask(String sourceId, String language) {
        if (!TextUtils.isEmpty(sourceId)) {
            // A null language becomes "", so the lookup matches entries that were saved with "".
            language = TextUtils.isEmpty(language) ? "" : language;
            DownloadInfo downloadInfoBySourceId = presenter.getDownloadInfoBySourceId(sourceId, language);
            if (downloadInfoBySourceId != null && downloadInfoBySourceId.getDownloadUrl() != null) {
                try {
                    // keeps the DbException handler below reachable for the compiler
                    if (false) {
                        throw (DbException) null;
                    }
                    stopDownload(downloadInfoBySourceId);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                L.error("DownloadVideoService", "download url is null, so parseVideo is Failure");
            }
        }
    }

    /**
     * Does nothing; every argument is ignored.
     */
    @Override
    public void addVideoDownloadFromSource(DownloadAlbumBean bean, String sourceId, String downloadPolicyId, String videoName, String iconPath, String videoToken, String videoDefinition, int videoType, String filePath, long fileLength, int no, DownloadState state, int fileType, int key_file_type, String language, String sysTag, int standardTypes) {

    }

    /**
     * Builds or refreshes a DownloadInfo from the arguments and saves it through the presenter
     * without starting it; bean must be non-null.
     */
    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean bean, String sourceId, String downloadPolicyId, String videoName, String iconPath, String videoToken, int videoType, String videoDefinition, String filePath, long fileLength, int no, int fileType, DownloadState state, int key_file_type, String language, int duration, String sysTag, String bundleType, int standardTypes) {
        // With no path given, one is derived from the video folder, sourceId, fileType and
        // language, and any old file there is deleted so the new download starts empty.
        if (TextUtils.isEmpty(filePath)) {
            String videoPath = config.getVideoPath();
            filePath = DownloadUtil.getVideoPath(videoPath, sourceId, fileType, language);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        // Normalised only after the path above, so getVideoPath can still receive a null language.
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        // An existing entry for the same source and language is reused and overwritten, which
        // keeps one row per source and language.
        DownloadInfo downloadInfo = presenter.getDownloadInfoBySourceId(sourceId, language);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }
        downloadInfo.setDownloadPolicyId(downloadPolicyId);
        downloadInfo.setDuration(duration);
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.Type.VIDEO);
        downloadInfo.setFileName(sourceId);
        downloadInfo.setFileSavePath(filePath);
        downloadInfo.setIconPath(iconPath);
        downloadInfo.setSourceId(sourceId);
        downloadInfo.setVideoToken(videoToken);
        downloadInfo.setVideoName(videoName);
        downloadInfo.setVideoType(videoType);
        downloadInfo.setVideoDefinition(videoDefinition);
        downloadInfo.setFileLength(fileLength);
        // Progress is reset to 0 even when an existing entry is reused.
        downloadInfo.setProgress(0L);
        downloadInfo.setState(state);
        downloadInfo.setDownloadType("native");
        downloadInfo.setNo(no);
        downloadInfo.setFileType(fileType);
        downloadInfo.setPublishType(key_file_type);
        downloadInfo.setSysTag(sysTag);
        downloadInfo.setBundleType(bundleType);
        downloadInfo.setStandardTypes(standardTypes);

        // Album fields are copied from the bean onto each episode's info.
        downloadInfo.setAlbumType(bean.getAlbumType());
        downloadInfo.setAlbumId(bean.getAlbumId());
        downloadInfo.setAlbumName(bean.getAlbumName());
        downloadInfo.setAlbumImage(bean.getAlbumImage());
        downloadInfo.setAlbumDescribe(bean.getAlbumDescribe());
        downloadInfo.setAlbumSource(bean.getAlbumSource());
        downloadInfo.setAlbumPriceInfo(bean.getAlbumPriceInfo());
        downloadInfo.setAlbumSubTitle(bean.getAlbumSubTitle());
        downloadInfo.setPrice(bean.getPrice());
        downloadInfo.setLanguage(language);
        downloadInfo.setVipPrice(bean.getVipPrice());
        // Unlike addVideoDownloadTask, no download URL is set here and no transfer is started.
        presenter.saveDownloadInfo(downloadInfo);
        presenter.notifyDownloadCountChanged(DownloadInfo.Type.VIDEO);
    }

    /**
     * Does nothing; every argument is ignored.
     */
    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean bean, String sourceId, String downloadPolicyId, String videoName, String iconPath, String videoToken, int videoType, String videoDefinition, String filePath, long fileLength, int no, DownloadState state, int key_file_type, String language, String sysTag, int standardTypes) {

    }

    /**
     * Only checks that a file exists at the save path, so a leftover file counts as finished; any
     * exception, including one from a null info, gives false.
     */
    @Override
    public boolean isDownloadFinished(DownloadInfo downloadInfo) {
        try {
            return FileUtils.isFileExists(downloadInfo.getFileSavePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false for every input.
     */
    @Override
    public boolean isVideoDownloading(String sourceId, String videoName, String fileSavePath, boolean forceVerification) {
        return false;
    }

    /**
     * Same check as isDownloadFinished: resuming is allowed only when a file is already at the
     * save path.
     */
    @Override
    public boolean canResumeDownload(DownloadInfo info) {
        try {
            return FileUtils.isFileExists(info.getFileSavePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Restarts a video that is not finished, by its file type. It does not add the info to the
     * lists or save it; resumeAllVideoInterrupt persists it afterwards.
     */
    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getDownloadUrl())) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative resumeDownload");
        // Cleared before the type check, so a non-video info also loses its resume flag.
        downloadInfo.setNeedResumeDown(false);
        if (downloadInfo.getType() != DownloadInfo.Type.VIDEO) {
            return;
        }
        // A FINISHED info is left as it is, so a later resume-all does not download it again.
        if (downloadInfo.getState() != DownloadState.FINISHED) {
            startDownloadByType(downloadInfo);
        }
    }

    /**
     * Pauses or cancels an active download and sets the resume flag, so resumeAllVideoInterrupt
     * restarts it later. Unlike stopDownload, it posts no DownloadEvent, and it does nothing
     * unless the state is STARTED or WAITING.
     */
    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt ");
            if (isM3u8Type(downloadInfo.getFileType())) {
                if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                    Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt start");
                    downloadInfo.setState(DownloadState.STOPPED);
                    downloadInfo.setNeedResumeDown(true);
                    // An m3u8 task is paused, not cancelled, so the downloader can continue it on
                    // resume.
                    M3U8Downloader.getInstance().pause(downloadInfo.getDownloadUrl());
                    if (DownloadManager.isDownloadDisabled()) {
                        updateAsync(downloadInfo);
                    } else {
                        try {
                            dbManager.saveOrUpdate(downloadInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                    Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt start");
                    downloadInfo.setState(DownloadState.STOPPED);
                    downloadInfo.setNeedResumeDown(true);
                    // Uses the request stored by startHttpDownload; an info that was never started
                    // over HTTP has none, and only its state changes.
                    Callback.Cancelable cancelable = (Callback.Cancelable) callbackMap.get(downloadInfo);
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                    if (DownloadManager.isDownloadDisabled()) {
                        updateAsync(downloadInfo);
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
    }

    /**
     * Stops the download at the user's request: it clears the resume flag so bulk resumes of
     * interrupted downloads skip it, posts the new state and persists it. Infos that are not
     * STARTED or WAITING are left unchanged.
     */
    @Override
    public void stopDownload(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            Log.i("DownloadNet", "DownloadVideoNative stopDownload");
            if (isM3u8Type(downloadInfo.getFileType())) {
                if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                    Log.i("DownloadNet", "DownloadVideoNative stopDownload start");
                    // The m3u8 task is paused before the state changes, the opposite order from
                    // stopDownloadInterrupt; the end state is the same.
                    M3U8Downloader.getInstance().pause(downloadInfo.getDownloadUrl());
                    downloadInfo.setState(DownloadState.STOPPED);
                    downloadInfo.setNeedResumeDown(false);
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo));
                    if (DownloadManager.isDownloadDisabled()) {
                        updateAsync(downloadInfo);
                    } else {
                        try {
                            dbManager.saveOrUpdate(downloadInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                    Log.i("DownloadNet", "DownloadVideoNative stopDownload start");
                    // The request is cancelled before the state is set to STOPPED, so the event
                    // below reports the final state.
                    Callback.Cancelable cancelable = (Callback.Cancelable) callbackMap.get(downloadInfo);
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                    downloadInfo.setState(DownloadState.STOPPED);
                    downloadInfo.setNeedResumeDown(false);
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo));
                    if (DownloadManager.isDownloadDisabled()) {
                        updateAsync(downloadInfo);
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
    }

    /**
     * Creates and starts a new download for the source and language. It returns false on a null
     * URL or when an entry already exists, and true once startDownload has run; bean must be
     * non-null.
     */
    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean bean, String sourceId, String videoName, String iconPath, String downloadUrl, String videoToken, int videoType, String videoDefinition, int no, int headDuration, int footDuration, String language, String sysTag) {
        if (downloadUrl == null) {
            return false;
        }
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        DownloadInfo tempDownloadInfo = presenter.getDownloadInfoBySourceId(sourceId, language);
        // An existing ERROR or STOPPED entry is resumed; any other state is left alone. Either
        // way, no second entry is made.
        if (tempDownloadInfo != null) {
            switch (tempDownloadInfo.getState()) {
                case ERROR:
                case STOPPED:{
                    resumeDownload(tempDownloadInfo);
                    break;
                }
                default:{
                    break;
                }
            }
            // For example, calling this twice for the same source returns true the first time and
            // false the second.
            return false;
        }
        String path = config.getVideoPath();
        // The path uses file type 0, and setFileType is never called here, so the info keeps
        // DownloadInfo's default file type when startDownload routes it.
        String fileSavePath = DownloadUtil.getVideoPath(path, sourceId, 0, language);
        L.d("test", "addVideoDownloadTask=" + fileSavePath);
        Log.i("DownloadNet", "DownloadVideoNative addVideoDownloadTask");
        File file = new File(fileSavePath);
        // Removes an old file at the path so the new download does not append to stale data.
        if (file.exists()) {
            file.delete();
        }

        //addVideoDownload
        final DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(downloadUrl);
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.Type.VIDEO);
        downloadInfo.setFileName(sourceId);
        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setIconPath(iconPath);
        downloadInfo.setSourceId(sourceId);
        downloadInfo.setVideoToken(videoToken);
        downloadInfo.setVideoName(videoName);
        downloadInfo.setVideoType(videoType);
        downloadInfo.setVideoDefinition(videoDefinition);
        downloadInfo.setNeedResumeDown(false);
        downloadInfo.setDownloadType("native");
        downloadInfo.setNo(no);
        downloadInfo.setHeadDuration(headDuration);
        downloadInfo.setFootDuration(footDuration);
        downloadInfo.setSysTag(sysTag);

        downloadInfo.setAlbumType(bean.getAlbumType());
        downloadInfo.setAlbumId(bean.getAlbumId());
        downloadInfo.setAlbumName(bean.getAlbumName());
        downloadInfo.setAlbumImage(bean.getAlbumImage());
        downloadInfo.setAlbumDescribe(bean.getAlbumDescribe());
        downloadInfo.setAlbumSource(bean.getAlbumSource());
        downloadInfo.setAlbumPriceInfo(bean.getAlbumPriceInfo());
        downloadInfo.setAlbumSubTitle(bean.getAlbumSubTitle());
        downloadInfo.setPrice(bean.getPrice());
        downloadInfo.setLanguage(language);
        downloadInfo.setVipPrice(bean.getVipPrice());
        try {
            // keeps the DbException handler below reachable for the compiler
            if (false) {
                throw (DbException) null;
            }
            startDownload(downloadInfo);
        } catch (DbException e) {
            return false;
        }

        // Returns true even when startDownload failed inside, for example with an m3u8 ERROR or a
        // failed database save.
        return true;
    }

    /**
     * Resumes every local video in videoInfos; resumeDownload itself skips finished ones and ones
     * without a URL.
     */
    @Override
    public void resumeAllVideoDownload() {
        for (DownloadInfo downloadInfo : presenter.videoInfos) {
            if (isLocalVideo(downloadInfo)) {
                Log.i("DownloadNet", "DownloadVideoNative resumeAllVideoDownload");
                resumeDownload(downloadInfo);
            }
        }
    }

    /**
     * Resumes only local videos that stopDownloadInterrupt flagged, then persists each one.
     */
    @Override
    public void resumeAllVideoInterrupt() {
        for (DownloadInfo downloadInfo : presenter.videoInfos) {
            if (isLocalVideo(downloadInfo) && needsResume(downloadInfo)) {
                Log.i("DownloadNet", "DownloadVideoNative resumeAllVideoInterrupt");
                resumeDownload(downloadInfo);
                try {
                    // keeps the DbException handler below reachable for the compiler
                    if (false) {
                        throw (DbException) null;
                    }
                    // This runs after resumeDownload cleared the flag, so the stored row records
                    // that no resume is pending.
                    if (DownloadManager.isDownloadDisabled()) {
                        updateAsync(downloadInfo);
                    } else {
                        dbManager.saveOrUpdate(downloadInfo);
                    }
                } catch (DbException e) {
                    Log.i("DownloadNet", " DbException " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops each local video in videoInfos with stopDownload, so their resume flags are cleared
     * and each gets an event.
     */
    @Override
    public void stopAllVideoDownload() {
        for (DownloadInfo downloadInfo : presenter.videoInfos) {
            if (isLocalVideo(downloadInfo)) {
                try {
                    // keeps the DbException handler below reachable for the compiler
                    if (false) {
                        throw (DbException) null;
                    }
                    stopDownload(downloadInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Interrupts each local video so resumeAllVideoInterrupt can restart it later; the others are
     * left running.
     */
    @Override
    public void stopAllVideoInterrupt() {
        for (DownloadInfo downloadInfo : presenter.videoInfos) {
            if (isLocalVideo(downloadInfo)) {
                try {
                    // keeps the DbException handler below reachable for the compiler
                    if (false) {
                        throw (DbException) null;
                    }
                    Log.i("DownloadNet", "DownloadVideoNative stopAllVideoInterrupt");
                    stopDownloadInterrupt(downloadInfo);
                }catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only video downloads exist here, so stopping all is the same as stopping all videos.
     */
    @Override
    public void stopAllDownload() {
        stopAllVideoDownload();
    }

    /**
     * Delegates to stopAllVideoInterrupt.
     */
    @Override
    public void stopAllInterrupt() {
        stopAllVideoInterrupt();
    }

    /**
     * Removes only VIDEO infos; other types and null are ignored.
     */
    @Override
    public void removeDownload(DownloadInfo downloadInfo, boolean deleteFile) {
        if (downloadInfo != null) {
            Log.i("DownloadNet", "DownloaoadVideoNative removeDownload");
            if (downloadInfo.getType() == DownloadInfo.Type.VIDEO) {
                removeDownloadInternal(downloadInfo, presenter.videoInfos, deleteFile);
            }
        }
    }

    /**
     * Removes every local video's row, list entries and files. Unlike removeDownload, files are
     * always deleted, the event carries no removed flag, and neither the count nor the album is
     * updated.
     */
    @Override
    public void removeAllVideoDownload() {
        List<DownloadInfo> videoInfos = presenter.videoInfos;
        Iterator<DownloadInfo> videoInfoIterator = videoInfos.iterator();
        while (videoInfoIterator.hasNext()) {
            DownloadInfo videoInfo = videoInfoIterator.next();
            if (isLocalVideo(videoInfo)) {
                try {
                    // An active download is stopped through its downloader, which also posts an
                    // event; an idle one is marked STOPPED and posted here.
                    if (videoInfo.getState() == DownloadState.WAITING || videoInfo.getState() == DownloadState.STARTED) {
                        stopDownload(videoInfo);
                    } else {
                        videoInfo.setState(DownloadState.STOPPED);
                        EventBus.getDefault().post(new DownloadEvent(videoInfo));
                    }
                    videoInfo.setRemoved(true);
                    // A DbException is only printed; the lists and files below are still cleaned
                    // up.
                    dbManager.delete(videoInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Entries are dropped from downloadInfoList and from videoInfos; the iterator walks
                // a snapshot of the copy-on-write list, so the loop goes on.
                presenter.downloadInfoList.remove(videoInfo);
                videoInfos.remove(videoInfo);
                // For m3u8, a save path ending in ".m3u8" takes its parent directory with it, as in
                // removeDownloadInternal.
                if (isM3u8Type(videoInfo.getFileType())) {
                    String path = videoInfo.getFileSavePath();
                    if (path != null && path.endsWith(".m3u8")) {
                        FileUtils.delete(new File(path).getParentFile());
                    } else {
                        FileUtils.delete(path);
                    }
                } else {
                    // As in removeDownloadInternal, a missing final file means the ".tmp" partial
                    // file is deleted instead.
                    if (FileUtils.isFileExists(videoInfo.getFileSavePath())) {
                        FileUtils.delete(videoInfo.getFileSavePath());
                    } else {
                        //也得删除缓存文件
                        FileUtils.delete(videoInfo.getFileSavePath() + ".tmp");
                    }
                }
            } else {
                // Non-local entries are skipped, and the loop goes on with the next entry.
                continue;
            }
        }
    }

    /**
     * Returns null for every input.
     */
    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String youkuId, String language) {
        return null;
    }

    /**
     * Acts on the single info passed: it cancels its active download, marks it ERROR and persists
     * it. Infos that are not STARTED or WAITING are left unchanged.
     */
    @Override
    public void errorAllDownload(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            Log.i("DownloadNet", "DownloadVideoNative errorAllDownload ");
            if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                Log.i("DownloadNet", "DownloadVideoNative errorAllDownload start");
                // m3u8 is cancelled here rather than paused as in the stop methods.
                if (isM3u8Type(downloadInfo.getFileType())) {
                    M3U8Downloader.getInstance().cancel(downloadInfo.getDownloadUrl());
                } else {
                    Callback.Cancelable cancelable = (Callback.Cancelable) callbackMap.get(downloadInfo);
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                }
                // No DownloadEvent is posted for this change; only the stored row shows the ERROR
                // state.
                downloadInfo.setState(DownloadState.ERROR);

                try {
                    // keeps the DbException handler below reachable for the compiler
                    if (false) {
                        throw (DbException) null;
                    }
                    if (DownloadManager.isDownloadDisabled()) {
                        updateAsync(downloadInfo);
                    } else {
                        dbManager.saveOrUpdate(downloadInfo);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing.
     */
    @Override
    public void onDestroy() {

    }

}
