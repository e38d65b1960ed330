package com.ralbetec.jalnoren.android.audio;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

/**
 * Turns the media session's commands (play an audio of a page's queue, pause, stop, skip, seek,
 * repeat mode, the pages' "change_time" and "audio_cache_progress" commands) into the queue's and the player's moves, and tells the music service the resulting
 * playback states.
 */
public class PlaybackController implements AudioPlayer.Callback {

    public interface Listener {
        void onPlaybackStateChanged(PlaybackStateCompat state);

        void onPlaybackStarted(MediaSessionCompat.QueueItem playingItem);

        /** An audio played to its end; true keeps playback paused there (rest time). */
        boolean onPlaybackCompletion();

        /** Playback stopped (stop command, end of the queue). */
        void onPlaybackStopped();

        /** Playback paused. */
        void onPlaybackStopAlt();

        /** True when a video shows on top: audio does not start then. */
        boolean shouldStopForVideo();

        /** "change_time": the pages chose a new listening time; the timer starts over with it. */
        void onTimerStart();

        /** "audio_cache_progress": a page asks again for the playing audio's cache progress. */
        void onCacheProgressRequest();
    }

    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
            | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SET_REPEAT_MODE;

    private final Listener listener;
    private final QueueManager queueManager;
    private final AudioPlayer playback;
    private final MediaSessionCallback mediaSessionCallback = new MediaSessionCallback();
    private int repeatMode = PlaybackStateCompat.REPEAT_MODE_ALL;
    /** The token of the audio given to the player, to tell a resume from a new audio. */
    private String playingMediaId;

    public PlaybackController(Listener listener, QueueManager queueManager, AudioPlayer playback) {
        this.listener = listener;
        this.queueManager = queueManager;
        this.playback = playback;
        playback.setCallback(this);
    }

    public AudioPlayer getPlayback() {
        return playback;
    }

    public MediaSessionCompat.Callback getMediaSessionCallback() {
        return mediaSessionCallback;
    }

    /** Plays the queue's current audio, or goes on with it when it is the one paused. */
    public void handlePlayRequest() {
        MediaSessionCompat.QueueItem item = queueManager.getCurrentMusic();
        if (item == null || listener.shouldStopForVideo()) {
            return;
        }
        String mediaId = item.getDescription().getMediaId();
        AudioDetailBean bean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(item);
        if (mediaId == null || !mediaId.equals(playingMediaId)) {
            playingMediaId = mediaId;
            queueManager.updateMetadata();
        }
        playback.play(bean.getAudioContentUrl(), 0);
        listener.onPlaybackStarted(item);
    }

    public void handlePauseRequest() {
        if (playback.isPlaying()) {
            playback.pause();
            listener.onPlaybackStopAlt();
        }
    }

    /** Stops playback; a non-null error is shown in the published state. */
    public void handleStopRequest(String error) {
        playback.stop();
        playingMediaId = null;
        listener.onPlaybackStopped();
        updatePlaybackState(error);
    }

    /** Pauses the player without the pause bookkeeping (rest time pauses this way). */
    public void onPause() {
        playback.pause();
    }

    /** Publishes the player's state (STATE_ERROR with the message when error is not null). */
    public void updatePlaybackState(String error) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(ACTIONS);
        int state = playback.getState();
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error);
            state = PlaybackStateCompat.STATE_ERROR;
        }
        builder.setState(state, playback.getCurrentPosition(), 1.0f);
        MediaSessionCompat.QueueItem item = queueManager.getCurrentMusic();
        if (item != null) {
            builder.setActiveQueueItemId(item.getQueueId());
        }
        listener.onPlaybackStateChanged(builder.build());
    }

    public void release() {
        playback.setCallback(null);
    }

    @Override
    public void onPlaybackStatusChanged(int state) {
        updatePlaybackState(null);
    }

    /** Next audio, round to the first unless repeat is off; the end of a queue without repeat stops. */
    @Override
    public void onCompletion() {
        playingMediaId = null;
        if (listener.onPlaybackCompletion()) {
            updatePlaybackState(null);
            return;
        }
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            handlePlayRequest();
        } else if (queueManager.skipQueuePosition(1, repeatMode != PlaybackStateCompat.REPEAT_MODE_NONE)) {
            handlePlayRequest();
        } else {
            handleStopRequest(null);
        }
    }

    @Override
    public void onError(String error) {
        playingMediaId = null;
        updatePlaybackState(error);
    }

    private class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            handlePlayRequest();
        }

        @Override
        public void onPause() {
            handlePauseRequest();
        }

        @Override
        public void onStop() {
            handleStopRequest(null);
        }

        @Override
        public void onSkipToNext() {
            if (queueManager.skipQueuePosition(1, true)) {
                handlePlayRequest();
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (queueManager.skipQueuePosition(-1, true)) {
                handlePlayRequest();
            }
        }

        @Override
        public void onSkipToQueueItem(long queueId) {
            if (queueManager.setCurrentQueueItem(queueId)) {
                handlePlayRequest();
            }
        }

        @Override
        public void onSeekTo(long position) {
            playback.seekTo(position);
            updatePlaybackState(null);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            if ("change_time".equals(command)) {
                listener.onTimerStart();
            } else if ("audio_cache_progress".equals(command)) {
                listener.onCacheProgressRequest();
            }
        }

        @Override
        public void onSetRepeatMode(int mode) {
            repeatMode = mode;
        }

        /**
         * extras: "bundle_key_queue_type" is the queue string, "bundle_key_is_retake_queue" asks to
         * rebuild the queue. The audio plays once the queue stands (it may have to load first).
         */
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            String queueKey = extras == null ? null : extras.getString("bundle_key_queue_type");
            boolean retake = extras != null && extras.getBoolean("bundle_key_is_retake_queue");
            queueManager.setQueueFromMediaId(mediaId, queueKey, retake, new Runnable() {
                @Override
                public void run() {
                    handlePlayRequest();
                }
            });
        }
    }
}
