package com.ralbetec.android.video.exo;

import com.ralbetec.android.video.control.BaseModeControl;
import com.ralbetec.android.video.interfaces.IPlayControl;

/**
 * Exo 音视频模式切换：切换前停止原来的播放器，音频播放器在首次切换时创建。
 */
public class ExoModeControl extends BaseModeControl {

    @Override
    protected void onChange2AudioControl() {
        stopPrevious(getAudioPlayControl());
        if (!getAudioPlayControl().isInitialized()) {
            // ExoAudioControl draws nothing, so it needs no view.
            getAudioPlayControl().initPlayer(null);
        }
    }

    @Override
    protected void onChange2VideoControl() {
        stopPrevious(getVideoPlayControl());
    }

    /**
     * Runs before the switch, while the previous control is still current.
     */
    private void stopPrevious(IPlayControl target) {
        IPlayControl previous = getCurrentPlayControl();
        if (previous != null && previous != target) {
            previous.playStop();
        }
    }
}
