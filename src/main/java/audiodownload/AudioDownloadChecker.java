package audiodownload;

import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;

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
        boolean added = DownloadManager.addAudioDownloadTask2(null, String.valueOf(item.getAlbumId()), audioId,
                cache.getAudioContentUrl(), 0, item.getAlbumName(), item.getAlbumImage(), cache.getNo(),
                cache.getAudioName(), cache.getAudioImage(), cache.getLang(), null, cache.getAudioFileLength(), audioId);
        if (added) {
            AudioCacheManager.getInstance().delete(cache.getAudioId());
        }
        return added;
    }
}
