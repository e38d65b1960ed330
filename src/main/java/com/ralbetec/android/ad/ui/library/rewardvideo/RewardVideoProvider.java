/*
 * Loads, shows and closes one lazily created BRewardVideo for this provider's placement type and
 * forwards its events to whichever IRewardVideoStatusCallback is stored at the moment each event
 * fires. requestAD must run first: it builds the ad, its parameters and its listener on first use,
 * then loads. showAd only plays an ad that already has an available BAdInfo. The listener stores
 * the close time, which isCanShow then uses to hold back the next show. After a close or a failure
 * the stored callback is cleared, so each callback gets at most one dismiss or failure.
 */
package com.ralbetec.android.ad.ui.library.rewardvideo;

import android.app.Activity;
import android.content.res.Configuration;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.interfaces.IRewardVideoStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener;

public class RewardVideoProvider extends BaseADProvider<BRewardVideo> {
    private final String TAG=RewardVideoProvider.class.getSimpleName();
    private IRewardVideoStatusCallback iRewardVideoStatusCallback;

    @Override
    protected int getAdPlaceType() {
        // Used as the key for the placement config lookup, as the ad's placement id and as the
        // first argument of every callback.
        return 23;
    }

    @Override
    public boolean isCanShow(int placementId) {
        // The config is looked up by this provider's own placement type; the placementId argument
        // is not read.
        BPlacementConfig placementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        // A missing config or a limit of zero or less means no limit, so the method returns true.
        if (placementConfig != null&&placementConfig.showIntervalLimit>0) {
            long currentTimeMillis = System.currentTimeMillis();
            showLog("激励展示控制， currentTimeMillis：" + currentTimeMillis + " ,currentTimeMillisForClose :" + currentTimeMillisForClose + " ,间隔时间" + placementConfig.showIntervalLimit);
            // The limit is compared against a difference of millisecond clock values. For example,
            // with a limit of 30000, a close at 1,000,000 and now at 1,020,000, the gap is 20000,
            // which is below the limit, so the ad is held back. Before any close, the stored time
            // is still 0, so the gap is huge and the check passes.
            if ((currentTimeMillis - currentTimeMillisForClose) < placementConfig.showIntervalLimit) {
                //如果当前时间，距离上次广告关闭时间小于限制值，就不展示广告
                showLog("不展示，当前处于展示限制时间内");
                return false;
            }
        }
        return true;
    }

    /**
     * @return 激励视频是否正在展示
     */
    public boolean isShowRewardVideo() {
        // Before any requestAD, or after onDestroy, there is no ad, and that counts as not
        // showing.
        if (ad == null) {
            return false;
        }
        boolean showing = ad.isShowing();
        showLog("method :isShowRewardVideo ，status："+showing);
        return showing;
    }

    /**
     * 展示激励视频
     *
     * @return 是否可以展示激励视频 ,有视频返回true，否则false
     */
    public boolean showAd(Activity activity, IRewardVideoStatusCallback iRewardVideoStatusCallback) {
        if (ad == null) {
            return false;
        }
        // With no loaded ad info there is nothing to play, so the method returns false and the
        // callback is left unchanged.
        if (ad.getAvailableBAdInfo()==null) {
            return false;
        }
        // A null argument keeps the callback stored by requestAD, so events still reach that
        // earlier listener.
        if (iRewardVideoStatusCallback != null) {
            this.iRewardVideoStatusCallback = iRewardVideoStatusCallback;
        }
        showLog("method :show");
        ad.show(activity);
        return true;
    }

    public void closeAd(){
        if (ad != null) {
            showLog("method :close");
            // The close uses the module-wide context, and the ad's own context is cleared
            // afterwards so the ad no longer holds on to the Activity.
            ad.close(BBModuleManager.getContext());
            ad.setContext(null);
        }
    }

