package audioutil;

import com.ralbetec.jalnoren.android.audio.MusicService;

/**
 * State of the music service that the listening pages ask before they record an event.
 */
public class AudioUtils {

    /** The next play is not to be recorded (MusicService.sSkipRecord). */
    public static boolean shouldSkipRecord() {
        return MusicService.sSkipRecord;
    }

    /** Audio is being listened to now. */
    public static boolean isListenMode() {
        return MusicService.sPlaying;
    }
}
