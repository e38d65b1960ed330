package media;

/**
 * Whether the music service is playing now; the lock screen shows only while it is.
 */
public class ScreenKeeper {

    private static volatile boolean audioPlaying;

    public static void setAudioPlaying(boolean playing) {
        audioPlaying = playing;
    }

    public static boolean isAudioPlaying() {
        return audioPlaying;
    }
}
