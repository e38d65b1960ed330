/*
 * When playback completes, it tells the optional callback and then tears down the shared player
 * and its audio focus through Mp3Util.destroy.
 */
package com.ralbetec.jalnoren.core.service.util.mp3;

import android.media.MediaPlayer;

class Mp3Util$2 implements MediaPlayer.OnCompletionListener {
    Mp3PlayCallback callback;

    Mp3Util$2() {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (this.callback != null) {
            this.callback.onComplete();
        }
        Mp3Util.destroy();
    }
}
