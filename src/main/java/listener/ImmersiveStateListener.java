package listener;

/**
 * A column page under the immersive top bar: how far its list has scrolled and whether its first
 * module is an immersive one, so the bar can follow the page that shows.
 */
public interface ImmersiveStateListener {

    int getCurrentScrolledY();

    boolean isPageInImmersiveState();
}
