/*
 * Loads and shows a native ad for placement type 2 on top of the base provider. requestAD
 * configures the BNative only on its first call after construction or onDestroy, then loads it on
 * every call. showAd renders an available ad into the caller's ViewGroup and records the status
 * callback that both the listener and the render view's exit action forward to. closeAd drops that
 * callback before closing, and onDestroy discards the ad so the next request builds a fresh one.
 */
package com.ralbetec.android.ad.ui.library.exitscreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.exitscreen.render.ExitScreenRenderView;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenAdParamProcessor;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;

public class ExitScreenProvider extends BaseADProvider<BNative> {
    /**
     * Set by showAd and cleared by closeAd; every forwarding site null-checks it, so events that
     * arrive before a show or after a close are dropped.
     */
    private IExitScreenStatusCallback exitScreenStatusCallback;

    /**
     * 关闭广告示例
     */
    public void closeAd() {
        if (ad != null) {
            showLog("method :close");
            // Cleared before closing, so events the ad emits during or after the close are no
            // longer forwarded to the previous caller.
            exitScreenStatusCallback = null;
            ad.close(BBModuleManager.getContext());
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Dropping the reference makes the next requestAD run the full setup again instead of
        // reusing the destroyed object.
        ad = null ;
    }

    @Override
    protected int getAdPlaceType() {
        return 2;
    }

    /**
     * 重新获取广告数据
     *
     * @param activity 用于回调
     */
    @Override
    public void reloadAD(Activity activity) {
        // Only reloads an existing ad that is not on screen; passing a null processor has no
        // effect because the setup block that reads it runs only when ad is null.
        if (null != ad && !ad.isShowing()) {
            requestAD(activity, null);
        }
    }

    public void requestAD(Activity activity, IExitScreenAdParamProcessor processor) {
        if (activity == null) {
            showLog("activity is null");
            return ;
        }
        // Without a placement config for this type, the request stops here and ad stays as it was.
        if (BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType()) == null) {
            showLog("没有广告配置数据");
            return ;
        }
        // Setup, including the processor hook, happens only on the first request; later calls go
        // straight to load with the existing param and listener.
        if (null == ad) {
            ad = new BNative();

            AdParam.Native aNative = new AdParam.Native();
            //开启预加载
            aNative.setPreLoadNextApiPriority(true);
            aNative.setPreLoadNext(true);
            aNative.setPreloadRes(true);

            // The render view's exit action goes to the same callback as the listener events,
            // through onExit.
            aNative.setDefaultBaseNativeView(new ExitScreenRenderView(view -> {
                        if (exitScreenStatusCallback != null) {
                            exitScreenStatusCallback.onExit();
                        }
                    }));
            filterAdData(aNative);

            WeMediaAdParam weMediaAdParam = new WeMediaAdParam();
            weMediaAdParam.setPlaceId(getAdPlaceType());
            weMediaAdParam.setPageCodeStr("退屏");
            aNative.setWeMediaAdParam(weMediaAdParam);

            //广告参数加工
            if (processor != null) {
                // The processor receives the param after the defaults above are set, so any change
                // it makes takes precedence over them.
                processor.init(aNative);
            }
            ad.setParam(aNative);
            ad.setAdPlacementId(getAdPlaceType());
            ad.setListener(new BNativeListener() {
                @Override
                public void onClick(BAdInfo adInfo) {
                    showLog("退屏广告点击");
                    if (exitScreenStatusCallback != null) {
                        exitScreenStatusCallback.onClick();
                    }
                }

                @Override
                public void onClose(BAdInfo adInfo) {
                    showLog( "退屏广告关闭");
                    if (exitScreenStatusCallback != null) {
                        exitScreenStatusCallback.onClose();
                    }
                }

                @Override
                public void onFail(AdError adError) {
                    showLog( "获取插退屏数据失败");
                    if (exitScreenStatusCallback != null) {
                        exitScreenStatusCallback.onFail();
                    }
                }

                @Override
                public void onLoad(BAdInfo adInfo) {
                    showLog( "获取到退屏数据");
                }

                @Override
                public void onShow(BAdInfo adInfo) {
                    showLog("退屏广告展示");
                    if (exitScreenStatusCallback != null) {
                        exitScreenStatusCallback.onShow(adInfo);
                    }
                }
            });
        }
        ad.load(activity);
    }

    /**
     * @return true 成功调用
     */
    public boolean showAd(Activity activity, ViewGroup viewGroup, IExitScreenStatusCallback exitScreenStatusCallback) {
        if (null == ad) {
            return false;
        }
        // No available ad info means nothing is ready to show, and the stored callback is left
        // unchanged in that case.
        BAdInfo bAdInfo = ad.getAvailableBAdInfo();
        if (bAdInfo == null) {
            return false;
        }
        // Each show replaces the callback, so the ad's events go to the latest caller.
        this.exitScreenStatusCallback = exitScreenStatusCallback;
        showLog( "method :show");
        ad.show(activity, viewGroup, bAdInfo.getAdNativeBean());
        return true;
    }

}
