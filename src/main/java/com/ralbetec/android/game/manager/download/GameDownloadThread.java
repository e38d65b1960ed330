/*
 * Downloads one mini-game package through the shared DownloadManager, then either unzips it or
 * reports it ready, and sends progress and results to an IUpdateListener. downloadGame checks its
 * input, stops other unfinished online game downloads, and then takes one path: reuse a file
 * already on disk, add a new task, replace a record with a different version, unzip a finished
 * record, or resume or wait on an existing one. Later states arrive as DownloadEvent and
 * GameDownloadEvent posts on EventBus background threads, and a FINISHED state runs through
 * downloadFinish, downloadSuccess and unzipGame. The download fills the first half of the reported
 * progress and unzipping fills the second half. destroy unregisters the instance and clears the
 * listener and game, after which every report is dropped.
 */
package com.ralbetec.android.game.manager.download;

import android.text.TextUtils;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.GameDownloadEvent;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.android.base.util.L;

import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import org.greenrobot.eventbus.ThreadMode;

import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

/**
 * 功能描述：小游戏下载类
 */
public class GameDownloadThread implements INetWorkStateChangeListener {
    //线程Tag
    private static final String TAG = "自研--" + GameDownloadThread.class.getSimpleName();
    //准子线程监听
    private IUpdateListener listener;
    //小程序bean
    private SimpleGameBean gameBean;
    //当前下载的状态
    private DownloadState lastDownloadState;
    //是否需要解压缩
    private boolean isUnzip;
    //包校验子项
    private String stepStr;
    //是否已经收到了下载的状态
    private boolean hasDownloadStartState;
    //开始时间
    private long startTime;
    //开始等待的时间
    private long lastWatingTime = 0;

    /**
     * Registration happens at construction, so the handlers below start receiving posts before
     * downloadGame sets a game. Until then they find no game and go through downloadFailed, which
     * stays silent while the listener is null.
     */
    public GameDownloadThread() {
        EventBus.getDefault().register(this);
    }

    /**
     * 功能描述：注销
     */
    public synchronized void destroy() {
        EventBus.getDefault().unregister(this);
        listener = null;
        gameBean = null;
        stepStr = null;
        lastDownloadState = null;
        BBNetWorkChange.getInstance(AppContextHolder.getContext()).unregisterPageNetWorkChangeListener(this);
    }


