package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台渲染器基类：把平台的曝光、点击绑定到自渲染视图上。子类在 prepare 里先调用父类，再绑定平台自己的视图。
 */
public abstract class BaseNativeViewRender {
    protected final AdParam.Native mNativeParam;
    /** 点击区域，由子类填入 */
    protected final List<View> mClickViewList = new ArrayList<>();
    protected ViewGroup mRootView;
    protected BaseNativeView mBaseNativeView;

    public BaseNativeViewRender(AdParam.Native nativeParam) {
        mNativeParam = nativeParam;
    }

    /**
     * 平台的广告标识图，0 为没有
     */
    public int getLogoRes() {
        return 0;
    }

    /**
     * 参数缺失时回调渲染失败（50010）并返回 true
     */
    protected boolean checkNull(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean,
                                ViewGroup rootView, IBaseNativeViewListener listener) {
        if (baseNativeView == null || adNativeBean == null || rootView == null) {
            if (listener != null) {
                listener.onAdRenderFail(50010, "");
            }
            return true;
        }
        return false;
    }

    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup rootView,
                        IBaseNativeViewListener listener, int rootViewIndex) {
        mClickViewList.clear();
        mRootView = rootView;
        mBaseNativeView = baseNativeView;
    }

    public void destroy() {
        mClickViewList.clear();
        mRootView = null;
        mBaseNativeView = null;
    }
}
