package appstate;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.android.audio.AudioPlayer;

/**
 * Time the music service's player has played in this service's life: start() opens a span, stop()
 * closes it and adds it to the total, which is logged.
 */
public class PlaybackStats {

    private final AudioPlayer player;
    private long spanStart = -1;
    private long totalMs;

    public PlaybackStats(AudioPlayer player) {
        this.player = player;
    }

    public void start() {
        if (spanStart == -1) {
            spanStart = System.currentTimeMillis();
        }
    }

    public void stop() {
        if (spanStart != -1) {
            totalMs += System.currentTimeMillis() - spanStart;
            spanStart = -1;
            L.trace("PlaybackStats", "played " + totalMs + " ms, position " + player.getCurrentPosition());
        }
    }
}
