/*
 * When the shared player is prepared, it tells the optional callback, starts playback, and then
 * lowers SPLASH prompts to 30% volume on both channels.
 */
package com.ralbetec.jalnoren.core.service.util.mp3;

import android.media.MediaPlayer;

class Mp3Util$1 implements MediaPlayer.OnPreparedListener {
    Mp3PlayCallback callback;
    Mp3Util.Mp3 mp3;

    Mp3Util$1() {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (this.callback != null) {
            this.callback.playStart();
        }
        Mp3Util.getPlayer().start();
        if (this.mp3 == Mp3Util.Mp3.SPLASH) {
            Mp3Util.getPlayer().setVolume(0.3f, 0.3f);
        }
    }
}
