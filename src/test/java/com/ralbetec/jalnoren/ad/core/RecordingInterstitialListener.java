package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.ArrayList;
import java.util.List;

/** Records every interstitial callback as "event:provider:code" text. */
class RecordingInterstitialListener implements IAdListener.InterstitialListener {
    final List<String> events = new ArrayList<>();
    BAdInfo lastInfo;
    BaseAdEventListener boundEventListener;

    @Override
    public void setAdEventListener(BaseAdEventListener adEventListener) {
        boundEventListener = adEventListener;
    }

    @Override
    public void onRequest(AdProviderType providerType) {
        events.add("request:" + providerType);
    }

    @Override
    public void onFail(AdProviderType providerType, int code, String message) {
        events.add("fail:" + providerType + ":" + code);
    }

    @Override
    public void onRequestFail(AdProviderType providerType, int code, String message) {
        events.add("requestFail:" + providerType + ":" + code + ":" + message);
    }

    @Override
    public void onRenderFail(AdProviderType providerType, BAdInfo bAdInfo, int code, String message) {
        events.add("renderFail:" + providerType + ":" + code);
    }

    @Override
    public void onFailAll(int code, String message) {
        events.add("failAll:" + code);
    }

    @Override
    public void onLoad(AdProviderType providerType, BAdInfo bAdInfo) {
        lastInfo = bAdInfo;
        events.add("load:" + providerType);
    }

    @Override
    public void onShow(AdProviderType providerType, BAdInfo bAdInfo) {
        events.add("show:" + providerType);
    }

    @Override
    public void onClick(AdProviderType providerType, BAdInfo bAdInfo) {
        events.add("click:" + providerType);
    }

    @Override
    public void onClose(AdProviderType providerType, BAdInfo bAdInfo) {
        events.add("close:" + providerType);
    }
}
