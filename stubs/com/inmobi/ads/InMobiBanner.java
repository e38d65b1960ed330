// Stand-in for the InMobi SDK's InMobiBanner (com.inmobi.ads, not served): a banner view. The
// network has no ad to fill: a load ends in onAdLoadFailed and a preload (bid fetch) in
// onAdFetchFailed, both NO_FILL and on the main thread, and the view stays empty.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {

    public enum AnimationType {
        ANIMATION_OFF
    }

    private final long placementId;
    private BannerAdEventListener listener;
    private int widthDp;
    private int heightDp;
    private boolean autoRefresh = true;
    private AnimationType animationType;

    private final PreloadManager preloadManager = new PreloadManager() {
        @Override
        public void preload() {
            new Handler(Looper.getMainLooper()).post(() -> {
                BannerAdEventListener l = listener;
                if (l != null) {
                    l.onAdFetchFailed(InMobiBanner.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
                }
            });
        }

        @Override
        public void load() {
            InMobiBanner.this.load();
        }
    };

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setEnableAutoRefresh(boolean enabled) {
        autoRefresh = enabled;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdEventListener l = listener;
            if (l != null) {
                l.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Drops the listener: nothing is reported after destroy. */
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
