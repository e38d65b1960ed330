package tracking;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

/**
 * The music service's playback trail in the log: which audio came up, when listening started and
 * ended, and how long each span was.
 */
public class PlaybackTracker {

    private static final String TAG = "PlaybackTracker";

    public static void onMetadataChanged(MediaMetadataCompat metadata) {
        L.trace(TAG, "audio " + (metadata == null ? null : metadata.getDescription().getMediaId()));
    }

    public static void onPlayStart(MediaSessionCompat.QueueItem item) {
        L.trace(TAG, "start " + (item == null ? null : item.getDescription().getMediaId()));
    }

    public static void onPlayEnd() {
        L.trace(TAG, "end");
    }

    public static void submitListenTime(AudioDetailBean audio, int seconds) {
        L.trace(TAG, "listened " + seconds + " s to " + (audio == null ? null : audio.getAudioId()));
    }
}
