package sync;

/**
 * Play-record sync with the user's account: state 1 while the sync runs, any other value once it
 * has ended (the record pages then reload).
 */
public class RecordSyncEvent {
    public final int state;

    public RecordSyncEvent(int state) {
        this.state = state;
    }
}
