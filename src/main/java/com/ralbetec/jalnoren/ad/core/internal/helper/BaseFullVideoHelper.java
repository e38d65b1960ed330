/*
 * Base for full-screen video helpers: load stores param and listener through BaseHelper.load, and
 * show(activity, eventListener) attaches the event listener to the stored listener before calling
 * the subclass's show.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 全屏广告基类
 */
public abstract class BaseFullVideoHelper extends BaseHelper {

    protected AdParam.FullVideo mParam;
    protected IAdListener.FullVideoListener mListener;

    public BaseFullVideoHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        super.load(param);
        this.mParam = param;
        this.mListener = listener;
    }

    /**
     * 展示
     *
     * @param activity 当前界面
     */
    public abstract boolean show(Activity activity);

    /**
     * 展示
     *
     * @param activity            页面
     * @param baseAdEventListener 监听
     * @return boolean
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener) {
        // Skipped when either is null; a show before load has no listener and goes straight to the
        // subclass show.
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity);
    }


    public IAdListener.FullVideoListener getListener() {
        return mListener;
    }

}
