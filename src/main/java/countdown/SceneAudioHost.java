package countdown;

/**
 * A listening page that hosts the sleep timer: it tells whether the navigation bar shows (the timer
 * dialog sits above it) and hears when the chosen listening time changed.
 */
public interface SceneAudioHost {
    boolean isShowVirtualBar();

    void changeKeepTime();
}
