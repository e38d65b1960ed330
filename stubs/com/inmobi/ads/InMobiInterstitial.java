// Stand-in for the InMobi SDK's InMobiInterstitial (com.inmobi.ads, not served): a full-screen ad
// (also the rewarded format). The network has no ad to fill: a load ends in onAdLoadFailed and a
// preload (bid fetch) in onAdFetchFailed, both NO_FILL and on the main thread; the ad is never
// ready, so show reports onAdDisplayFailed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {

    private final long placementId;
    private InterstitialAdEventListener listener;

    private final PreloadManager preloadManager = new PreloadManager() {
        @Override
        public void preload() {
            post(l -> l.onAdFetchFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)));
        }

        @Override
        public void load() {
            InMobiInterstitial.this.load();
        }
    };

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    public void load() {
        post(l -> l.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)));
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        post(l -> l.onAdDisplayFailed(this));
    }

    private void post(java.util.function.Consumer<InterstitialAdEventListener> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdEventListener l = listener;
            if (l != null) {
                event.accept(l);
            }
        });
    }
}
