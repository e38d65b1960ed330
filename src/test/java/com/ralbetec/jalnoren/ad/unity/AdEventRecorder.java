package com.ralbetec.jalnoren.ad.unity;

import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Records the adapters' callbacks to the core as "event:provider[:code[:message]]" text. */
public class AdEventRecorder implements IAdListener.BannerListener, IAdListener.InterstitialListener,
        IAdListener.RewardVideoListener, IAdListener.IBiddingListener {
    public final List<String> events = new ArrayList<>();

    /** Runs the main looper until the condition holds; work threads post into it meanwhile. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onRequest(AdProviderType type) {
        events.add("request:" + type);
    }

    @Override
    public void onFail(AdProviderType type, int code, String message) {
    }

    @Override
    public void onRequestFail(AdProviderType type, int code, String message) {
        events.add("requestFail:" + type + ":" + code + ":" + message);
    }

    @Override
    public void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int code, String message) {
        events.add("renderFail:" + type + ":" + code);
    }

    @Override
    public void onFailAll(int code, String message) {
    }

    @Override
    public void onLoad(AdProviderType type, BAdInfo bAdInfo) {
        events.add("load:" + type);
    }

    @Override
    public void onVideoCached(AdProviderType type, BAdInfo bAdInfo) {
    }

    @Override
    public void onShow(AdProviderType type, BAdInfo bAdInfo) {
        events.add("show:" + type);
    }

    @Override
    public void onClick(AdProviderType type, BAdInfo bAdInfo) {
    }

    @Override
    public void onSkip(AdProviderType type, BAdInfo bAdInfo) {
    }

    @Override
    public void onVideoComplete(AdProviderType type, BAdInfo bAdInfo) {
    }

    @Override
    public void onReward(AdProviderType type, BAdInfo bAdInfo) {
    }

    @Override
    public void onClose(AdProviderType type, BAdInfo bAdInfo) {
    }

    @Override
    public void onC2SBidResult(BiddingResult result) {
        events.add("bid:" + result.isSuccess + ":" + result.errorMsg);
    }
}