    /**
     * Set only in onClose. It stays 0 until the first close.
     */
    private long currentTimeMillisForClose;

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Dropping the ad makes the next requestAD build a new BRewardVideo with a fresh listener
        // and parameters.
        ad = null;
    }

    @Override
    public void reloadAD(Activity activity) {
        // This reuses the last stored callback, which is null after a close or a failure, so such
        // a reload runs without notifying anyone.
        if (ad != null && !ad.isShowing()) {
            requestAD(activity, this.iRewardVideoStatusCallback);
        }
    }

    /**
     * 加载（预加载）激励视频广告
     */
    public void requestAD(Activity activity, IRewardVideoStatusCallback iRewardVideoStatusCallback) {
        if (activity == null) {
            showLog("activity is null");
            return;
        }
        BPlacementConfig currentPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        if (currentPlacementConfig == null) {
            showLog("没有广告配置数据");
            return;
        }
        // Replaced even with null, before the ad exists; the listener reads this field at event
        // time, not at registration.
        this.iRewardVideoStatusCallback = iRewardVideoStatusCallback;
        // Parameters and listener are fixed when the ad is first built. Later calls only load
        // again, so an orientation change is not picked up until after onDestroy.
        if (ad == null) {
            ad = new BRewardVideo();
            AdParam.Base param = new AdParam.RewardVideo();
            //请求激励视频广告的高度
            param.setHeight(240);
            //请求激励视频广告的宽度
            param.setWidth(276);
            param.setPreLoadNextApiPriority(true);
            param.setPreLoadNext(true);
            param.setPreloadRes(true);
            //广告是否横版显示
            boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            param.setLandscape(landscape);
            // filterAdData runs before setParam so that whatever it changes on the params is in
            // place when the ad receives them.
            filterAdData(param);
            ad.setParam(param);
            ad.setAdPlacementId(getAdPlaceType());
            ad.setListener(new BRewardVideoListener() {
                @Override
                public void onLoad(BAdInfo bAdInfo) {
                    showLog("获取到激励数据");
                    if (RewardVideoProvider.this.iRewardVideoStatusCallback != null) {
                        RewardVideoProvider.this.iRewardVideoStatusCallback.onLoadSuccess(getAdPlaceType(),bAdInfo);
                    }
                }

                @Override
                public void onShow(BAdInfo bAdInfo) {
                    showLog("激励广告展示");
                    if (RewardVideoProvider.this.iRewardVideoStatusCallback != null) {
                        RewardVideoProvider.this.iRewardVideoStatusCallback.onAdShow(getAdPlaceType(),bAdInfo);
                    }

                }

                @Override
                public void onClick(BAdInfo bAdInfo) {
                    showLog("激励广告点击");
                    if (RewardVideoProvider.this.iRewardVideoStatusCallback != null) {
                        RewardVideoProvider.this.iRewardVideoStatusCallback.onAdClick(getAdPlaceType(),bAdInfo);
                    }
                }

                @Override
                public void onClose(BAdInfo bAdInfo) {
                    showLog("激励广告关闭");
                    //记录广告关闭时间
                    currentTimeMillisForClose = System.currentTimeMillis();
                    if (RewardVideoProvider.this.iRewardVideoStatusCallback != null) {
                        RewardVideoProvider.this.iRewardVideoStatusCallback.onAdDismiss(getAdPlaceType(),"adClose",bAdInfo);
                        // Cleared after the dismiss so later events from this ad do not reach a
                        // caller that has already finished.
                        RewardVideoProvider.this.iRewardVideoStatusCallback = null;
                    }
                }

                @Override
                public void onSkip(BAdInfo bAdInfo) {

                }

                @Override
                public void onFail(AdError adError) {
                    showLog("获取激励数据失败");
                    // A render failure closes the ad before the failure is reported, so the caller
                    // sees the failure only after the ad is closed.
                    if(adError!=null&&adError.isRenderError()){
                        showLog("激励渲染失败，主动关闭广告");
                        closeAd();
                    }
                    if (RewardVideoProvider.this.iRewardVideoStatusCallback != null) {
                        if (adError != null) {
                            RewardVideoProvider.this.iRewardVideoStatusCallback.onLoadFail(getAdPlaceType(),adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                        } else {
                            // When no AdError is given, a failure is still reported, using empty
                            // codes and a fixed message.
                            RewardVideoProvider.this.iRewardVideoStatusCallback.onLoadFail(getAdPlaceType(),"", "未知异常，激励视频 adError是空的", "", "");
                        }
                        RewardVideoProvider.this.iRewardVideoStatusCallback = null;
                    }
                }

                @Override
                public void onVideoComplete(BAdInfo bAdInfo) {

                }

                @Override
                public void onVideoCached(BAdInfo bAdInfo) {

                }

                @Override
                public void onReward(BAdInfo bAdInfo) {
                    showLog("下发激励奖励");
                    if (RewardVideoProvider.this.iRewardVideoStatusCallback != null) {
                        RewardVideoProvider.this.iRewardVideoStatusCallback.onReward(getAdPlaceType(),bAdInfo);
                    }
                }
            });
        }
        // This runs on every call, whether the ad was just built or already existed.
        ad.load(activity);
    }
}
