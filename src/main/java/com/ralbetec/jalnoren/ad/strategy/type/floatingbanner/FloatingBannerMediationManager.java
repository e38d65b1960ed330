package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * 浮窗中介：通过 BBAdPlatform 按广告源加载；加载阶段的回调交给瀑布流，展示之后的事件交给 show 时绑定的事件监听。
 */
public class FloatingBannerMediationManager extends BaseMediationManager<AdParam.FloatingBanner> {

    public FloatingBannerMediationManager(Context context) {
        super(AdParam.FloatingBanner.class, context);
    }

    @Override
    protected void close(Context context, AdParam.FloatingBanner adParam) {
        BBAdPlatform.getInstance().closeFloatingBanner(context, adParam);
    }

    @Override
    public void destroy(Context context, AdParam.FloatingBanner adParam) {
        BBAdPlatform.getInstance().destroyFloatingBanner(context, adParam);
    }

    @Override
    protected boolean isLoaded(AdParam.FloatingBanner adParam) {
        return BBAdPlatform.getInstance().isFloatingBannerLoaded(mApplicationContext, adParam);
    }

    /**
     * The event listener is bound to the platform listener of the load before the show, so events
     * fired during the show reach it.
     */
    @Override
    protected boolean show(Activity activity, AdParam.FloatingBanner adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        IAdListener.BaseListener listener = BBAdPlatform.getInstance().getFloatingBannerListener(adParam);
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        return BBAdPlatform.getInstance().showFloatingBanner(activity, adParam, adEventListener, adNativeBean);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, final BaseMediationManager<AdParam.FloatingBanner>.LoadListener loadListener) {
        super.loadAd(context, adParam, loadListener);
        IAdListener.FloatingBannerListener listener = new IAdListener.FloatingBannerListener() {

            // Unset until show binds one; events before that are dropped.
            private FloatingBannerAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                mAdEventListener = (FloatingBannerAdEventListener) adEventListener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                loadListener.onLoad(adParam, bAdInfo != null ? bAdInfo.getAdNativeBeanListForLoad() : null);
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String message) {
                if (mAdEventListener != null) {
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(code), message));
                }
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String message) {
                loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(code), message));
            }

            @Override
            public void onFail(AdProviderType adProviderType, int code, String message) {
            }

            @Override
            public void onFailAll(int code, String message) {
            }
        };
        BBAdPlatform.getInstance().loadFloatingBanner(context, (AdParam.FloatingBanner) adParam, listener);
    }
}
