/*
 * Base for interstitial helpers. load stores the request param and listener after the shared load
 * step. show optionally attaches an event listener to that stored listener and then hands off to
 * the subclass's own show. Subclasses supply the actual display and may override close.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 插屏辅助器基类
 */
public abstract class BaseInterstitialHelper extends BaseHelper {
    /**
     * Set by load; stays null until load runs, which makes show skip attaching an event listener.
     */
    protected IAdListener.InterstitialListener mListener;
    /**
     * Read by show for its debug log, so it must be set by load before that branch can run.
     */
    protected AdParam.Interstitial mParam;

    /**
     * Subclass display step; its boolean result is returned unchanged by the three-argument show.
     */
    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void close(Context context, boolean isDestroy) {
    }

    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * Runs the shared load step first, then records param and listener, so the helper's base state
     * is updated before the interstitial fields.
     */
    public void load(Context context, AdParam.Interstitial interstitial, IAdListener.InterstitialListener listener) {
        super.load(interstitial);
        this.mParam = interstitial;
        // The debug line is issued before mListener is replaced.
        LogUtil.iP_debug(interstitial.getPlacementId(), () ->
                "BaseInterstitialHelper load mListener " + System.identityHashCode(this.mListener));
        this.mListener = listener;
    }

    public IAdListener.InterstitialListener getListener() {
        return this.mListener;
    }

    /**
     * When both mListener and baseAdEventListener are non-null, the event listener is attached to
     * mListener first. In every case the call then goes to the two-argument show.
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // If load was never called, mListener is null, so this branch is skipped and mParam, also
        // unset, is never read.
        if (!(this.mListener == null || baseAdEventListener == null)) {
            LogUtil.iP_debug(this.mParam.getPlacementId(), () ->
                    "BaseInterstitialHelper show mListener " + System.identityHashCode(this.mListener) + ",baseAdEventListener:" + System.identityHashCode(baseAdEventListener));
            this.mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity, adNativeBean);
    }
}
