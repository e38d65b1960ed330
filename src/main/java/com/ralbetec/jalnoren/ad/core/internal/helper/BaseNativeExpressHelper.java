package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/**
 * 模板渲染信息流帮助类基类：平台 SDK 渲染出视图，由上层帮助类加到容器里
 */
public abstract class BaseNativeExpressHelper extends BaseHelper {
    protected AdParam.NativeExpress mParam;
    protected IAdListener.NativeExpressListener mListener;
    private volatile boolean mLoaded;

    public BaseNativeExpressHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.NativeExpress param, IAdListener.NativeExpressListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
        mLoaded = false;
    }

    /**
     * 让平台渲染（展示）已加载的广告
     */
    public abstract boolean show(Activity activity);

    /**
     * 加载后立即渲染时使用：只有 Activity 能展示
     */
    public boolean show(Context context) {
        return context instanceof Activity && show((Activity) context);
    }

    public void close(Context context) {
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    @Override
    protected void destroyAd() {
        mLoaded = false;
    }
}
