/*
 * Base for floating banner helpers: load stores param and listener through BaseHelper.load; the
 * three-argument show attaches the event listener, logs both listeners' identity hashes, then
 * calls the subclass show. In this base close does nothing, isLoaded reports false, and destroyAd
 * drops the listener.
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
 * 悬浮广告基类
 */
public abstract class BaseFloatingBannerHelper extends BaseHelper {
    protected AdParam.FloatingBanner mParam;
    protected IAdListener.FloatingBannerListener mListener;

    public BaseFloatingBannerHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.FloatingBanner param, IAdListener.FloatingBannerListener listener) {
        super.load(param);
        this.mParam = param;
        this.mListener = listener;
    }

    /**
     * 展示
     *
     * @param activity     当前界面
     * @param adNativeBean json
     */
    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /**
     * 展示
     *
     * @param activity            页面
     * @param baseAdEventListener 监听
     * @param adNativeBean        数据bean
     * @return boolean
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {

        if (mListener != null && baseAdEventListener != null) {
            // Identity hashes let a log reader match which listener instance received which event
            // listener.
            LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseInterstitialHelper show mListener " + System.identityHashCode(mListener)
                    + ",baseAdEventListener:" + System.identityHashCode(baseAdEventListener));
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity, adNativeBean);
    }

    /**
     * 关闭广告
     *
     * @param activity activity
     * @param isClick  是否手动
     */
    public void close(Context activity, boolean isClick) {

    }

    public IAdListener.FloatingBannerListener getListener() {
        return mListener;
    }

    /**
     * 广告是否加载完成
     *
     * @return 是否加载完成
     */
    @Override
    public boolean isLoaded() {
        // The base reports not loaded regardless of state.
        return false;
    }

    @Override
    protected void destroyAd() {
        // After destroy, getListener returns null and a later show skips attaching the event
        // listener.
        mListener = null;
    }
}
