package com.ralbetec.jalnoren.android.audio;

import android.support.v4.media.AudioProvider;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.ralbetec.jalnoren.core.service.audio.provider.IAudioProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The music service's play queue: the playlist that a page stored in the shared AudioProvider under
 * a queue string (an AudioBelongPlayQueueBean as JSON), and the audio of it that plays now. A queue
 * string that no provider holds yet is loaded through the provider that notified last.
 */
public class QueueManager {

    public interface Callback {
        void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue);

        void onMetadataChanged(MediaMetadataCompat metadata);

        void onMetadataRetrieveError();

        void onCurrentQueueIndexUpdated(int queueIndex);

        /** The queue is ready and its current audio is about to play. */
        void onPlayRequested();
    }

    private final AudioProvider audioProvider;
    private final Callback callback;
    private List<MediaSessionCompat.QueueItem> queue = Collections.emptyList();
    private String queueKey;
    private int currentIndex;

    public QueueManager(AudioProvider audioProvider, Callback callback) {
        this.audioProvider = audioProvider;
        this.callback = callback;
    }

    /**
     * Makes mediaId (an audio token) of the queue queueKey current, then asks to play it. The queue
     * is rebuilt from the provider when it is another queue, when retake is asked, or when it
     * lacks the audio; a queue that no provider holds is loaded first. play runs once it stands.
     */
    public void setQueueFromMediaId(final String mediaId, final String queueKey, boolean retake, final Runnable play) {
        if (!retake && queueKey != null && queueKey.equals(this.queueKey) && indexOf(mediaId) >= 0) {
            setCurrentIndex(indexOf(mediaId));
            requestPlay(play);
            return;
        }
        List<MediaMetadataCompat> playlist = audioProvider.getPlaylist(queueKey);
        if (playlist != null) {
            startQueue(mediaId, queueKey, playlist, play);
            return;
        }
        IAudioProvider provider = audioProvider.getCurrentProvider();
        if (provider == null || queueKey == null) {
            callback.onMetadataRetrieveError();
            return;
        }
        provider.loadAlbumData(queueKey, new IAudioProvider.ReadyCallback() {
            @Override
            public void ready() {
                List<MediaMetadataCompat> loaded = audioProvider.getPlaylist(queueKey);
                if (loaded == null) {
                    callback.onMetadataRetrieveError();
                } else {
                    startQueue(mediaId, queueKey, loaded, play);
                }
            }
        });
    }

    private void startQueue(String mediaId, String queueKey, List<MediaMetadataCompat> playlist, Runnable play) {
        List<MediaSessionCompat.QueueItem> items = new ArrayList<>();
        long id = 0;
        for (MediaMetadataCompat metadata : playlist) {
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                    .setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                    .setSubtitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
                    .setExtras(metadata.getBundle())
                    .build();
            items.add(new MediaSessionCompat.QueueItem(description, id++));
        }
        this.queue = items;
        this.queueKey = queueKey;
        callback.onQueueUpdated(queueKey, items);
        int index = indexOf(mediaId);
        setCurrentIndex(index < 0 ? 0 : index);
        requestPlay(play);
    }

    private void requestPlay(Runnable play) {
        callback.onPlayRequested();
        play.run();
    }

    /** The audio that plays now, or null with an empty queue. */
    public MediaSessionCompat.QueueItem getCurrentMusic() {
        if (currentIndex < 0 || currentIndex >= queue.size()) {
            return null;
        }
        return queue.get(currentIndex);
    }

    /**
     * Moves amount audios on (back when negative), round the ends when wrap; false when the queue
     * is empty or the move would leave it without wrap.
     */
    public boolean skipQueuePosition(int amount, boolean wrap) {
        if (queue.isEmpty()) {
            return false;
        }
        int index = currentIndex + amount;
        if (index < 0 || index >= queue.size()) {
            if (!wrap) {
                return false;
            }
            index = ((index % queue.size()) + queue.size()) % queue.size();
        }
        setCurrentIndex(index);
        return true;
    }

    /** Makes the queue item with this id current; false when the queue has none. */
    public boolean setCurrentQueueItem(long queueId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getQueueId() == queueId) {
                setCurrentIndex(i);
                return true;
            }
        }
        return false;
    }

    /** Publishes the current audio's metadata (the provider's, or else the queue item's own). */
    public void updateMetadata() {
        MediaSessionCompat.QueueItem item = getCurrentMusic();
        if (item == null) {
            callback.onMetadataRetrieveError();
            return;
        }
        String mediaId = item.getDescription().getMediaId();
        MediaMetadataCompat metadata = audioProvider.getMetadata(mediaId);
        if (metadata == null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            if (item.getDescription().getExtras() != null) {
                for (String key : item.getDescription().getExtras().keySet()) {
                    Object value = item.getDescription().getExtras().get(key);
                    if (value instanceof String) {
                        builder.putString(key, (String) value);
                    }
                }
            }
            metadata = builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId).build();
        }
        callback.onMetadataChanged(metadata);
    }

    public void release() {
        queue = Collections.emptyList();
        queueKey = null;
        currentIndex = 0;
    }

    private int indexOf(String mediaId) {
        for (int i = 0; i < queue.size(); i++) {
            if (mediaId != null && mediaId.equals(queue.get(i).getDescription().getMediaId())) {
                return i;
            }
        }
        return -1;
    }

    private void setCurrentIndex(int index) {
        currentIndex = index;
        callback.onCurrentQueueIndexUpdated(index);
    }
}
