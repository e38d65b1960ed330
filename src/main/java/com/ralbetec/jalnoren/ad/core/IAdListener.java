package com.ralbetec.jalnoren.ad.core;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.List;

/**
 * 各类广告的回调。广告帮助类在主线程回调，第一个参数是回调的广告平台。
 */
@Keep
public interface IAdListener {

    /**
     * 所有广告共有的回调
     */
    interface BaseListener {
        /**
         * 展示后的事件由绑定的事件监听接收；默认不绑定
         */
        default void setAdEventListener(BaseAdEventListener adEventListener) {
        }

        /** 开始请求 */
        void onRequest(AdProviderType providerType);

        /** 失败（请求失败和渲染失败之后都会回调） */
        void onFail(AdProviderType providerType, int code, String message);

        /** 请求失败 */
        void onRequestFail(AdProviderType providerType, int code, String message);

        /** 渲染（展示）失败 */
        void onRenderFail(AdProviderType providerType, BAdInfo bAdInfo, int code, String message);

        /** 所有广告源都失败 */
        void onFailAll(int code, String message);
    }

    interface BannerListener extends BaseListener {
        void onLoad(AdProviderType providerType, BAdInfo bAdInfo);

        void onShow(AdProviderType providerType, BAdInfo bAdInfo);

        void onClick(AdProviderType providerType, BAdInfo bAdInfo);

        void onClose(AdProviderType providerType, BAdInfo bAdInfo);
    }

    interface FloatingBannerListener extends BaseListener {
        void onLoad(AdProviderType providerType, BAdInfo bAdInfo);

        void onShow(AdProviderType providerType, BAdInfo bAdInfo);

        void onClick(AdProviderType providerType, BAdInfo bAdInfo);

        void onClose(AdProviderType providerType, BAdInfo bAdInfo);
    }

    interface InterstitialListener extends BaseListener {
        void onLoad(AdProviderType providerType, BAdInfo bAdInfo);

        void onShow(AdProviderType providerType, BAdInfo bAdInfo);

        void onClick(AdProviderType providerType, BAdInfo bAdInfo);

        void onClose(AdProviderType providerType, BAdInfo bAdInfo);
    }

    interface NativeListener extends BaseListener {
        void onLoad(AdProviderType providerType, BAdInfo bAdInfo);

        void onShow(AdProviderType providerType, BAdInfo bAdInfo);

        void onClick(AdProviderType providerType, BAdInfo bAdInfo);

        void onClose(AdProviderType providerType, BAdInfo bAdInfo);

        /**
         * 信息流承载的广告形式（AdFormat），默认为信息流本身
         */
        default int getAdFormat() {
            return AdFormat.NATIVE;
        }
    }

    interface NativeExpressListener extends BaseListener {
        void onLoad(AdProviderType providerType, Object view, List<AdNativeBean> adNativeBeanList);

        void onRenderSuccess(AdProviderType providerType, Object view);

        void onShow(AdProviderType providerType, Object view, AdNativeBean adNativeBean);

        void onClick(AdProviderType providerType, Object view, AdNativeBean adNativeBean);

        void onClose(AdProviderType providerType, Object view, AdNativeBean adNativeBean);
    }

    interface FullVideoListener extends BaseListener {
        void onLoad(AdProviderType providerType);

        void onVideoCached(AdProviderType providerType, BAdInfo bAdInfo);

        void onShow(AdProviderType providerType, BAdInfo bAdInfo);

        void onClick(AdProviderType providerType, BAdInfo bAdInfo);

        void onSkip(AdProviderType providerType, BAdInfo bAdInfo);

        void onClose(AdProviderType providerType, BAdInfo bAdInfo);
    }

    interface RewardVideoListener extends BaseListener {
        void onLoad(AdProviderType providerType, BAdInfo bAdInfo);

        void onVideoCached(AdProviderType providerType, BAdInfo bAdInfo);

        void onShow(AdProviderType providerType, BAdInfo bAdInfo);

        void onClick(AdProviderType providerType, BAdInfo bAdInfo);

        void onSkip(AdProviderType providerType, BAdInfo bAdInfo);

        /** 视频播放完成 */
        void onVideoComplete(AdProviderType providerType, BAdInfo bAdInfo);

        /** 激励发放 */
        void onReward(AdProviderType providerType, BAdInfo bAdInfo);

        void onClose(AdProviderType providerType, BAdInfo bAdInfo);
    }

    interface SplashListener extends BaseListener {
        void onLoad(AdProviderType providerType, BAdInfo bAdInfo);

        void onShow(AdProviderType providerType, BAdInfo bAdInfo);

        void onClick(AdProviderType providerType, BAdInfo bAdInfo);

        void onSkip(AdProviderType providerType, BAdInfo bAdInfo);

        /** 倒计时结束 */
        void onTimeOver(AdProviderType providerType, BAdInfo bAdInfo);

        void onClose(AdProviderType providerType, BAdInfo bAdInfo);
    }

    interface VideoPatchListener extends BaseListener {
        void onLoad(AdProviderType providerType, BAdInfo bAdInfo);

        void onShow(AdProviderType providerType, BAdInfo bAdInfo);

        void onClick(AdProviderType providerType, BAdInfo bAdInfo);

        void onSkip(AdProviderType providerType, BAdInfo bAdInfo);

        void onClose(AdProviderType providerType, BAdInfo bAdInfo);
    }

    /**
     * 客户端比价取价的回调
     */
    interface IBiddingListener extends BaseListener {
        void onC2SBidResult(BiddingResult result);
    }

    /**
     * 全局监听：所有广告位、所有平台的事件，用于统计
     */
    interface AllAdListener {
        void onRequest(AdParam.Base param, AdPlacement.AdUnit adUnit);

        void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList, long costTime);

        void onRequestFail(AdParam.Base param, AdPlacement.AdUnit adUnit, int code, String message);

        void onRenderFail(AdParam.Base param, AdPlacement.AdUnit adUnit, int code, String message);

        void onShow(AdParam.Base param, AdPlacement.AdUnit adUnit);

        void onClick(AdParam.Base param, AdPlacement.AdUnit adUnit);
    }
}
