package com.ralbetec.android.ad.ui.library.interfaces;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/**
 * The sleep page's play controls for the ad audio.
 */
public interface ISleepMediaPlayCallback {
    /** Shows the controls for the item; hasNext tells whether a next item can be played. */
    void showOrUpdatePlayControl(boolean hasNext, AdNativeBean adNativeBean);

    void onPlayState(boolean isPlaying);

    void hidePlayControl();
}
