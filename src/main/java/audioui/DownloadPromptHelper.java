package audioui;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

import callback.DownloadCallback;
import downloader.DownloadHelper;

/**
 * Starts the download of an album's audio: over mobile data (when the settings don't allow it) the
 * user confirms first; a task that already exists goes on, a new one is added.
 */
public class DownloadPromptHelper {

    /** A cached audio counts as downloaded unless it is the one still playing (its cache may grow). */
    public static boolean shouldShowFinished(AlbumDetailItem item, AudioCacheBean cache, boolean isPlaying) {
        return cache != null && !TextUtils.isEmpty(cache.getAudioCachePath()) && !isPlaying;
    }

    public static void showDownloadPrompt(Activity activity, AlbumDetailItem item, DownloadCallback callback, String from) {
        if (NetworkUtils.isMobilePhoneFlow() && !DownloadManager.canDownloadWithCellular2()) {
            new CommonDialog(activity, "取消", "继续下载", "正在使用移动网络，下载将消耗流量", new DialogClickListener() {
                @Override
                public void onConfirm() {
                    download(item, callback);
                }

                @Override
                public void onDismiss(boolean clicked) {
                }

                @Override
                public void onCancel() {
                }
            }, false, true, false, false, 0.9f).show();
        } else {
            download(item, callback);
        }
    }

    private static void download(AlbumDetailItem item, DownloadCallback callback) {
        DownloadInfo info = DownloadManager.getDownloadInfoByAudioId2(String.valueOf(item.getAudioId()), item.getLang());
        if (info != null) {
            DownloadManager.addDownloadFromTask2(info);
            callback.onContinue();
            return;
        }
        DownloadManager.addAudioDownloadTask2(DownloadHelper.audioAlbum(item.getAlbumId(), item.getAlbumName(), item.getAlbumImage()), String.valueOf(item.getAudioId()), item.getAudioName(), item.getAudioCoverUrl(),
                item.getSourceType(), item.getAudioContentUrl(), String.valueOf(item.getDuration()), item.getHeadDuration(),
                item.getAudioSubTitle(), item.getAudioContentUrl(), null, null, item.getAlbumId(), item.getAudioAlbumName());
        callback.onStart();
    }
}
