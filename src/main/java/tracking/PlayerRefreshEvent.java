package tracking;

/**
 * Posted on the EventBus when the music service paused because mobile data may not be used: the
 * player pages check the network again.
 */
public class PlayerRefreshEvent {
}
