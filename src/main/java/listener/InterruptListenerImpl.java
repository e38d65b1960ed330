package listener;

import com.ralbetec.jalnoren.android.audio.MusicService;

import playcontrol.MediaListener;

/**
 * The listening time (or episode count) is used up: the service takes its watch-time end path
 * (pause, reset the count, tell the pages).
 */
public class InterruptListenerImpl implements MediaListener {
    private final MusicService service;

    public InterruptListenerImpl(MusicService service) {
        this.service = service;
    }

    @Override
    public void interrupt() {
        service.policyInterrupt(0);
    }
}
