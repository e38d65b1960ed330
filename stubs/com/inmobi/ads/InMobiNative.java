// Stand-in for the InMobi SDK's InMobiNative (com.inmobi.ads, not served): a native ad whose
// assets the app lays out itself. The network has no ad to fill: a load ends in onAdLoadFailed
// (NO_FILL) on the main thread, and the assets stay empty.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

public class InMobiNative {

    private final long placementId;
    private NativeAdEventListener listener;
    private VideoEventListener videoEventListener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoEventListener(VideoEventListener listener) {
        videoEventListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdEventListener l = listener;
            if (l != null) {
                l.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
            }
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdCtaText() {
        return null;
    }

    public boolean isAppDownload() {
        return false;
    }

    /** The ad's main view sized to the width; without an ad there is none. */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int viewWidthInPixels) {
        return null;
    }

    public void reportAdClickAndOpenLandingPage() {
    }

    /** Drops the listeners: nothing is reported after destroy. */
    public void destroy() {
        listener = null;
        videoEventListener = null;
    }
}
