/*
 * Tracks one DownloadInfo by turning download events into its state, speed and saves through
 * DownloadManager. A start sets WAITING and checks free storage. Progress sets STARTED and
 * computes speed from the change since the last callback. Failure and cancel set STOPPED or ERROR.
 * Success may first encrypt video or audio on an IO thread before marking FINISHED. Each handler
 * returns early once the info is marked removed. lowSpace carries the start-time storage result
 * over to the cancel handler.
 */
package com.ralbetec.jalnoren.android.download.callback;

import android.util.Log;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.ifs.IVideoFileEncrypt;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 下载回调管理类
 */
public class ManagerCallBack extends DownloadCallback {
    /**
     * The one task this callback updates, fixed at construction.
     */
    private final DownloadInfo info;
    /**
     * Fetched once. When null, neither shouldEncrypt nor encryptFile does anything.
     */
    private final IVideoFileEncrypt encryptor;
    /**
     * The time of the last start or progress callback; onDownloadProgress measures elapsedTime
     * from it.
     */
    long lastTime = 0;
    long elapsedTime = 0;
    /**
     * Set in onDownloadStarted and read in onDownloadCancelled. It stays false if no start
     * callback has come.
     */
    private boolean lowSpace = false;

    public ManagerCallBack(DownloadInfo info) {
        this.info = info;
        this.encryptor = DownloadManager.getVideoEncrypt();
    }

    /**
     * 下载文件加密
     */
    private void encryptFile(File file) {
        // Does nothing for a null file or when there is no encryptor.
        if (file == null || encryptor == null) return;
        L.d("downloadTAG", " encryptFile start ");
        String original = file.getName();
        // The temp file sits next to the download with ".temp" added. If creating it throws, that
        // is only logged and encryption is still tried.
        File targetFile = new File(file.getPath() + ".temp");
        if (!targetFile.exists()) {
            boolean isSuccess = false;
            try {
                isSuccess = targetFile.createNewFile();
                L.d("downloadTAG", " isSuccess = " + isSuccess);
            } catch (IOException e) {
                L.d("downloadTAG", "onSuccess original = " + e.getMessage());
            }
        }
        // The encrypted copy replaces the original name only when encrypt reports success.
        boolean isSuccess = encryptor.encrypt(file, targetFile);
        if (isSuccess) {
            FileUtils.rename(targetFile, original);
        }
        L.print("downloadTAG", "onSuccess original = " + original + " isSuccess = " + isSuccess);
    }

    /**
     * 是否需要加密该文件
     */
    private boolean shouldEncrypt(File file, DownloadInfo.Type type) {
        //加密对象为空，说明无法加密
        if (encryptor == null) return false;

        // The encryptor's own test comes first, then the per-type config flags. For example, an
        // AUDIO file with isAudioEncrypt true is encrypted even if needEncrypt returns false.
        if (encryptor.needEncrypt(file)) return true;

        if (type == DownloadInfo.Type.VIDEO && DownloadConfig.getInstance().isVideoEncrypt()) {
            return true;
        }

        if (type == DownloadInfo.Type.AUDIO && DownloadConfig.getInstance().isAudioEncrypt()) {
            return true;
        }
        return false;
    }

