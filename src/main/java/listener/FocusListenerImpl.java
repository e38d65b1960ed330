package listener;

import android.support.v4.media.session.MediaControllerCompat;

import com.ralbetec.jalnoren.android.audio.MusicService;

import playcontrol.MediaListener;

/**
 * Another app took the audio focus: playback pauses through the service's media session.
 */
public class FocusListenerImpl implements MediaListener {
    private final MusicService service;

    public FocusListenerImpl(MusicService service) {
        this.service = service;
    }

    @Override
    public void interrupt() {
        if (service.getSessionToken() != null) {
            new MediaControllerCompat(service, service.getSessionToken()).getTransportControls().pause();
        }
    }
}
