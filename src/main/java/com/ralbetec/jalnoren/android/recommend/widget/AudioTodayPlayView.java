/*
 * Shows a small cover-image indicator for the current audio, with a pause or a playing icon,
 * driven by setToolbarPlaybackState. Each update either picks the playing or pause style from the
 * playback state or hides the view when the state or a child view is missing. The cover is loaded
 * as a GIF or a still image depending on its URL. The cover animation is set up once on the first
 * update that reaches it, refreshed with every later state, and stopped when the view leaves the
 * window.
 */
package com.ralbetec.jalnoren.android.recommend.widget;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;

public class AudioTodayPlayView extends ConstraintLayout {
    private Context context;

    /**
     * True until the first update reaches the animation step, so CoverAnimHelper.init runs once
     * per view.
     */
    private boolean firstLoad = true;
    private RoundedImageView coverImage;
    private ImageView bgImage;
    private ImageView pauseIcon;
    private ImageView playingIcon;
    private ViewGroup rootView;

    /**
     * Both configs use the default album art as placeholder and error image and crop to a circle;
     * the GIF variant is used when the URL is a GIF.
     */
    private ImageLoadConfig normalImageConfig = new ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_audio_album_default)
            .setErrorResId(R.drawable.common_audio_album_default)
            .setCropCircle(true)
            .build();
    private ImageLoadConfig gifImageConfig = new ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_audio_album_default)
            .setErrorResId(R.drawable.common_audio_album_default)
            .setCropCircle(true)
            .setAsGif(true)
            .build();


    public AudioTodayPlayView(Context context) {
        super(context);
        initView(context);
    }

    public AudioTodayPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioTodayPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor inflates the layout into this view and caches its child views for the
     * style methods.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.recommend_audio_today_play_view, this, true);
        rootView = findViewById(R.id.cl_root);
        coverImage = findViewById(R.id.iv_img);
        bgImage = findViewById(R.id.iv_bg);
        pauseIcon = findViewById(R.id.iv_pause);
        playingIcon = findViewById(R.id.iv_playing);
    }

    /**
     * Differs from setPlayingStyle only in which icon is visible; both also make the whole view
     * visible again after an earlier hide.
     */
    private void setPauseStyle(String audioImage) {
        if (ImageUrlUtils.isGif(audioImage)) {
            ImageLoaderManager.getInstance().loadGif(coverImage, audioImage, gifImageConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(coverImage, audioImage, normalImageConfig);
        }
        pauseIcon.setVisibility(View.VISIBLE);
        playingIcon.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    private void setPlayingStyle(String audioImage) {
        if (ImageUrlUtils.isGif(audioImage)) {
            ImageLoaderManager.getInstance().loadGif(coverImage, audioImage, gifImageConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(coverImage, audioImage, normalImageConfig);
        }
        pauseIcon.setVisibility(View.GONE);
        playingIcon.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cover animation before the base class detaches the view.
        CoverAnimHelper.stop(coverImage);
        super.onDetachedFromWindow();
    }

    public void setToolbarPlaybackState(ToolbarPlaybackState toolbarState) {
        // Hides the view when there is no state or any child view is missing.
        if (toolbarState == null || rootView == null || coverImage == null || bgImage == null || pauseIcon == null || playingIcon == null) {
            setVisibility(GONE);
            return;
        }
        if (toolbarState.playbackState == null) {
            setVisibility(GONE);
            return;
        }
        // Falls back to an empty string when there is no audio detail.
        String audioImage = toolbarState.audioDetail != null ? toolbarState.audioDetail.getAudioImage() : "";
        switch (toolbarState.playbackState.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                setPlayingStyle(audioImage);
                break;
            // With no playback and no audio detail the view hides; with a detail it shows the
            // pause style.
            case PlaybackStateCompat.STATE_NONE:
                if (toolbarState.audioDetail == null) {
                    setVisibility(GONE);
                } else {
                    setPauseStyle(audioImage);
                }
                break;
            // Every other state, such as paused, buffering or stopped, shows the pause style.
            default:
                setPauseStyle(audioImage);
                break;
        }

        // Reached even when the STATE_NONE branch hid the view, as long as a playback state
        // exists.
        if (firstLoad) {
            firstLoad = false;
            CoverAnimHelper.init(coverImage);
        }
        CoverAnimHelper.update(coverImage, toolbarState.playbackState.getState());
    }

    public void release() {
        CoverAnimHelper.release();
    }
    /**
     * Either field may be null: a null playback state hides the view, while a null detail hides it
     * only in STATE_NONE.
     */
    public static class ToolbarPlaybackState {
        public AudioDetailBean audioDetail;
        public PlaybackStateCompat playbackState;

        public ToolbarPlaybackState(AudioDetailBean audioDetail, PlaybackStateCompat playbackState) {
            this.audioDetail = audioDetail;
            this.playbackState = playbackState;
        }
    }

}
