package playcontrol;

/**
 * One of the music service's interrupt hooks (watch time used up, progress, audio focus, cache): the
 * service runs it through interrupt(MediaListener).
 */
public interface MediaListener {
    void interrupt();
}
