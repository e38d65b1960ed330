package event;

/**
 * Posted on the EventBus when a listening page becomes active (shown) or inactive (the app left
 * the foreground).
 */
public class ActiveChangedEvent {
    private final boolean active;

    public ActiveChangedEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
