package listen;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Listening bookkeeping of the music service: whether an audio is being listened to, which one,
 * since when, and how long the last finished listening span was (ms).
 */
public class ListenTimeTracker {

    private static final ListenTimeTracker INSTANCE = new ListenTimeTracker();

    private boolean listening;
    private long startTime;
    private long playInterval;
    private MediaSessionCompat.QueueItem queueItem;

    public static ListenTimeTracker getInstance() {
        return INSTANCE;
    }

    public boolean isListening() {
        return listening;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setQueueItem(MediaSessionCompat.QueueItem queueItem) {
        this.queueItem = queueItem;
    }

    /** A listening span came to its end; it becomes the play interval of the play report. */
    public void addListenDuration(long duration) {
        playInterval = duration;
    }

    /** The last listening span (ms). */
    public long getPlayInterval() {
        return playInterval;
    }
}
