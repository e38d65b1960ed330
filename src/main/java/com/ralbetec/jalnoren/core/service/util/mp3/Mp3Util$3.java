/*
 * Tears down the shared player whenever audio focus is lost, whether the loss is permanent,
 * transient, or transient with ducking allowed. Every other focus change is ignored.
 */
package com.ralbetec.jalnoren.core.service.util.mp3;

import android.media.AudioManager;

class Mp3Util$3 implements AudioManager.OnAudioFocusChangeListener {
    Mp3Util$3() {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK /*-3*/:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT /*-2*/:
            case AudioManager.AUDIOFOCUS_LOSS /*-1*/:
                Mp3Util.destroy();
                return;
            default:
                return;
        }
    }
}
