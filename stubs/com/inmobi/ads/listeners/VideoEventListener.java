// Stand-in for the InMobi SDK's VideoEventListener (com.inmobi.ads.listeners, not served).
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiNative;

public abstract class VideoEventListener {

    public void onVideoCompleted(InMobiNative ad) {
    }

    public void onVideoSkipped(InMobiNative ad) {
    }

    public void onAudioStateChanged(InMobiNative ad, boolean isMuted) {
    }
}
