package com.ralbetec.jalnoren.android.lock;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.jalnoren.android.audio.MusicService;

import media.ScreenKeeper;

/**
 * The listening page over the lock screen: the music service opens it when the screen turns off or
 * on while audio plays. It shows the audio playing and lets it be paused, resumed or skipped; it
 * closes when nothing plays.
 */
public class LockActivity extends AppCompatActivity {

    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat controller;
    private TextView nameView;
    private ImageView playPauseView;

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            showAudio(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            showState(state);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ScreenKeeper.isAudioPlaying()) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.audio_activity_lock);
        nameView = findViewById(R.id.audio_lock_name);
        playPauseView = findViewById(R.id.audio_lock_play_pause);
        playPauseView.setOnClickListener(v -> {
            if (controller == null) {
                return;
            }
            PlaybackStateCompat state = controller.getPlaybackState();
            if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                controller.getTransportControls().pause();
            } else {
                controller.getTransportControls().play();
            }
        });
        findViewById(R.id.audio_lock_prev).setOnClickListener(v -> {
            if (controller != null) {
                controller.getTransportControls().skipToPrevious();
            }
        });
        findViewById(R.id.audio_lock_next).setOnClickListener(v -> {
            if (controller != null) {
                controller.getTransportControls().skipToNext();
            }
        });
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        controller = new MediaControllerCompat(LockActivity.this, mediaBrowser.getSessionToken());
                        controller.registerCallback(controllerCallback);
                        showAudio(controller.getMetadata());
                        showState(controller.getPlaybackState());
                    }
                }, null);
        mediaBrowser.connect();
    }

    private void showAudio(MediaMetadataCompat metadata) {
        if (metadata != null) {
            nameView.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        }
    }

    private void showState(PlaybackStateCompat state) {
        boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        playPauseView.setImageResource(playing ? R.drawable.replaceable_drawable_audio_notify_pause
                : R.drawable.replaceable_drawable_audio_notify_play);
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
        }
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        super.onDestroy();
    }
}
