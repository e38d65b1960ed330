package listener;

import com.ralbetec.jalnoren.android.audio.MusicService;

import org.greenrobot.eventbus.EventBus;

import countdown.TimerEvent;
import playcontrol.MediaListener;

/**
 * Posts the listening time left (ms; no limit gives Integer.MAX_VALUE) as a type 1 TimerEvent for
 * the player pages' countdown.
 */
public class ProgressListenerImpl implements MediaListener {
    private final MusicService service;

    public ProgressListenerImpl(MusicService service) {
        this.service = service;
    }

    @Override
    public void interrupt() {
        int left = service.getWatchTime() == 0 ? Integer.MAX_VALUE : service.getWatchTime() - service.getCurrentWatchTime();
        EventBus.getDefault().post(new TimerEvent(left, 1));
    }
}
