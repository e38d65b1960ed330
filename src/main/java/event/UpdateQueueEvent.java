package event;

/**
 * Posted (sticky) on the EventBus when the music service's play queue was rebuilt.
 */
public class UpdateQueueEvent {
}
