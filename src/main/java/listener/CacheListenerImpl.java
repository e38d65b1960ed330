package listener;

import com.ralbetec.jalnoren.android.audio.MusicService;

import playcontrol.MediaListener;

/**
 * The playing audio is neither cached nor downloaded and must come over the network: the service's
 * mobile-data check runs (and pauses when mobile data may not be used).
 */
public class CacheListenerImpl implements MediaListener {
    private final MusicService service;

    public CacheListenerImpl(MusicService service) {
        this.service = service;
    }

    @Override
    public void interrupt() {
        service.checkMobileDataPolicy(false);
    }
}
