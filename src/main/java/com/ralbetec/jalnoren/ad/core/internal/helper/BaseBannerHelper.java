/*
 * Base for banner ad helpers. It ties one load's parameters and listener to a container view, a
 * show timeout and a guard that lets the show/render failure callback fire at most once. load
 * stores param and listener and re-arms the guard. The four-argument show attaches the event
 * listener, remembers the container softly, then calls the subclass show. postShowTimeout
 * schedules a render failure after the larger of the two configured timeouts, and
 * callbackBannerShowProcess cancels that timer before reporting the show. destroyAd cancels the
 * timer and clears the container on the UI thread.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.lang.ref.SoftReference;

/**
 * Banner广告帮助类
 */
public abstract class BaseBannerHelper extends BaseHelper {
    public AdParam.Banner mParam;
    public IAdListener.BannerListener mListener;
    /**
     * Set by runWhenShowOrRenderFailNotInvokedCallback on its first call and reset by load;
     * volatile so the timeout path and other threads see the update.
     */
    public volatile boolean mShowOrRenderFailInvokedCallback = false;
   
    /**
     * A soft reference keeps the helper from pinning the container; once cleared, removeAllViews
     * does nothing.
     */
    protected SoftReference<ViewGroup> mBaseBannerContainerSoftReference;
    /**
     * Created in postShowTimeout and kept so the same instance can be removed from the UI queue.
     */
    private Runnable mShowTimeoutRunnable;

    public BaseBannerHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(param);
        // Re-armed before storing the new param, so this load can report one failure.
        mShowOrRenderFailInvokedCallback = false;
        this.mParam = param;
        this.mListener = listener;
    }

    /**
     * 显示广告
     *
     * @param activity     activity
     * @param parent       父布局
     * @param adNativeBean nativeBean
     * @return 是否显示广告
     */
    public abstract boolean show(Activity activity, ViewGroup parent, AdNativeBean adNativeBean);

    /**
     * 显示广告
     *
     * @param activity               activity
     * @param parent                 父布局
     * @param baseAdEventListener    监听
     * @param adNativeBean           广告数据
     * @return 是否显示广告
     */
    public boolean show(Activity activity, ViewGroup parent, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // The event listener is attached only when both are non-null; before load, mListener is
        // null and this is skipped.
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        // The container is recorded before the subclass show so removeAllViews can clear it later.
        mBaseBannerContainerSoftReference = new SoftReference<>(parent);
        return show(activity, parent, adNativeBean);
    }

    public IAdListener.BannerListener getListener() {
        return mListener;
    }
    
    /**
     * 执行 Show 后失败的状态，必须回调客户的失败状态
     * @param runnable 未回调后执行的任务
     */
    public void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        // The first call sets the flag, even when runnable is null, and runs the runnable; later
        // calls do nothing until the next load.
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
    @Override
    protected void destroyAd() {
        // The timer is cancelled first so a pending timeout cannot report failure for a banner
        // being torn down.
        removeShowTimeoutRunnable();
        removeAllViews();
    }
    
    /**
     * 移除广告ui
     */
    public void removeAllViews() {
        // View removal is posted to the UI thread; the reference is nulled after removal, so a
        // second call finds nothing to clear.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mBaseBannerContainerSoftReference != null && mBaseBannerContainerSoftReference.get() != null) {
                        mBaseBannerContainerSoftReference.get().removeAllViews();
                        mBaseBannerContainerSoftReference = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace(); 
                }
            }
        });
    }
    
    /**
     * 移除计时
     */
    public void removeShowTimeoutRunnable() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    /**
     * 广告展示，包含开始、成功、失败
     * @param adParam               主要指banner的配置参数
     * @param bannerListener        banner监听
     */
    protected void callbackBannerShowProcess(@NonNull AdParam.Base adParam,
                                             @NonNull IAdListener.BannerListener bannerListener) {
        callbackBannerShowProcess(adParam, bannerListener, null);
    }

    /**
     * 广告展示，包含开始、成功、失败带上广告商广告id
     *
     * @param baseAdParam  广告参数
     * @param bannerListener 监听
     * @param adNativeBean 广告商
     */
    public void callbackBannerShowProcess(@NonNull AdParam.Base baseAdParam,
                                             @NonNull IAdListener.BannerListener bannerListener,
                                             AdNativeBean adNativeBean) {
        // The pending timeout is cancelled before the show is reported, so a banner that shows in
        // time does not also get the timeout failure.
        removeShowTimeoutRunnable();
        callbackBannerShow(baseAdParam, bannerListener, adNativeBean);
    }
    
    protected void postShowTimeout() {
        postShowTimeout(null);
    }
    
    /**
     * 发起超时时间间隔，一直没有回调则提前回调渲染失败
     * @param adNativeBean 广告商id
     */
    protected void postShowTimeout(AdNativeBean adNativeBean) {
        //未开启超时判断
        if (BBAdPlatform.getInstance().getAdConfig().isDisableShowNativeTimeout()) {
            return;
        }
        // When it fires, the runnable goes through doAfterOtherSdk_postMain and then the
        // once-guard, reporting render failure -1000 "SDK show time out"; mParam and mListener are
        // read at that moment, not now.
        mShowTimeoutRunnable = () -> ThreadHelper.doAfterOtherSdk_postMain(() -> runWhenShowOrRenderFailNotInvokedCallback(
                () -> callbackRenderFail(mParam, mListener, -1000, "SDK show time out", adNativeBean)));

        //有延迟展示的则等待用户手动展示
        if (!mParam.isShowAfterLoaded()) {
            // The timer is only posted when isShowAfterLoaded() is false, and the delay is the
            // larger timeout: getShowTimeout 5000 and getTimeOut 3000 gives 5000.
            long delyTime = mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut();
            ThreadHelper.postUiThread(mShowTimeoutRunnable, delyTime);
        }
    }
    
     /**
     * 关闭广告
     *
     * @param activity activity
     * @param isClick  是否手动
     */
    public void close(Context activity, boolean isClick) {
        // The close callback goes through the inherited runWhenCloseNotInvokedCallback, and only
        // when param and listener exist.
        if (mParam != null && mListener != null) {
            runWhenCloseNotInvokedCallback(() -> callbackBannerClose(mParam, mListener));
        }
    }

}
