package com.ralbetec.jalnoren.ad.strategy.common;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/**
 * 一次加载请求的参数
 */
public class LoadParams {
    private final Context context;
    private final AdPlacement adPlacement;
    private final AdParam.Base param;
    private final LoadListener listener;
    private final boolean preload;

    public LoadParams(Context context, AdPlacement adPlacement, AdParam.Base param, LoadListener listener, boolean preload) {
        this.context = context;
        this.adPlacement = adPlacement;
        this.param = param;
        this.listener = listener;
        this.preload = preload;
    }

    public Context getContext() {
        return context;
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public AdParam.Base getParam() {
        return param;
    }

    public LoadListener getListener() {
        return listener;
    }

    public boolean isPreload() {
        return preload;
    }
}