    /***
     * 功能描述：下载游戏
     *
     * @param isUnzip      是否需要解压
     * @param bean         小游戏实体
     * @param useCache     为false且已有下载文件时直接使用该文件
     * @param updataLister callback
     */
    public void downloadGame(boolean isUnzip, SimpleGameBean bean, boolean useCache, IUpdateListener updataLister) {
        // The listener field is set before downloadFailed because downloadFailed reports only
        // through that field; without a callback the failure is just cleared up.
        if (bean == null || TextUtils.isEmpty(bean.getGameId())) {
            if (null != updataLister) {
                listener = updataLister;
                downloadFailed("游戏id为空", new NullPointerException("游戏id为空"));
            }
            destroy();
            return;
        }
        //未初始化下载组件
        if (AppContextHolder.getManager("download") == null) {
            // Without a callback there is no way to report, so the missing component is raised as
            // an exception after clean-up; with a callback it is reported as code 1003.
            if (null == updataLister) {
                destroy();
                throw new NullPointerException("下载组件未初始化");
            } else {
                updataLister.result(false, 1003, "下载组件未初始化", bean, false);
            }
            destroy();
            return;
        }

        // The check is needed because EventBus throws when the same subscriber registers twice,
        // while an earlier destroy may have left this instance unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.isUnzip = isUnzip;
        gameBean = bean;
        listener = updataLister;

        //先停止所有除当前游戏之外最新的下载游戏
        List<DownloadInfo> infoList = DownloadManager.getDownloadInfoList2();
        if (null != infoList) {
            for (DownloadInfo downloadInfo : infoList) {
                // Only online GAME records of other games are touched. An unfinished one is
                // stopped, and a GameDownloadEvent with STOPPED is posted for its id, so any
                // instance of this class that tracks that game reports the interruption through
                // its handler.
                if (null != downloadInfo && DownloadInfo.Type.GAME == downloadInfo.getType() && downloadInfo.getGameDownloadMode() != DownloadInfo.GameDownMode.OFFLINE) {
                    //不是当前下载的游戏
                    if (!TextUtils.equals(bean.getGameId(), downloadInfo.getGameId())) {
                        //如果正在下载或者等待
                        try {
                            if (downloadInfo.getState() != DownloadState.FINISHED) {
                                DownloadManager.stopDownload2(downloadInfo);
                                //断开原来的连接,手动发送一个事件
                                EventBus.getDefault().post(new GameDownloadEvent(DownloadState.STOPPED.value(), "下载中断", downloadInfo.getGameId()));
                            }
                        } catch (Exception e) {
                            // A failure on one record is logged, and the loop goes on with the
                            // rest.
                            L.d(TAG, e);
                        }
                    }
                }
            }
        }

        // Every eventPortStart report measures its elapsed time from this point.
        startTime = System.currentTimeMillis();

        // stepStr becomes the prefix of every report label, for example "首次下载小程序包-下载成功" when no
        // local copy of the game exists yet.
        if (null != BBGame.getInstance().getLocalGameBean(bean.getGameId())) {
            stepStr = "下载新版本小程序包";
        } else {
            stepStr = "首次下载小程序包";
        }
        if (TextUtils.isEmpty(bean.getUrl())) {
            // When the callback was null this failure is silent, because downloadFailed has no
            // listener to call.
            downloadFailed("无下载链接", new Exception("无下载链接"));
            destroy();
            return;
        }
        L.d("计时:  ", "校验版本: " + stepStr);
        //文件保存路径
        String filePath = BBGame.getInstance().getGameDownloadPath(bean);
        File imageTempFile = FileUtils.getFileByPath(filePath);
        //存在文件,使用缓存
        if (!useCache && FileUtils.isFile(imageTempFile)) {
            downloadSuccess(imageTempFile.getAbsolutePath());
            destroy();
            return;
        }

        //开始下载
        if (!TextUtils.isEmpty(filePath)) {
            L.d("计时:  ", "开始下载");
            // Cleared so that the first STARTED event of this run sends the "-下载" report exactly
            // once.
            hasDownloadStartState = false;
            BBGame.getInstance().eventPortStart(bean, startTime, System.currentTimeMillis() - startTime, stepStr + "-开始", "");
            // The manager's existing record for this game chooses the path: none adds a task; a
            // different version removes and re-adds it; FINISHED checks the file and unzips; any
            // other state resumes or joins the running download.
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByGameId2(bean.getGameId());
            if (downloadInfo == null) {
                try {
                    DownloadManager.addGameDownloadTask2(new GameBean(bean));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception from the manager is replaced with a generic message before it
                    // is reported.
                    downloadFailed("下载组件异常", new Exception("下载组件异常"));
                    destroy();
                    return;
                }
            } else {
                //对比版本号
                if (isDifferentVersion(bean, downloadInfo)) {
                    //新版本发布,删除原来下载内容,下载新版
                    DownloadManager.removeDownload3(downloadInfo);
                    DownloadManager.addGameDownloadTask2(new GameBean(bean));
                } else if (downloadInfo.getState() == DownloadState.FINISHED) {
                    //正常完成状态
                    File dFile = FileUtils.getFileByPath(downloadInfo.getFileSavePath());
                    // A finished record counts only when its file exists and is non-empty. It is
                    // renamed to the target file name and unzipped here, without going through
                    // downloadSuccess and without posting a FINISHED GameDownloadEvent.
                    if (FileUtils.isFile(dFile) && dFile.length() > 0) {
                        if (FileUtils.rename(dFile, imageTempFile.getName())) {
                            unzipGame(bean, filePath);
                        } else {
                            //重命名失败,使用原路径
                            unzipGame(bean, downloadInfo.getFileSavePath());
                        }
                    } else {
                        // A finished record with a missing or empty file is discarded and
                        // downloaded again from scratch.
                        L.d(TAG, "重新下载" + downloadInfo.getGameId() + downloadInfo.getGameName());
                        DownloadManager.removeDownload3(downloadInfo);
                        DownloadManager.addGameDownloadTask2(new GameBean(bean));
                    }
                } else {
                    // An idle record is marked for auto-resume and restarted. One that is already
                    // downloading is only joined: the callback gets progress 0, and later states
                    // come through the DownloadEvent handler.
                    if (!DownloadManager.isGameDownloading2(bean.getGameId())) {
                        downloadInfo.setAutoResume(true);
                        DownloadManager.resumeDownload2(downloadInfo);
                    } else {
                        L.d("计时:  ", "正在下载...");
                        // Sets the start point for the 200 ms WAITING debounce in the
                        // DownloadEvent handler.
                        lastWatingTime = System.currentTimeMillis();
                        if (updataLister != null) {
                            updataLister.onProgress(0);
                        }
                    }
                }
            }
        } else {
            downloadFailed("外部存储不可用", new IOException("外部存储不可用"));
            destroy();
            return;
        }
        // Only calls that get past every early return reach this point, the unzip-on-finished path
        // included, so only they resume after a network change.
        BBNetWorkChange.getInstance(AppContextHolder.getContext()).registerPageNetWorkChangeListener(this);
    }

