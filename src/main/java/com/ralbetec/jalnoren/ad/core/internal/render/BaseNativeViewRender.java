package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
    /** 广告源（代码位）id */
    public final String mAdUnitId;
    /** 点击区域：自渲染视图的点击视图，子类再追加自己的 */
    protected final List<View> mClickViewList = new ArrayList<>();
    protected ViewGroup mRootView;
    protected BaseNativeView mBaseNativeView;

    public BaseNativeViewRender(AdParam.Native nativeParam) {
        mNativeParam = nativeParam;
        mAdUnitId = nativeParam != null ? nativeParam.getAdUnitId() : null;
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
        List<View> clickViews = baseNativeView.getClickViewList();
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    mClickViewList.add(view);
                }
            }
        }
        // 自渲染视图的关闭按钮：点击即关闭
        List<View> closeViews = baseNativeView.getCloseViewList();
        if (closeViews != null) {
            IBaseNativeViewListener callback = getNativeViewCallback(listener);
            for (View view : closeViews) {
                if (view != null) {
                    view.setOnClickListener(v -> callback.onAdClose());
                }
            }
        }
    }

    /**
     * 视频和图片只显示一种，再把不可见的视图从点击区域里去掉（空项保留）
     *
     * @param isVideo true 显示视频、隐藏图片；false 反之
     */
    protected void changeVideoAndImageVisible(List<ImageView> imageViewList, ViewGroup videoLayout, List<View> clickViewList, boolean isVideo) {
        if (videoLayout != null) {
            videoLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        }
        if (imageViewList != null) {
            for (ImageView image : imageViewList) {
                if (image != null) {
                    image.setVisibility(isVideo ? View.GONE : View.VISIBLE);
                }
            }
        }
        if (clickViewList != null) {
            List<View> invalid = new ArrayList<>();
            for (View view : clickViewList) {
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    invalid.add(view);
                }
            }
            clickViewList.removeAll(invalid);
        }
    }

    /**
     * 交给平台的事件回调：曝光和关闭各只转发一次，其余事件照转
     */
    protected IBaseNativeViewListener getNativeViewCallback(final IBaseNativeViewListener listener) {
        return new IBaseNativeViewListener() {
            private boolean shown;
            private boolean closed;

            @Override
            public void onAdShow() {
                if (!shown) {
                    shown = true;
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (!closed) {
                    closed = true;
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                if (listener != null) {
                    listener.onAdRenderFail(code, message);
                }
            }

            @Override
            public void onEventCallBack(int eventType) {
                if (listener != null) {
                    listener.onEventCallBack(eventType);
                }
            }
        };
    }

    /**
     * 暂停、恢复渲染器自己播放的媒体；基类没有要暂停的
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mClickViewList.clear();
        mRootView = null;
        mBaseNativeView = null;
    }
}
