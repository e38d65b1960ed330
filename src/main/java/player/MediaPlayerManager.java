package player;

import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;
import com.ralbetec.jalnoren.core.BaseApplication;

/**
 * Pauses and resumes the music service's playback for network changes, through the actions its
 * notification receiver handles. Only playback that was running when paused, and marked as paused
 * by the network, is resumed.
 */
public class MediaPlayerManager {

    private static final String ACTION_PAUSE = "com.ralbetec.jalnoren.android.audio.pause";
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private boolean pausedPlaying;
    private boolean pausedByNetwork;

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public void pausePlayback() {
        pausedPlaying = MusicService.sPlaying;
        if (pausedPlaying) {
            Context context = BaseApplication.getContext();
            context.sendBroadcast(new Intent(ACTION_PAUSE).setPackage(context.getPackageName()));
        }
    }

    public void setPausedByNetwork(boolean paused) {
        pausedByNetwork = paused && pausedPlaying;
    }

    public void resumePlayback() {
        if (pausedByNetwork) {
            AudioPlayHelper.resumePlay(BaseApplication.getContext());
        }
    }

    /** The network pause is over: a later resume starts nothing. */
    public void refreshPlayback() {
        pausedByNetwork = false;
        pausedPlaying = false;
    }
}