    private boolean isInfoRemoved(DownloadInfo info) {
        if (info.isRemoved()) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onDownloadStarted() {
        L.d("Log_download", " start "+info.getVideoName());
        // Removed tasks are left as they are and not saved.
        if (isInfoRemoved(info)) return;
        lastTime = System.currentTimeMillis();
        info.setSpeed(0);
        info.setState(DownloadState.WAITING);
        //打开下载管理，收到了一条下载任务，随即手机内存不足，直接就一次性error掉所有任务DownloadInfo
        long size = SDCardUtils.getSDAvailSize() / 1024 / 1024;
        if (size <= 200) {
            DownloadManager.errorAllDownload2(info);
            lowSpace = true;
        } else {
            lowSpace = false;
        }

        DownloadManager.saveDownloadInfo2(info);
    }

    @Override
    public void onDownloadFailure(Throwable t, boolean b) {
        L.d("Log_download", "onFailure = " +info.getVideoName() +" message = " + t.getMessage());
        if (isInfoRemoved(info)) return;
        // Locks on the class, so failure and cancel handling on all ManagerCallBack instances run
        // one at a time.
        synchronized (ManagerCallBack.class) {
            info.setSpeed(0);
            /***状态:暂停/失败***/
            if (!"0".equals(NetworkUtils.getNetworkCategory(x.app())) && !DownloadManager.canDownloadWithCellular2()) {
                L.d("Log_download", "onFailure set state error");
                info.setState(DownloadState.ERROR);
            } else {
                if (info.getType() != DownloadInfo.Type.APK) {
                    //检查网络是否连接，如果当前没有网络设置标志，在网络状态再次变化时再重新下载
                    info.setNeedResumeDown(true);
                }
                L.d("Log_download", "onFailure set state stopped");
                info.setState(DownloadState.STOPPED);
            }

            String errorMessage = t.getMessage();
            DownloadManager.saveDownloadInfo3(info, errorMessage);
        }
    }

    @Override
    public void onDownloadProgress(long total, long current, boolean isDownloading) {
        if (isInfoRemoved(info)) return;
        //下载中
        if (isDownloading) {
            L.d("Log_download", "onLoading " +info.getVideoName());
            // Read before setProgress so the change for this tick can be computed.
            long mStartProgress = info.getProgress();
            info.setState(DownloadState.STARTED);
            info.setFileLength(total);
            info.setProgress(current);
            //计算速度
            elapsedTime = System.currentTimeMillis() - lastTime;
            lastTime = System.currentTimeMillis();
            long mEndProgress = info.getProgress();
            long speed = 0;
            // Speed is the progress change × 1000 / elapsed ms. For example, 50,000 over 250 ms
            // gives 200,000. A negative change or zero elapsed time leaves speed at 0.
            if (mEndProgress - mStartProgress >= 0 && 0 != elapsedTime) {
                speed = Math.abs((mEndProgress - mStartProgress) * 1000 / elapsedTime);
            }
            info.setSpeed(speed);
            L.d("onLoading", "progress = " + info.getProgress() + " state = " + info.getState() + " speed = " + speed);
            DownloadManager.saveDownloadInfoSilently(info);
        }
    }

    @Override
    public void onDownloadCancelled(Callback.CancelledException cex) {
        L.d("Log_download", "onCancelled " + info.getVideoName());
        if (isInfoRemoved(info)) return;
        synchronized (ManagerCallBack.class) {
            info.setSpeed(0);
            Log.i("DownloadNet", "ManagerCallBack onCancelled Paused" + info.getState());
            // ERROR if the last start saw low storage, otherwise STOPPED.
            if (lowSpace) {
                info.setState(DownloadState.ERROR);
            } else {
                info.setState(DownloadState.STOPPED);
            }
            DownloadManager.saveDownloadInfoSilently(info);
        }

    }

    @Override
    public void onSuccess(File file) {
        L.d("download", "onSuccess");
        if (isInfoRemoved(info)) return;
        // Encryption runs off the calling thread. FINISHED is set in the task's onSuccess, which
        // ignores the returned Boolean, so a failed encryption still ends as FINISHED.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                //视频与音频下载文件是否加密
                try {
                    // Only VIDEO and AUDIO album types are considered for encryption.
                    if (info.getAlbumType() == DownloadInfo.Type.VIDEO || info.getAlbumType() == DownloadInfo.Type.AUDIO) {
                        if (shouldEncrypt(file, info.getAlbumType())) {
                            // 符合视频加密的条件
                            encryptFile(file);
                        }
                    }
                } catch (Exception e) {
                    L.d("downloadTAG", "Exception = " + e.getMessage());
                    return false;
                }
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
                //检查任务是否已经被删除
                if (isInfoRemoved(info)) return;
                //下载速度为0
                info.setSpeed(0);
                info.setState(DownloadState.FINISHED);
                //下载完成后做保存
                DownloadManager.saveDownloadInfo2(info);
            }
        });

    }
}
