/*
 * Tracks the download of one game's offline package and turns download events into listener
 * callbacks and report events. downloadGame checks the bean, the download service and the storage
 * path, then sends a start report. It removes unfinished offline entries for other versions of the
 * game, then adds, skips or resumes the task keyed by an offline id built from game id and
 * version. Events arrive over EventBus on background threads, and onEventThread handles only those
 * matching that id. gameBean, listener, startTime and lastDownloadState are shared between the two
 * paths, and destroy unregisters and clears them.
 */
package com.ralbetec.android.game.offline.download;

import android.text.TextUtils;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.offline.IUpdateOfflineListener;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.android.base.util.L;

import com.ralbetec.jalnoren.android.download.event.DownloadEvent;

import org.greenrobot.eventbus.ThreadMode;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

/**
 * 描述：单个游戏下载线程
 */
public class GameOfflineThread {
    private static final String TAG = "自研--" + GameOfflineThread.class.getSimpleName();
    /**
     * 当前下载的游戏bean
     */
    private SimpleGameBean gameBean;
    /**
     * 游戏下载器监听
     */
    private IUpdateOfflineListener listener;
    /**
     * 上一次下载的状态
     */
    private DownloadState lastDownloadState;
    /**
     * 下载开始的时间
     */
    private long startTime = 0;
    /**
     * 上次进入等待状态的时间
     */
    private long lastWatingTime = 0;

    /**
     * Registering here means events can arrive before downloadGame runs; onEventThread returns
     * early while gameBean is still null.
     */
    public GameOfflineThread() {
        EventBus.getDefault().register(this);
    }

    /**
     * 游戏下载失败
     *
     * @param errorMsg 错误信息
     * @param e        异常
     */
    private void downloadFailed(String errorMsg, Exception e) {
        // Sends the listener code 1003 and an ERROR state with the localized failure text, then
        // reports the time elapsed since startTime. The exception argument is not read.
        L.d(TAG, errorMsg);
        if (listener != null) {
            listener.result(false, 1003, errorMsg, gameBean, false);
            listener.downloadState(DownloadState.ERROR, AppContextHolder.getContext()
                    .getString(R.string.service_offline_download_failed));
        }
        BBGame.getInstance().eventReportDownload(gameBean
                , startTime
                , System.currentTimeMillis() - startTime
                , "触发下载-下载失败"
                , errorMsg);
    }

