package downloader;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

import downloadtask.DownloadTask;
import downloadtask.DownloadTaskListener;

/**
 * Downloads of the audio on the player page: its state from the download records, whether a full
 * cached copy makes a download needless, and starting (or going on with) the download, over mobile
 * data only after the user agrees when the settings don't allow it.
 */
public class DownloadHelper {

    /** The album record that an audio download task is added under. */
    public static DownloadAlbumBean audioAlbum(int albumId, String albumName, String albumImage) {
        DownloadAlbumBean album = new DownloadAlbumBean();
        album.setAlbumType(DownloadInfo.Type.AUDIO);
        album.setAlbumId(albumId);
        album.setAlbumName(albumName);
        album.setAlbumImage(albumImage);
        return album;
    }

    /** Reads the task's download record again (refresh) so its state is current. */
    public static void updateDownloadState(DownloadTask task, boolean refresh) {
        if (refresh) {
            task.setDownloadInfo(DownloadManager.getDownloadInfoByAudioId2(String.valueOf(task.getAudioId()), task.getLang()));
        }
    }

    /** True when the cache holds the whole audio, so nothing needs downloading (checkFile: a file is required). */
    public static boolean checkCachedDownload(DownloadTask task, AudioCacheBean cache, boolean checkFile) {
        return cache != null && cache.getAudioId() == task.getAudioId()
                && (!checkFile || !TextUtils.isEmpty(cache.getAudioCachePath()));
    }

    /** from: the page that asks ("play" for the player). */
    public static void startDownload(Activity activity, DownloadTask task, DownloadTaskListener listener, String from) {
        if (NetworkUtils.isMobilePhoneFlow() && !DownloadManager.canDownloadWithCellular2()) {
            new CommonDialog(activity, "取消", "继续下载", "正在使用移动网络，下载将消耗流量", new DialogClickListener() {
                @Override
                public void onConfirm() {
                    download(task, listener);
                }

                @Override
                public void onDismiss(boolean clicked) {
                }

                @Override
                public void onCancel() {
                    listener.onCancelDownload();
                }
            }, false, true, false, false, 0.9f).show();
        } else {
            download(task, listener);
        }
    }

    private static void download(DownloadTask task, DownloadTaskListener listener) {
        DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2(String.valueOf(task.getAudioId()), task.getLang());
        if (info != null) {
            DownloadManager.addDownloadFromTask2(info);
            listener.onRetryDownload();
            return;
        }
        DownloadManager.addAudioDownloadTask2(audioAlbum(task.getAlbumId(), task.getAlbumName(), task.getAlbumImage()), String.valueOf(task.getAudioId()), task.getAudioName(), task.getAudioImage(),
                task.getUrlSourceType(), task.getAudioContentUrl(), String.valueOf(task.getAudioPlayLen()), task.getAudioHeadDuration(),
                task.getAudioSecondName(), task.getAudioContentUrl(), null, null, task.getAudioAlbumId(), task.getAudioAlbumName());
        listener.onStartDownload();
    }
}
