package audiodownload;

import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;

import downloader.DownloadHelper;
import model.CacheAudioItem;

/**
 * Moves a cached audio of the offline pages into the downloads: a download task of the audio is
 * added under the item's album and the cached copy is dropped.
 */
public class AudioDownloadChecker {

    /** False when the audio is no longer cached or the download task could not be added. */
    public static boolean moveToDownload(CacheAudioItem item, AudioCacheBean cache) {
        if (cache == null) {
            return false;
        }
        String audioId = String.valueOf(cache.getAudioId());
        boolean added = DownloadManager.addAudioDownloadTask2(DownloadHelper.audioAlbum(item.getAlbumId(), item.getAlbumName(), item.getAlbumImage()), audioId, cache.getAudioName(), cache.getAudioImage(),
                cache.getAudioUrlSourceType(), cache.getAudioContentUrl(), cache.getAudioPlayLen(), cache.getAudioHeadDuration(),
                cache.getAudioSecondName(), cache.getAudioContentUrl(), cache.getPlayRateKey(), cache.getPlayPolicyId(),
                cache.getAudioAlbumId(), cache.getAudioAlbumName());
        if (added) {
            AudioCacheManager.getInstance().delete(cache.getAudioId());
        }
        return added;
    }
}
