package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 信息流广告帮助类基类：保存加载到的信息流数据，展示时把数据绑定到应用给的自渲染视图上
 */
public abstract class BaseNativeHelper extends BaseHelper {
    /**
     * 一条信息流在帮助类里的附加数据
     */
    public static class NativeData {
        /** 展示时绑定的视图回调；有它时平台的曝光、点击、关闭交给它（混合渲染） */
        public IBaseNativeViewListener baseNativeViewListener;
        /** 加载后要预加载的图片数 */
        public int preLoadTotal;
    }

    /** 加载到的每条信息流的附加数据。按对象本身对应：信息流展示时会被改动，equals 随之变化 */
    protected final Map<AdNativeBean, NativeData> mNativeDataMap = Collections.synchronizedMap(new IdentityHashMap<>());
    /** 图片预加载好才算加载完成（AdParam forcePreloadResReady） */
    protected boolean isForcePreloadResReady;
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
        isForcePreloadResReady = param != null && param.isForcePreloadResReady();
        mNativeDataMap.clear();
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
        mNativeDataMap.clear();
        Runnable loaded = () -> super.callbackNativeLoad(param, nativeListener, adNativeList);
        AtomicInteger pending = new AtomicInteger(1);
        if (adNativeList != null) {
            boolean preload = param.isPreloadRes() || isForcePreloadResReady;
            for (AdNativeBean bean : adNativeList) {
                if (bean != null) {
                    NativeData data = new NativeData();
                    mNativeDataMap.put(bean, data);
                    if (preload) {
                        preloadImages(bean.getContent(), data, isForcePreloadResReady ? pending : null, loaded);
                    }
                }
            }
        }
        preloadDone(pending, loaded);
    }

    private static void preloadDone(AtomicInteger pending, Runnable loaded) {
        if (pending != null && pending.decrementAndGet() == 0) {
            loaded.run();
        }
    }

    /**
     * 把信息流的图片下载进图片缓存，下载好的地址记入 readyImgList
     */
    private void preloadImages(AdNativeContentBean content, NativeData data, AtomicInteger pending, Runnable loaded) {
        if (content == null || content.getImgList() == null || mContext == null) {
            return;
        }
        for (String url : content.getImgList()) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            data.preLoadTotal++;
            if (pending != null) {
                pending.incrementAndGet();
            }
            Glide.with(mContext.getApplicationContext()).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    preloadDone(pending, loaded);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    synchronized (content.getReadyImgList()) {
                        if (!content.getReadyImgList().contains(url)) {
                            content.getReadyImgList().add(url);
                        }
                    }
                    preloadDone(pending, loaded);
                    return false;
                }
            }).preload();
        }
    }

    /**
     * 信息流的元素类型：4 视频；有图片时 3（带标题或描述）或 0（只有图片）；
     * 没有图片和视频时 1（图标加文字）或 2（只有文字）
     *
     * @param mediaBySdk 图片或视频由平台 SDK 自己的视图绘制，信息流里没有它的地址：按视频算
     */
    static List<Integer> getNativeElements(AdNativeContentBean content, boolean mediaBySdk) {
        List<Integer> elements = new ArrayList<>();
        if (content == null) {
            return elements;
        }
        boolean hasText = !TextUtils.isEmpty(content.getTitle()) || !TextUtils.isEmpty(content.getDescription());
        boolean hasImage = false;
        if (content.getImgList() != null) {
            for (String url : content.getImgList()) {
                hasImage |= !TextUtils.isEmpty(url);
            }
        }
        boolean hasVideo = content.isHasVideo() || mediaBySdk;
        if (hasVideo) {
            elements.add(4);
        }
        if (hasImage) {
            elements.add(hasText ? 3 : 0);
        } else if (hasText && !hasVideo) {
            elements.add(TextUtils.isEmpty(content.getIcon()) ? 2 : 1);
        }
        return elements;
    }

    protected boolean meetNativeElement(AdParam.Native param, AdNativeBean adNativeBean, List<String> currentElements) {
        return meetNativeElement(param, adNativeBean, currentElements, false);
    }

    /**
     * 信息流元素是否满足广告位的要求（AdParam nativeElementLimit），没有要求时满足
     *
     * @param currentElements 不满足时填入当前的元素类型和自定义检查给的原因，用于错误信息
     * @param mediaBySdk      见 getNativeElements
     */
    protected boolean meetNativeElement(AdParam.Native param, AdNativeBean adNativeBean, List<String> currentElements, boolean mediaBySdk) {
        INativeElementLimit limit = param != null ? param.getNativeElementLimit() : null;
        if (limit == null) {
            return true;
        }
        AdNativeContentBean content = adNativeBean != null ? adNativeBean.getContent() : null;
        List<Integer> elements = getNativeElements(content, mediaBySdk);
        boolean available = limit.isAvailable(elements);
        String reason = null;
        if (available && content != null) {
            Pair<Boolean, String> custom = limit.isAvailableCustom(content);
            if (custom != null && Boolean.FALSE.equals(custom.first)) {
                available = false;
                reason = custom.second;
            }
        }
        if (!available && currentElements != null) {
            for (Integer element : elements) {
                currentElements.add(String.valueOf(element));
            }
            if (!TextUtils.isEmpty(reason)) {
                currentElements.add(reason);
            }
        }
        return available;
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
        NativeData data = mNativeDataMap.get(nativeBean);
        if (data == null) {
            data = new NativeData();
            mNativeDataMap.put(nativeBean, data);
        }
        data.baseNativeViewListener = baseNativeViewListener;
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
        mNativeDataMap.clear();
    }
}
