package event;

/**
 * A message to the music service on the EventBus; type 100 stands for "the playing audio came to
 * its end".
 */
public class MessageEvent {
    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "MessageEvent{type=" + type + "}";
    }
}
