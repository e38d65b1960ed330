package sync;

import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;

/**
 * Keeps the app's players in step with the music service: when an audio starts, the controller
 * stops the global tip-sound player so that the two don't sound at once.
 */
public class PlaySyncManager {

    public static final PlaySyncManager INSTANCE = new PlaySyncManager();

    private final Controller controller = new Controller();

    private PlaySyncManager() {
    }

    public Controller getController() {
        return controller;
    }

    public static class Controller {
        /** The music service started playing. */
        public void start() {
            GlobalMp3Player.stop();
        }
    }
}
