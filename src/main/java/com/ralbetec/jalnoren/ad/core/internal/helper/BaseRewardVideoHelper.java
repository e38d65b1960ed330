/*
 * Base for reward video helpers. load stores the request param and listener after the shared load
 * step. show attaches an event listener to that stored listener when both are present, then hands
 * off to the subclass's show. It matches the interstitial base but writes no debug logs.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 激励视频辅助器基类
 */
public abstract class BaseRewardVideoHelper extends BaseHelper {
    /**
     * Null until load runs; while null, show attaches no event listener.
     */
    protected IAdListener.RewardVideoListener mListener;
    protected AdParam.RewardVideo mParam;

    /**
     * Performs the actual display; the three-argument show returns its result.
     */
    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /**
     * Empty unless a subclass overrides it.
     */
    public void close(Context context, boolean fromDestroy) {
    }

    public BaseRewardVideoHelper(Context context) {
        super(context);
    }

    /**
     * The shared load step runs before param and listener are stored here.
     */
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(param);
        this.mParam = param;
        this.mListener = listener;
    }

    public IAdListener.RewardVideoListener getListener() {
        return this.mListener;
    }

    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // A local copy is typed as the base listener type, since setAdEventListener is called
        // through it.
        IAdListener.BaseListener mListener = this.mListener;
        // The event listener is attached only when both references are non-null; otherwise show
        // proceeds without it.
        if (!(mListener == null || baseAdEventListener == null)) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity, adNativeBean);
    }
}
