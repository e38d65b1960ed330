/*
 * Slow-speed countdown started by VideoPlayActivity$10. When it runs out, it clears the callback's
 * timer reference, pauses playback and shows the slow-speed tip.
 */
package com.ralbetec.jalnoren.android.videoplay;

import android.os.CountDownTimer;

import com.ralbetec.android.base.util.L;

class VideoPlayActivity$10$1 extends CountDownTimer {
    final VideoPlayActivity$10 callback;

    VideoPlayActivity$10$1(VideoPlayActivity$10 callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    /**
     * Clearing the reference first means a later start or stop sees no live timer; the pause flag
     * is set before the tip is shown.
     */
    @Override
    public void onFinish() {
        VideoPlayActivity$10.cancelCountDown(callback);
        L.d("test", "#### onNext 网速慢");
        VideoPlayActivity.setPaused(callback.activity, true);
        VideoPlayActivity.showSlowSpeedTip(callback.activity, true);
    }
}
