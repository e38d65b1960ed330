package com.ralbetec.android.business1.playmodepolicy.interfaces;

import androidx.annotation.Keep;

/**
 * Common parent of the audio and video interrupt interfaces; both extend it.
 */
@Keep
public interface IBasePolicyInterrupt {
    /**
     * Interrupts playback according to the final play mode.
     */
    void policyInterrupt(int finalPlayMode);
}
