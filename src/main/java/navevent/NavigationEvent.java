package navevent;

/**
 * A tap on the main navigation bar; TYPE_CLICK_CURRENT: the tab already on screen was tapped again.
 */
public class NavigationEvent {

    public static final int TYPE_CLICK_CURRENT = 1;

    private final int type;

    public NavigationEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
