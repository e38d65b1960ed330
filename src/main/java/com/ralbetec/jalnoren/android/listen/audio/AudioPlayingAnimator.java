package com.ralbetec.jalnoren.android.listen.audio;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.android.audio.R;

/**
 * Shows the play state of the listen pages: the toolbar's play icon runs its wave animation while
 * the session plays, and a list row of the current audio shows the wave and a highlighted name.
 */
public class AudioPlayingAnimator {

    /**
     * Toolbar play icon: animates while state is PLAYING, rests on the first frame otherwise.
     */
    public static void updatePlayIcon(ImageView icon, PlaybackStateCompat state) {
        if (icon == null) {
            return;
        }
        showWave(icon, state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    /**
     * A row: state is the session's PlaybackStateCompat state for the current audio, 0 (or NONE)
     * for the other rows. The current row shows the wave (moving while it plays) and its name in
     * the playing colour; the others hide the wave.
     */
    public static void bindPlayState(ImageView stateIcon, TextView name, int state) {
        boolean current = state != PlaybackStateCompat.STATE_NONE
                && state != PlaybackStateCompat.STATE_STOPPED
                && state != PlaybackStateCompat.STATE_ERROR;
        if (stateIcon != null) {
            stateIcon.setVisibility(current ? View.VISIBLE : View.GONE);
            if (current) {
                showWave(stateIcon, state == PlaybackStateCompat.STATE_PLAYING);
            }
        }
        if (name != null) {
            name.setTextColor(ContextCompat.getColor(name.getContext(),
                    current ? R.color.listen_audio_name_playing : R.color.listen_audio_name));
        }
    }

    /**
     * A numbered row: the number shows while the row is not the current audio (the wave takes its
     * place then).
     */
    public static void bind(ImageView stateIcon, TextView name, TextView no, String noText, int state) {
        bindPlayState(stateIcon, name, state);
        if (no != null) {
            no.setText(noText);
            no.setVisibility(stateIcon != null && stateIcon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private static void showWave(ImageView icon, boolean playing) {
        Drawable drawable = icon.getDrawable();
        if (!(drawable instanceof AnimationDrawable)) {
            icon.setImageResource(R.drawable.common_audio_playing_orange_animation);
            drawable = icon.getDrawable();
        }
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable wave = (AnimationDrawable) drawable;
            if (playing) {
                wave.start();
            } else {
                wave.stop();
                wave.selectDrawable(0);
            }
        }
    }
}
