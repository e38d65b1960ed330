/*
 * Keeps one native library file for the game up to date and reports its progress to a single
 * listener. checkAndUpdate asks the server for the file entry that matches the device CPU, then
 * decides whether the local copy must be replaced by comparing the stored MD5. If it must,
 * GameSoDownloadHelper downloads it to the game library path. The volatile state field gates every
 * entry point: work starts only from the initial or failed state. Each setState posts the matching
 * callback to the main thread. A successful download stores the server MD5, which isSoFileValid
 * later compares against the file's real hash.
 */
package com.ralbetec.android.gameengine.library.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.business.OverSeasHelper;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.utils.CpuUtil;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.packmanager.bean.GameFileInfoBean;
import com.ralbetec.android.packmanager.bean.GameFileInfoBeanResponse;
import com.ralbetec.android.packmanager.net.GameApiPresenter;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class GameSoFileManager {
    /**
     * Source-only marker for int parameters that carry one of the state values; it is dropped at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GameFileDownloadState {
    }
    private static volatile GameSoFileManager instance;
    /**
     * Server entry chosen by fetchFileInfo; once it is set, checkAndUpdate downloads from it
     * directly without fetching or calling needsDownload.
     */
    private GameFileInfoBean soFileInfo;
    /**
     * Last percentage from the download helper; checkAndUpdate resets it to 0 and completion
     * forces it to 100.
     */
    private int downloadProgress;
    /**
     * Starts true, and only startDownload sets it, to false, which silences eventPortSoDownload
     * for runs it starts.
     */
    private boolean reportEvents  = true;
    private GameApiPresenter apiPresenter;
    /**
     * Overrides nothing, so every GameFileDownloadCallback method has a default body; it stands in
     * whenever no caller listener is set.
     */
    private final GameFileDownloadCallback defaultCallback = new GameFileDownloadCallback() {
    };
    private GameFileDownloadCallback callback = defaultCallback;
    /**
     * Bound to the main looper so notifyState delivers callbacks on the UI thread, whichever
     * thread changed the state.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // -1 初始，0 获取下载地址中，1 下载中，2 下载完成，3 下载失败
    private volatile int state = -1;

    private GameSoFileManager() {
    }

    public static GameSoFileManager getInstance() {
        if (instance == null) {
            synchronized (GameSoFileManager.class) {
                if (instance == null) {
                    instance = new GameSoFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stops the manager from holding the caller's listener; later events go to the no-op callback.
     */
    public void resetCallback() {
        this.callback = defaultCallback;
    }

    public void checkAndUpdate() {
        // Reset before every run so a stale percentage is never reported for a new download.
        downloadProgress = 0;
        if (soFileInfo == null) {
            fetchFileInfo(new GetFileUrlCallback() {
                @Override
                public void onSuccess(GameFileInfoBean fileBean) {
                     if (needsDownload(fileBean)) {
                         if (reportEvents){
                             BBGameEngine.getInstance().eventPortSoDownload("","");
                         }
                         callback.onError("","");
                         downloadSo(fileBean);
                    } else {
                        L.d("", "");
                        if (reportEvents){
                            BBGameEngine.getInstance().eventPortSoDownload("","");
                        }
                         callback.onError("","");
                         setState(2);
                    }
                }

                @Override
                public void onError() {
                    // Failure returns the state to 3, which lets a later startDownload retry the
                    // fetch.
                    setState(3);
                    L.d("", "");
                }
            });
        } else {
            downloadSo(soFileInfo);

        }
    }

    private boolean needsDownload(GameFileInfoBean fileBean) {
        // With no server entry or an empty URL list, the decision falls back to whether the local
        // file is valid. Otherwise a download is needed when the file is missing, no MD5 was
        // saved, or the saved MD5 differs from the server's, ignoring case (stored "ABC" and
        // server "abc" count as equal).
        if (fileBean == null || fileBean.getFileUrlList().isEmpty()) {
            //使用本地So文件
            return !isSoFileValid();
        }
        // 检查文件是否存在
        if (!FileUtils.isFileExists(BBPackManager.getInstance().getGameSoPath())) {
            return true;
        }

        // 比较 MD5
        String localMd5 = SpUtil.getDefaultInstance().getString("", "");
        return TextUtils.isEmpty(localMd5)
                || !localMd5.equalsIgnoreCase(fileBean.getFileMD5());
    }

    private void setState(@GameFileDownloadState int newState) {
        this.state = newState;
        notifyState();
    }

    private void notifyState() {
        if (callback != null) {
            // State and progress are copied before posting, so the runnable reports the values at
            // posting time even if the fields change before it runs; states -1 and 0 post nothing.
            final int postedState = state, postedProgress = downloadProgress;
            mainHandler.post(() -> {
                if (postedState == 1) {
                    callback.onProgress(postedProgress);
                } else if (postedState == 3) {
                    callback.onFailed();
                } else if (postedState == 2) {
                    callback.onComplete();
                }
            });
        }
    }

    private void fetchFileInfo(GetFileUrlCallback callback) {
        // Runs only from the initial or failed state; in any other state it returns without
        // invoking the passed callback.
        if (state != 3 && state != -1) {
            return;
        }
        L.d("", "");
        if (apiPresenter == null) {
            apiPresenter = new GameApiPresenter();
        }
        setState(0);
        // Devices reporting arm64 ask for dimension 2, others for 1, and the same value filters
        // the returned entries.
        int dimension = CpuUtil.isArm64() ? 2 : 1;
        apiPresenter.getCodeFileInfo(dimension)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<GameFileInfoBeanResponse>>() {
                    @Override
                    public void accept(BaseResponse<GameFileInfoBeanResponse> response) throws Exception {
                        if (response.isSuccess() && response.data != null) {
                            List<GameFileInfoBean> fileList = response.data.codeFileInfoList;
                            if (fileList != null) {
                                for (GameFileInfoBean fileInfo : fileList) {
                                    // When several entries have file type 1 and the matching
                                    // dimension, the last one wins. With no match, soFileInfo
                                    // keeps its previous value, which is null when called from
                                    // checkAndUpdate.
                                    if (fileInfo.getFileType() == 1 && fileInfo.getDimensionID() == dimension) {
                                        soFileInfo = fileInfo;
                                    }
                                }
                            }
                        }
                        if (soFileInfo != null) {
                            if (reportEvents){
                                BBGameEngine.getInstance().eventPortSoDownload("","");
                            }
                            GameSoFileManager.this.callback.onError("","");
                        }else {
                            if (reportEvents){
                                BBGameEngine.getInstance().eventPortSoDownload("","");
                            }
                            GameSoFileManager.this.callback.onError("","");
                        }
                        // Here callback is the parameter, which shadows the field; the manager's
                        // listener is reached as GameSoFileManager.this.callback.
                        if (callback != null) {
                            if (soFileInfo != null) {
                                callback.onSuccess(soFileInfo);
                            } else {
                                callback.onError();
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error reports the throwable message, then calls the passed
                        // onError, which in checkAndUpdate sets state 3.
                        if (reportEvents){
                            BBGameEngine.getInstance().eventPortSoDownload("", "" + throwable.getMessage());
                        }
                        GameSoFileManager.this.callback.onError("", "" + throwable.getMessage());
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    private void downloadSo(GameFileInfoBean fileBean) {
        // The state is set to 1 before the helper starts, so startDownload will not begin a second
        // run while this one is active.
        setState(1);
        if (reportEvents){
            BBGameEngine.getInstance().eventPortSoDownload("","");
        }
        callback.onError("","");
        L.d("", "");
        GameSoDownloadHelper.INSTANCE.startDownload(fileBean, BBPackManager.getInstance().getGameSoPath(), new GameFileDownloadCallback() {
            @Override
            public void onComplete() {
                downloadProgress = 100;
                // The server MD5 saved here is the reference that needsDownload and isSoFileValid
                // compare against; only after that does state 2 trigger onComplete.
                SpUtil.getDefaultInstance().putString("", fileBean.getFileMD5());
                setState(2);
                if (reportEvents){
                    BBGameEngine.getInstance().eventPortSoDownload("","");
                }
                callback.onError("","");
                L.d("", "");
            }

            @Override
            public void onFailed() {
                setState(3);
                if (reportEvents){
                    BBGameEngine.getInstance().eventPortSoDownload("","");
                }
                callback.onError("","");
                L.d("", "");
            }

            @Override
            public void onPaused() {
                if (reportEvents){
                BBGameEngine.getInstance().eventPortSoDownload("","");
                }
                callback.onError("","");
            }

            @Override
            public void onProgress(int progress) {
                downloadProgress = progress;
                L.debugWithTag("", downloadProgress + "");
                // The state is 1 during download, so each update posts onProgress with the new
                // percentage.
                notifyState();
            }

        });
    }

    public boolean isSoReady() {
        // Overseas builds always count as ready. Otherwise the state must have reached 2 in this
        // process, because state starts at -1 in memory even when a valid file is already on disk.
        return isOverseas() || (state == 2 && isSoFileValid());
    }

    public boolean isSoFileValid() {
        // 1. 检查文件是否存在
        boolean isExist = FileUtils.isFileExists(BBPackManager.getInstance().getGameSoPath());
        if (!isExist) {
            return false;
        }
        // 2. 校验 MD5 是否一致
        String saveMd5 = SpUtil.getDefaultInstance().getString("", "");
        if (TextUtils.isEmpty(saveMd5)) {
            return false;
        }
        boolean isMd5Same = saveMd5.equalsIgnoreCase(FileUtils.getFileMD5ToString(BBPackManager.getInstance().getGameSoPath()));
        return isMd5Same;
    }

    public boolean isOverseas() {
        return OverSeasHelper.isOverSeas();
    }

    /**
     * 开始下载
     *
     * @param callback 回调接口监听下载进度
     */
    public void startDownload(GameFileDownloadCallback callback) {
        // A null argument keeps the current listener instead of clearing it.
        if (callback != null) {
            this.callback = callback;
        }
        // States -1 and 3 start a fresh check, and state 2 reports completion at once. In states 0
        // and 1 only the listener is swapped, and the new listener receives the remaining updates.
        if (state == -1
                || state == 3) {
            reportEvents = false;
            checkAndUpdate();

        } else if (state == 2) {
            // Called directly rather than posted, so it runs on the caller's thread.
            this.callback.onComplete();
        }
    }

    /**
     * Internal result channel for fetchFileInfo, separate from the listener that callers pass in.
     */
    public interface GetFileUrlCallback {
        void onSuccess(GameFileInfoBean fileInfo);

        void onError();
    }
}
