package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.lang.ref.SoftReference;

/**
 * 视频贴片广告帮助类基类
 */
public abstract class BaseVideoPatchHelper extends BaseHelper {
    protected AdParam.VideoPatch mParam;
    protected IAdListener.VideoPatchListener mListener;
    /** 展示和渲染失败只回调其中一个 */
    public volatile boolean mShowOrRenderFailInvokedCallback = false;
    private CountDownManager mCountDownManager;
    /** 广告给出的时长（如视频长度），毫秒；0 为没有 */
    protected int mTimeOut;
    private SoftReference<ViewGroup> mContainerSoftReference;

    public BaseVideoPatchHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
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

    public IAdListener.VideoPatchListener getListener() {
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
     * 广告给出的时长同时作为当前参数的时长
     */
    public void setTimeOutFromAd(int timeOutFromAd) {
        mTimeOut = timeOutFromAd;
        if (mParam != null) {
            mParam.setTimeOut(timeOutFromAd);
        }
    }

    /**
     * 展示时长取广告给出的时长和参数时长中较大的（0 为未设置）
     */
    protected void setVideoPatchTimeOut(AdParam.VideoPatch param) {
        if (param != null && mTimeOut > 0) {
            param.setTimeOut(Math.max(mTimeOut, param.getTimeOut()));
        }
    }

    /**
     * 在容器里加跳过（倒计时）按钮，视频可跳过时按钮可点；时长为 0 时不加
     */
    protected void addSkipView(AdParam.VideoPatch param, ViewGroup container, IAdListener.VideoPatchListener listener) {
        if (param == null || container == null || param.getTimeOut() <= 0) {
            return;
        }
        mContainerSoftReference = new SoftReference<>(container);
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        mCountDownManager.addSkipViewForVideoPatch(container, param, param.getTimeOut(), this, listener, param.isVideoIsSkip(), 0);
    }

    /**
     * 移除贴片所在容器里的视图
     */
    public void removeAllViews() {
        final SoftReference<ViewGroup> reference = mContainerSoftReference;
        ThreadHelper.postUiThread(() -> {
            ViewGroup container = reference != null ? reference.get() : null;
            if (container != null) {
                container.removeAllViews();
            }
        });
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
            runWhenCloseNotInvokedCallback(() -> callbackVideoPatchClose(mParam, mListener));
        }
    }
}
