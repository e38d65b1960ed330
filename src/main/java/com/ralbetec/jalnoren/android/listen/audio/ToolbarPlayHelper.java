package com.ralbetec.jalnoren.android.listen.audio;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * The play icon in the listen pages' toolbar: it shows the session's play state and opens the
 * play page of the audio that the session holds.
 */
public class ToolbarPlayHelper {

    public static void initPlayIcon(ImageView icon, PlaybackStateCompat state) {
        AudioPlayingAnimator.updatePlayIcon(icon, state);
    }

    /**
     * Opens the play page to go on with the session's audio; does nothing while the session holds
     * none.
     */
    public static void onPlayClick(MediaControllerCompat controller) {
        if (controller == null || controller.getMetadata() == null) {
            return;
        }
        ModuleRouter.getInstance().build("/audioplay/main").withBoolean("continue_play", true).navigation();
    }
}
