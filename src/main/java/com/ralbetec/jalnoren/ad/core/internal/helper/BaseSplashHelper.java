package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 开屏广告帮助类基类
 */
public abstract class BaseSplashHelper extends BaseHelper {
    protected AdParam.Splash mParam;
    protected IAdListener.SplashListener mListener;
    /** 展示和渲染失败只回调其中一个 */
    public volatile boolean mShowOrRenderFailInvokedCallback = false;
    private CountDownManager mCountDownManager;

    public BaseSplashHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
        mShowOrRenderFailInvokedCallback = false;
    }

    public abstract boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean);

    /**
     * 先把展示后的事件监听绑定到平台回调上，再展示
     */
    public boolean show(Activity activity, ViewGroup container, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity, container, adNativeBean);
    }

    public IAdListener.SplashListener getListener() {
        return mListener;
    }

    /**
     * 展示和渲染失败的回调只执行其中第一个
     */
    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * 在容器里加开屏的跳过（倒计时）按钮：点击为跳过并关闭，倒计时结束为时间到并关闭
     */
    protected void addSkipView(ViewGroup container, AdParam.Splash param, IAdListener.SplashListener listener) {
        if (container == null || param == null) {
            return;
        }
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        mCountDownManager.addSkipViewForSplash(container, param, this, listener);
    }

    /**
     * 展示阶段失败（如展示超时），按渲染失败回调
     */
    protected void callbackSplashFail(AdParam.Splash param, IAdListener.SplashListener listener, int code) {
        if (param != null && listener != null) {
            callbackRenderFail(param, listener, code);
        }
    }

    @Override
    protected void destroyAd() {
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
    }

    public void close(Context context, boolean isClick) {
        if (mParam != null && mListener != null) {
            runWhenCloseNotInvokedCallback(() -> callbackSplashClose(mParam, mListener));
        }
    }
}
