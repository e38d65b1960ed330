package com.ralbetec.jalnoren.ad.strategy.type.nativead;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * 自渲染中介：通过 BBAdPlatform 按广告源加载；加载阶段的回调交给瀑布流，展示之后的事件交给 show 时绑定的事件监听。
 */
public class NativeMediationManager extends BaseMediationManager<AdParam.Native> {

    public NativeMediationManager(Context context) {
        super(AdParam.Native.class, context);
    }

    @Override
    protected void close(Context context, AdParam.Native adParam) {
        BBAdPlatform.getInstance().closeNative(context, adParam);
    }

    @Override
    public void destroy(Context context, AdParam.Native adParam) {
        BBAdPlatform.getInstance().destroyNative(context, adParam);
    }

    @Override
    protected boolean isLoaded(AdParam.Native adParam) {
        return BBAdPlatform.getInstance().isNativeLoaded(mApplicationContext, adParam);
    }

    /**
     * A native ad reports its show events through the view listener; they go to the event listener
     * with the shown ad.
     */
    @Override
    protected boolean show(Activity activity, AdParam.Native adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        NativeAdEventListener listener = (NativeAdEventListener) adEventListener;
        BaseHelper helper = BBAdPlatform.getInstance().getHelper(adParam);
        BAdInfo adInfo = new BAdInfo(helper != null ? helper.getAdUnit() : null);
        adInfo.setAdNativeBean(adNativeBean);
        return BBAdPlatform.getInstance().showNative(activity, adParam, getShowParent(), adNativeBean, new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onShow(adInfo);
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onClick(adInfo);
                }
            }

            @Override
            public void onAdClose() {
                adInfo.setManualClose(true);
                if (listener != null) {
                    listener.onClose(adInfo);
                }
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                if (listener != null) {
                    listener.onRenderFail(adInfo, ErrorCode.getErrorCode("312", String.valueOf(code), message));
                }
            }

            @Override
            public void onEventCallBack(int eventType) {
            }
        });
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, final BaseMediationManager<AdParam.Native>.LoadListener loadListener) {
        super.loadAd(context, adParam, loadListener);
        IAdListener.NativeListener listener = new IAdListener.NativeListener() {

            // Unset until show binds one; events before that are dropped.
            private NativeAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                mAdEventListener = (NativeAdEventListener) adEventListener;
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
        BBAdPlatform.getInstance().loadNative(context, (AdParam.Native) adParam, listener);
    }
}
