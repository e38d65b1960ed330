package countdown;

/**
 * Posted on the EventBus with the listening countdown: type 1 carries the milliseconds left, type 2
 * asks the page to recompute them from the playing track, type 0 (or no time left) clears it.
 */
public class TimerEvent {
    public int time;
    public int type;

    public TimerEvent(int time, int type) {
        this.time = time;
        this.type = type;
    }

    @Override
    public String toString() {
        return "TimerEvent{time=" + time + ", type=" + type + "}";
    }
}
