package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告帮助类基类：保存加载到的信息流数据，展示时把数据绑定到应用给的自渲染视图上
 */
public abstract class BaseNativeHelper extends BaseHelper {
    protected AdParam.Native mParam;
    protected IAdListener.NativeListener mNativeListener;
    /** 当前的平台渲染器，由子类在 prepare 里创建 */
    protected BaseNativeViewRender mBaseNativeViewRender;
    /** 信息流承载的广告形式（由其他形式转换而来时不是 NATIVE），见 AdFormat */
    protected int mWrappedFormat = AdFormat.NATIVE;
    /** 把信息流包装成其他形式的上层帮助类 */
    protected BaseHelper mParentHelper;
    private final List<AdNativeBean> mAdNativeBeanList = new ArrayList<>();

    public BaseNativeHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(param);
        mParam = param;
        mNativeListener = listener;
        if (listener != null) {
            mWrappedFormat = listener.getAdFormat();
        }
        synchronized (mAdNativeBeanList) {
            mAdNativeBeanList.clear();
        }
    }

    @Override
    protected void callbackNativeLoad(@NonNull AdParam.Base param, @NonNull IAdListener.NativeListener nativeListener, @NonNull List<AdNativeBean> adNativeList) {
        synchronized (mAdNativeBeanList) {
            mAdNativeBeanList.clear();
            if (adNativeList != null) {
                mAdNativeBeanList.addAll(adNativeList);
            }
        }
        super.callbackNativeLoad(param, nativeListener, adNativeList);
    }

    /**
     * 最近一次加载到的信息流数据（副本）
     */
    public List<AdNativeBean> getAdNativeBeanList() {
        synchronized (mAdNativeBeanList) {
            return new ArrayList<>(mAdNativeBeanList);
        }
    }

    @Override
    public boolean isLoaded() {
        synchronized (mAdNativeBeanList) {
            return !mAdNativeBeanList.isEmpty();
        }
    }

    public void setParentHelper(BaseHelper parentHelper) {
        mParentHelper = parentHelper;
    }

    public BaseHelper getParentHelper() {
        return mParentHelper;
    }

    /**
     * 把一条信息流展示到容器里：取该平台的自渲染视图，绑定数据，再交给平台渲染器处理曝光和点击。
     *
     * @return 没有可用的自渲染视图时回调渲染失败并返回 false
     */
    public boolean show(Activity activity, AdParam.Native param, ViewGroup container, AdNativeBean adNativeBean,
                        List<AdNativeBean> adNativeBeanList, IBaseNativeViewListener listener) {
        BaseNativeView nativeView = null;
        if (param != null) {
            nativeView = param.getCurrentBaseNativeView(getAdUnit() != null ? getAdUnit().getAdProviderType() : param.getAdProviderType());
        }
        if (nativeView == null || container == null || adNativeBean == null) {
            if (listener != null) {
                listener.onAdRenderFail(nativeView == null ? 50010 : container == null ? 50019 : 50021, "");
            }
            return false;
        }
        nativeView.setAdUnit(getAdUnit());
        if (nativeView.isMultiRenderMode() && adNativeBeanList != null && !adNativeBeanList.isEmpty()) {
            nativeView.showNative(param, adNativeBeanList, container, listener);
        } else {
            nativeView.showNative(param, adNativeBean, container, listener);
        }
        prepare(activity, param, nativeView, container, adNativeBean, listener);
        return true;
    }

    /**
     * 绑定平台的曝光和点击。子类在这里创建自己的渲染器；基类只释放上一次的渲染器。
     */
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, @NonNull ViewGroup parentView,
                        @NonNull AdNativeBean nativeBean, IBaseNativeViewListener baseNativeViewListener) {
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.destroy();
            mBaseNativeViewRender = null;
        }
    }

    /**
     * 激励等形式里视频播完后展示结束页
     */
    public void showEndCard() {
        if (mParam != null && getAdUnit() != null) {
            BaseNativeView nativeView = mParam.getCurrentBaseNativeView(getAdUnit().getAdProviderType());
            if (nativeView != null) {
                nativeView.showEndCard();
            }
        }
    }

    public void close() {
        close(mParam, false);
    }

    /**
     * 关闭信息流：回调关闭（只回调一次）并销毁
     *
     * @param isManual 是否由用户手动关闭
     */
    public void close(AdParam.Native param, boolean isManual) {
        if (param != null && mNativeListener != null) {
            runWhenCloseNotInvokedCallback(() -> callbackNativeClose(param, mNativeListener));
        } else {
            destroy();
        }
    }

    @Override
    protected void destroyAd() {
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.destroy();
            mBaseNativeViewRender = null;
        }
        synchronized (mAdNativeBeanList) {
            mAdNativeBeanList.clear();
        }
    }
}