    /**
     * 功能描述：判断当前要下载的游戏和已有下载记录的版本是否不同,
     * 任一版本为空时视为相同
     *
     * @param bean 当前要下载的的游戏
     * @param info 下载状态
     * @return 是否不一样
     */
    private boolean isDifferentVersion(DownloadGameBean bean, DownloadInfo info) {
        // Returns true only when both versions are non-empty and differ. For example, "1.2"
        // against "1.3" gives true, and "" against "1.3" gives false, so the existing record is
        // kept.
        if (bean == null) {
            return false;
        }
        if (info == null) {
            return false;
        }
        if (TextUtils.isEmpty(bean.getVersion())) {
            return false;
        }
        if (TextUtils.isEmpty(info.getGameVersion())) {
            return false;
        }
        return !TextUtils.equals(bean.getVersion(), info.getGameVersion());
    }

    /**
     * 功能描述：下载成功
     */
    private void downloadSuccess(String savePath) {
        // unzipGame is called before the clean-up, and the clean-up depends on the
        // "<gameId>_<version>" file names built in downloadFinish.
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            downloadFailed("游戏id为空", new NullPointerException("游戏id为空"));
            return;
        }
        unzipGame(gameBean, savePath);
        File saved = FileUtils.getFileByPath(savePath);
        File dir = saved == null ? null : saved.getParentFile();
        // 删除目录下同游戏的其他版本文件
        if (FileUtils.isDir(dir)) {
            L.d("计时:  ", "下载完成,删除同游戏其他版本...");
            List<File> files = FileUtils.listFilesInDir(dir.getAbsolutePath());
            for (File file : files) {
                // For example, with 42_1.2, 42_1.3 (the saved file) and 7_1.0 in the folder, only
                // 42_1.2 is deleted.
                if (FileUtils.isFile(file) && !TextUtils.isEmpty(file.getName())) {
                    // It deletes the files in the saved file's directory that start with
                    // "<gameId>_", except the saved file itself. The
                    // underscore keeps id "42" from matching "420_1.0".
                    if (!TextUtils.equals(saved.getName(), file.getName()) && file.getName().startsWith(gameBean.getGameId() + "_")) {
                        L.d(TAG, "删除文件: " + file.getAbsolutePath());
                        FileUtils.delete(file);
                    }
                }
            }
            L.d("计时:  ", "删除同游戏其他版本完成");
        }
    }


    /**
     * 功能描述：下载成功,进行重名
     */
    private void downloadFinish(DownloadEvent event) {
        // The version defaults on gameBean itself, so the file name and the game info saved after
        // unzipping use the same value. For id 42 with no version the name becomes "42_0.0.1".
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            downloadFailed("游戏id为空", new NullPointerException("游戏id为空"));
            return;
        }
        File dFile = FileUtils.getFileByPath(event.downloadInfo.getFileSavePath());

        //未设置版本时使用默认版本
        if (TextUtils.isEmpty(gameBean.getVersion())) {
            gameBean.setVersion("0.0.1");
        }

        //文件保存路径
        String filePath = dFile.getParent() + File.separator + gameBean.getGameId() + "_" + gameBean.getVersion();
        File imageTempFile = FileUtils.getFileByPath(filePath);
        //文件存在
        if (FileUtils.isFile(dFile) && dFile.length() > 0) {
            String path = event.downloadInfo.getFileSavePath();
            if (FileUtils.rename(dFile, gameBean.getGameId() + "_" + gameBean.getVersion())) {
                downloadSuccess(BBGame.getInstance().getGameDownloadPath(gameBean));
            } else {
                downloadSuccess(dFile.getAbsolutePath());
            }
        } else if (FileUtils.isFile(imageTempFile) && imageTempFile.length() > 0) {
            downloadSuccess(imageTempFile.getAbsolutePath());
        } else {
            downloadFailed("下载失败: 下载的文件大小为0", new Exception("下载失败: 下载的文件大小为0"));
            return;
        }

    }


    /**
     * 功能描述：下载失败,通知listener
     */
    private void downloadFailed(String fileSavePath, Exception e) {
        // The first argument is the message text. It is logged, sent as the result message with
        // code 1003, and added to the failure report. Nothing is sent or reported while the
        // listener is null.
        L.d(TAG, fileSavePath);
        if (listener != null) {
            listener.result(false, 1003, fileSavePath, gameBean, false);
            BBGame.getInstance().eventPortStart(gameBean, startTime, System.currentTimeMillis() - startTime, stepStr + "-下载失败", "1003-包下载失败-" + fileSavePath);
        }
    }


    /***
     * 功能描述：解压缩游戏包
     */
    private void unzipGame(SimpleGameBean bean, String zipFile) {
        if (bean == null || TextUtils.isEmpty(bean.getGameId())) {
            downloadFailed("游戏id为空", new NullPointerException("游戏id为空"));
            return;
        }

        //小游戏解压缩
        if (isUnzip) {
            BBGame.getInstance().unzipGame(bean, zipFile, new IUnZipListener() {
                @Override
                public void onProgress(int progress) {
                    if (listener != null) {
                        listener.onProgress(50 + progress / 2);
                    }
                }

                @Override
                public void result(boolean isSuccess, String msg, String code, Map<String, Long> fileSize, boolean notContinueWork) {
                    L.i(TAG, "解压: " + isSuccess + msg + code);
                    // On success the unzip file-size map is stored on the bean, and the bean is
                    // saved before code 1 is reported. On failure, code 1004 goes out, and
                    // notContinueWork chooses between the abort report and the failure report.
                    if (isSuccess) {
                        bean.setFileMap(fileSize);
                        BBGame.getInstance().saveGameInfo(bean);
                        //正常上报
                        BBGame.getInstance().eventPortStart(bean, startTime, System.currentTimeMillis() - startTime, stepStr + "-下载成功", null);
                        if (listener != null) {
                            listener.result(isSuccess, 1, code, bean, notContinueWork);
                        }
                    } else {
                        if (notContinueWork) {
                            //中断上报
                            BBGame.getInstance().eventPortStart(bean, startTime, System.currentTimeMillis() - startTime, stepStr + "-下载中止", "1004-包解压中止");
                        } else {
                            //失败上报
                            BBGame.getInstance().eventPortStart(bean, startTime, System.currentTimeMillis() - startTime, stepStr + "-下载失败", "1004-包解压失败-" + code);
                        }
                        if (listener != null) {
                            listener.result(isSuccess, 1004, code, bean, notContinueWork);
                        }
                    }
                }
            });
        } else {
            //无需解压,直接下载成功
            BBGame.getInstance().eventPortStart(bean, startTime, System.currentTimeMillis() - startTime, stepStr + "-下载成功", null);
            if (listener != null) {
                listener.result(true, 1, "下载完成,未解压", bean, false);
            }
        }
    }

    @Override
    public void netWorkStateChangeCallback(int oldWorkState, int workState) {
        L.i(TAG, "网络变化  " + oldWorkState + "  " + workState);
        //网络状态不为0时恢复已停止的下载
        if (workState != 0) {
            if (gameBean != null && !TextUtils.isEmpty(gameBean.getGameId())) {
                DownloadInfo info = DownloadManager.getDownloadInfoByGameId2(gameBean.getGameId());
                if (info != null) {
                    L.i(TAG, "下载状态判断  " + info.getState().toString());
                    if (info.getState() == DownloadState.STOPPED) {
                        DownloadManager.resumeDownload2(info);
                    }
                }
            }
        }
    }

    /**
     * 功能描述：收到游戏下载事件,下载中断时停止下载并回调失败
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onEventThread(GameDownloadEvent event) {
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            downloadFailed("游戏id为空", new NullPointerException("游戏id为空"));
            return;
        }
        if (!TextUtils.equals(event.getGameId(), gameBean.getGameId())) {
            L.i(TAG, "不是当前下载的游戏,不处理   " + "当前游戏 " + gameBean.getGameId() + gameBean.getName() + "  下载的游戏id " + event.getGameId());
            return;
        }
        // When the game's process info is gone, the instance stops listening without reporting
        // anything to the callback.
        if (ProcessInfoManager.getDefault().getAppProcessInfo(gameBean.getGameId()) == null) {
            L.d(TAG, "当前游戏进程不存在");
            destroy();
            return;
        }
        L.d(TAG, event.getGameId() + gameBean.getName() + gameBean.getGameId() + event.getState() + event.getDesc());
        if (event.getState() == DownloadState.STOPPED.value()) {
            //下载中断
            BBNetWorkChange.getInstance(AppContextHolder.getContext()).unregisterPageNetWorkChangeListener(this);
            //停止下载
            try {
                DownloadManager.stopDownload2(DownloadManager.getDownloadInfoByGameId2(gameBean.getGameId()));
            } catch (Exception e) {
                L.d(TAG, e);
            }
            downloadFailed(event.getDesc(), new Exception(event.getDesc()));
        }
    }

    /**
     * 功能描述：下载状态
     * WAITING:等待，待处理
     * STARTED:下载中
     * STOPPED：停止
     * FINISHED：完成
     * ERROR：错误
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onEventThread(DownloadEvent downloadEvent) {
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            downloadFailed("游戏id为空", new NullPointerException("游戏id为空"));
            return;
        }
        if (downloadEvent.downloadInfo == null || downloadEvent.downloadInfo.getType() != DownloadInfo.Type.GAME || downloadEvent.downloadInfo.getGameDownloadMode() == DownloadInfo.GameDownMode.OFFLINE) {
            L.d(TAG, "downloadinfo 异常: " + GsonUtils.toJson(downloadEvent.downloadInfo));
            return;
        }
        if (!TextUtils.equals(downloadEvent.downloadInfo.getGameId(), gameBean.getGameId())) {
            L.i(TAG, "不是当前下载的游戏,不处理   " + "当前游戏 " + gameBean.getGameId() + gameBean.getName() + "  下载的游戏id " + downloadEvent.downloadInfo.getGameId());
            return;
        }
        L.d(TAG, downloadEvent.downloadInfo.getGameId() + gameBean.getName() + gameBean.getGameId());
        // When the game's process info is gone, the instance stops listening without reporting
        // anything to the callback.
        if (ProcessInfoManager.getDefault().getAppProcessInfo(gameBean.getGameId()) == null) {
            L.d(TAG, "当前游戏进程不存在");
            destroy();
            return;
        }
        if (downloadEvent.downloadInfo.getState() == DownloadState.FINISHED) {
            L.d("计时:  ", "下载完成");
            //下载完成
            downloadFinish(downloadEvent);
            //发送消息
            EventBus.getDefault().post(new GameDownloadEvent(DownloadState.FINISHED.value(), "下载完成", downloadEvent.downloadInfo.getGameId()));
        } else if (downloadEvent.downloadInfo.getState() == DownloadState.ERROR) {
            //出错
            downloadFailed("游戏下载失败,原因:" + downloadEvent.getFrom(), new Exception("游戏下载失败"));
        } else if (downloadEvent.downloadInfo.getState() == DownloadState.STARTED) {
            //下载中
            if (!hasDownloadStartState) {
                BBGame.getInstance().eventPortStart(gameBean, startTime, System.currentTimeMillis() - startTime, stepStr + "-下载", "");
                hasDownloadStartState = true;
            }
            if (listener != null && downloadEvent.downloadInfo.getFileLength() > 0) {
                // Download progress is scaled to 0–50. For example, 3,000,000 of 6,000,000 bytes
                // gives 50 percent, which is halved to 25. A file length of 0 would divide by
                // zero, so those events are only logged.
                int process = (int) (downloadEvent.downloadInfo.getProgress() * 100 / downloadEvent.downloadInfo.getFileLength());
                process = process / 2;
                L.d("计时:  ", "下载进度:" + process);
                listener.onProgress(process);
            } else {
                L.w(TAG + "获取的文件总大小为0");
            }
        } else if (downloadEvent.downloadInfo.getState() == DownloadState.WAITING) {
            // Repeated WAITING events within 200 ms of the last reported one are dropped. The
            // timestamp is not updated on a drop, so WAITING at 0 ms is reported, at 150 ms
            // dropped, and at 250 ms reported again.
            if (lastDownloadState == DownloadState.WAITING && System.currentTimeMillis() - lastWatingTime < 200) {
                lastDownloadState = downloadEvent.downloadInfo.getState();
                return;
            }
            lastWatingTime = System.currentTimeMillis();
            L.d("计时:  ", "等待中");
            //等待中
            L.d(TAG, "等待下载 " + gameBean.getGameId() + gameBean.getName() + "download: " + downloadEvent.downloadInfo.getId() + "   " + downloadEvent.downloadInfo.getDate());
            if (listener != null) {
                listener.onProgress(0);
            }
        } else if (downloadEvent.downloadInfo.getState() == DownloadState.STOPPED) {
            L.d(TAG, "下载停止 " + gameBean.getGameId() + gameBean.getName() + "  download: " + downloadEvent.getFrom() + downloadEvent.downloadInfo.getId() + "   " + downloadEvent.downloadInfo.getDate());
            // A stop is reported, as code 1102, only while the device has no connection; any other
            // stop is logged and waits for a resume.
            if (!NetworkUtils.isConnected(AppContextHolder.getContext())){
                if (listener != null) {
                    listener.result(false, 1102, "网络不好,暂停下载,请检查网络情况", gameBean, false);
                }
            }
        } else {
            L.w(TAG + "下载时的其他状态");
        }
        // Every event that gets this far records its state, which the WAITING debounce compares
        // against next time.
        lastDownloadState = downloadEvent.downloadInfo.getState();
    }
}