    /**
     * 下载完成
     */
    private void downloadFinish(DownloadEvent downloadEvent) {
        //合法判断
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            // Precondition for cleanup: the game id builds the prefix that selects which entries
            // are removed.
            downloadFailed("游戏id为空", new NullPointerException("游戏id为空"));
            return;
        }
        // Removes every other offline GAME entry whose id starts with the version-less prefix,
        // whether finished or not, so only the entry of the event just completed is kept.
        List<DownloadInfo> downloadInfos = DownloadManager
                .getDownloadInfoListByType(DownloadInfo.Type.GAME);
        if (downloadInfos != null && !downloadInfos.isEmpty()) {
            for (DownloadInfo downloadInfo : downloadInfos) {
                if (!downloadInfo.getGameId().equals(downloadEvent.downloadInfo.getGameId())
                        && downloadInfo.getGameDownloadMode() == DownloadInfo.GameDownMode.OFFLINE
                        && downloadInfo.getGameId().startsWith(DownloadGameBean.assembleOfflinGameId(gameBean.getGameId()))) {
                    //移除曾经下载过的离线游戏，防止占用空间。该列表中可能会存在老版本的游戏，去移除掉
                    DownloadManager.removeDownload3(downloadInfo);
                }
            }
        }
    }

    /**
     * 删除未下载完成的其他版本的离线游戏
     *
     * @param gameBean bean
     */
    private void downloadVersionPreCheck(SimpleGameBean gameBean) {
        // Runs before a download starts and removes only entries that are not FINISHED. A finished
        // older version is left in place until downloadFinish removes it after the new one
        // completes.
        List<DownloadInfo> downloadInfos = DownloadManager
                .getDownloadInfoListByType(DownloadInfo.Type.GAME);
        if (downloadInfos == null || downloadInfos.isEmpty()) {
            return;
        }
        String offlineGameId = DownloadGameBean.assembleOfflinGameId(gameBean.getGameId()
                , gameBean.getVersion());
        for (DownloadInfo downloadInfo : downloadInfos) {
            // The prefix match uses the id without version, so every version of this game is a
            // candidate and the exact target version is excluded.
            if (downloadInfo != null
                    && !downloadInfo.getGameId().equals(offlineGameId)
                    && (downloadInfo
                    .getGameDownloadMode()
                    == DownloadInfo.GameDownMode.OFFLINE)
                    && (downloadInfo.getState()
                    != DownloadState.FINISHED)
                    && downloadInfo.getGameId().startsWith(DownloadGameBean
                    .assembleOfflinGameId(gameBean.getGameId()))) {
                DownloadManager.removeDownload3(downloadInfo);
            }
        }
    }

    /**
     * 释放资源
     */
    public synchronized void destroy() {
        // Synchronized like onEventThread, so clearing the fields cannot happen in the middle of
        // an event being handled.
        EventBus.getDefault().unregister(this);
        listener = null;
        gameBean = null;
        lastDownloadState = null;
    }

    /**
     * 添加游戏到下载器
     *
     * @param gameModel 离线包下载bean
     * @param deleteOld 未使用
     */
    public void downloadGame(SimpleGameBean gameModel
            , boolean deleteOld
            , IUpdateOfflineListener listener) {
        //合法判断
        if (gameModel == null || TextUtils.isEmpty(gameModel.getGameId())) {
            // The bean and listener are stored only so downloadFailed can report through them;
            // destroy clears them right after.
            if (listener != null) {
                this.gameBean = gameModel;
                this.listener = listener;
                downloadFailed("游戏id为空", new NullPointerException("游戏id为空"));
            }
            destroy();
            return;
        } else if (AppContextHolder.getService("download") == null) {
            // Only the listener is told here: no ERROR state and no report event are sent.
            if (listener != null) {
                listener.result(false
                        , 1003
                        , "下载组件未初始化"
                        , gameModel
                        , false);
                destroy();
                return;
            }
            destroy();
            return;
        }
        // An earlier destroy unregisters this instance, so a reused instance must register again
        // before events can reach it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.gameBean = gameModel;
        this.listener = listener;
        // Every later report measures its elapsed time from this start time.
        this.startTime = System.currentTimeMillis();
        //合法判断
        if (TextUtils.isEmpty(gameModel.getOfflineResUrl())) {
            downloadFailed("无下载链接", new Exception("无下载链接"));
            destroy();
            return;
        }
        // An empty download path is treated as unavailable storage, and the download ends as a
        // failure.
        if (TextUtils.isEmpty(BBGame.getInstance().getGameOfflineDownloadPath(gameModel))) {
            //外部存储不可用
            downloadFailed("外部存储不可用", new IOException("外部存储不可用"));
            destroy();
            return;
        }
        //开始下载
        BBGame.getInstance().eventReportDownload(gameModel
                , startTime
                , 0
                , "触发下载-下载开始"
                , null);
        //下载之前，先删除未下载完成的其他版本，防止占用过多空间
        downloadVersionPreCheck(gameModel);
        L.d(TAG, "开始下载");
        // onEventThread rebuilds the same id to match events, so game id and version must not
        // change while the download runs.
        String offlineGameId = DownloadGameBean.assembleOfflinGameId(gameModel.getGameId(),
                gameModel.getVersion());
        DownloadInfo info = DownloadManager.getDownloadInfoByGameId2(offlineGameId);
        // With no existing task, a new one is added and its events drive the listener from here.
        if (info == null) {
            DownloadManager.addGameDownloadTask2(new GameBean(gameModel));
            return;
        }
        if (info.getState() == DownloadState.FINISHED) {
            //已下载完成
            L.d(TAG, "已下载完成" );
            // No listener callback is made when the package is already finished.
            return;
        }
        boolean isDownloading = DownloadManager.isGameDownloading2(offlineGameId);
        if (isDownloading) {
            L.d(TAG, "正在下载..." );
            // The stamp plus progress 0 stands for a task that is already running. New events from
            // it still reach this instance because the ids match.
            this.lastWatingTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onProgress(0);
            }
            return;
        }
        // Any other state is resumed, with auto-resume set on the info before the call.
        info.setAutoResume(true);
        DownloadManager.resumeDownload2(info);
    }

    /**
     * 单个游戏的下载事件监听
     *
     * @param downloadEvent 下载事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onEventThread(DownloadEvent downloadEvent) {
        //合法判断
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            // ASYNC mode runs this on an EventBus background thread. Synchronized serializes
            // events with each other and with destroy.
            L.d(TAG, "游戏id为空");
            return;
        }
        if (downloadEvent.downloadInfo == null
                || downloadEvent.downloadInfo.getType() != DownloadInfo.Type.GAME
                || downloadEvent.downloadInfo.getGameDownloadMode()
                == DownloadInfo.GameDownMode.CACHE) {
            // Events that are not GAME type, or that are in CACHE mode, are logged and ignored.
            L.d(TAG, "downloadinfo 异常: "
                    + GsonUtils.toJson(downloadEvent.downloadInfo));
            return;
        }
        String offlineGameId = DownloadGameBean.assembleOfflinGameId(gameBean.getGameId()
                , gameBean.getVersion());
        // TextUtils.equals also treats a null event id as no match instead of throwing.
        if (!TextUtils.equals(downloadEvent.downloadInfo.getGameId(), offlineGameId)) {
            //不是当前下载的游戏,不处理
            L.log(TAG, "不是当前下载的游戏,不处理"
                    + "   当前游戏 " + offlineGameId + gameBean.getName()
                    + "  下载的游戏id " + downloadEvent.downloadInfo.getGameId());
            return;
        }
        L.d(TAG, downloadEvent.downloadInfo.getGameId()
                + gameBean.getName() + offlineGameId);
        if (downloadEvent.downloadInfo.getState() == DownloadState.FINISHED) {
            L.d("计时:  ", "下载完成");
            //移除其他版本的离线下载
            downloadFinish(downloadEvent);
            if (listener != null) {
                listener.downloadState(downloadEvent.downloadInfo.getState()
                        , AppContextHolder.getContext()
                                .getString(R.string.service_offline_download_success));
            }
            BBGame.getInstance().eventReportDownload(gameBean
                    , startTime
                    , System.currentTimeMillis() - startTime
                    , "触发下载-下载成功"
                    , null);
        } else if (downloadEvent.downloadInfo.getState() == DownloadState.ERROR) {
            //失败
            downloadFailed("游戏下载失败,原因:" + downloadEvent.getFrom(), new Exception(
                    "游戏下载失败"));
        } else if (downloadEvent.downloadInfo.getState() == DownloadState.STARTED) {
            // A zero file length would divide by zero, so progress is reported only when the
            // length is positive.
            if (listener != null && downloadEvent.downloadInfo.getFileLength() > 0) {
                //开始下载,进度
                int percent = (int) (downloadEvent.downloadInfo.getProgress() * 100
                        / downloadEvent.downloadInfo.getFileLength() / 2);
                L.d("计时:  ", "下载进度:" + percent);
                listener.onProgress(percent);
            } else {
                L.print(TAG + "获取的文件总大小为0");
            }
        } else if (downloadEvent.downloadInfo.getState() == DownloadState.WAITING) {
            //等待，开始计时
            if (lastDownloadState == DownloadState.WAITING
                    && System.currentTimeMillis() - lastWatingTime < 200) {
                // A repeated WAITING within 200 ms of the last accepted one is dropped without a
                // callback. lastWatingTime is not refreshed here, so the window runs from the
                // first accepted WAITING. Example: a WAITING 150 ms later returns here.
                lastDownloadState = downloadEvent.downloadInfo.getState();
                return;
            }
            lastWatingTime = System.currentTimeMillis();
            L.d("计时:  ", "等待中");
            L.d(TAG, "等待下载 " + gameBean.getGameId() + gameBean.getName() +
                    "download: " + downloadEvent.downloadInfo.getId() + "   "
                    + downloadEvent.downloadInfo.getDate());
            if (listener != null) {
                listener.onProgress(0);
            }
        } else if (downloadEvent.downloadInfo.getState() == DownloadState.STOPPED) {
            //中止
            L.d(TAG, "下载停止 " + gameBean.getGameId() + gameBean.getName() + "  " +
                    "download: " + downloadEvent.getFrom() + downloadEvent
                    .downloadInfo.getId() + "   " + downloadEvent.downloadInfo.getDate());
            // Code 1102 goes to the listener only when there is no network. The report below is
            // sent in either case, with its reason chosen by a second connectivity check.
            if (!NetworkUtils.isConnected(AppContextHolder.getContext()) && listener != null) {
                listener.result(false
                        , 1102
                        , "网络不好,暂停下载,请检查网络情况"
                        , gameBean
                        , false);
            }
            String reason = !NetworkUtils.isConnected(AppContextHolder.getContext())
                    ? "网络不好,暂停下载,请检查网络情况"
                    : "下载被中断";
            BBGame.getInstance().eventReportDownload(gameBean
                    , startTime
                    , System.currentTimeMillis() - startTime
                    , "触发下载-下载中止"
                    , reason);
        } else {
            L.print(TAG + "下载时的其他状态");
        }
        // Stores the state for the WAITING debounce. Branches that return earlier do not reach
        // this line.
        lastDownloadState = downloadEvent.downloadInfo.getState();
    }

    public SimpleGameBean getGameBean() {
        return gameBean;
    }

    /**
     * Replacing the bean changes which offline id onEventThread accepts and which game the reports
     * name.
     */
    public void setGameBean(SimpleGameBean gameBean) {
        this.gameBean = gameBean;
    }

    public DownloadState getLastDownloadState() {
        return lastDownloadState;
    }

    /**
     * Setting WAITING here makes the next WAITING event within 200 ms of lastWatingTime get
     * dropped.
     */
    public void setLastDownloadState(DownloadState lastDownloadState) {
        this.lastDownloadState = lastDownloadState;
    }
}
