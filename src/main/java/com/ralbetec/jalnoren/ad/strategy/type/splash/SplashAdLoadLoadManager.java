package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

import java.util.List;

/**
 * 开屏加载管理：每个 广告位+场景 一个实例。开屏带加载倒计时，超时后这次请求不再回调结果。
 */
public class SplashAdLoadLoadManager extends BaseAdLoadManager<AdParam.Splash> {

    private volatile SplashLoadListener mPendingSplashListener;

    private SplashAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static synchronized SplashAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, scene);
        if (manager instanceof SplashAdLoadLoadManager) {
            return (SplashAdLoadLoadManager) manager;
        }
        SplashAdLoadLoadManager created = new SplashAdLoadLoadManager(context, placementId, scene);
        AdPlacementManager.getInstance().addAdManager(placementId, scene, created);
        return created;
    }

    /**
     * A SplashLoadListener gets only the first of its result and its timeout.
     */
    @Override
    public void loadAd(Context context, AdPlacement adPlacement, AdParam.Splash param, LoadListener loadListener, boolean isPreload) {
        LoadListener listener = loadListener;
        if (loadListener instanceof SplashLoadListener) {
            SplashLoadListener splashLoadListener = (SplashLoadListener) loadListener;
            mPendingSplashListener = splashLoadListener;
            listener = new LoadListener() {
                @Override
                public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans) {
                    if (splashLoadListener.finish()) {
                        splashLoadListener.onLoad(param, adUnit, adNativeBeans);
                    }
                }

                @Override
                public void onFail(AdError adError) {
                    if (splashLoadListener.finish()) {
                        splashLoadListener.onFail(adError);
                    }
                }

                @Override
                public void onAutoRefreshLoad() {
                    splashLoadListener.onAutoRefreshLoad();
                }
            };
        }
        super.loadAd(context, adPlacement, param, listener, isPreload);
    }

    @Override
    public void onCreateRequestId(String requestId) {
        SplashLoadListener listener = mPendingSplashListener;
        if (listener != null) {
            listener.setRequestId(requestId);
        }
    }

    /**
     * The timed-out request stops reporting (its late fills still go to the cache) and the
     * placement counts as failed.
     */
    public void sendRequestTimeoutAgent(String strategyId) {
        LogUtil.iP(mPlacementId, TAG, () -> "splash request timeout, requestId:" + strategyId);
        BaseMediationManager<AdParam.Splash> mediationManager = strategyId != null ? mHistoryMediationManager.get(strategyId) : null;
        if (mediationManager != null) {
            mediationManager.notifyCancelReturnResult();
        }
        setLoadFail(ErrorCode.getErrorCode("301"));
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        SplashMediationManager mediationManager = new SplashMediationManager(mApplicationContext);
        mediationManager.setAdLoadManager(this);
        return mediationManager;
    }

    public boolean show(Activity activity, ViewGroup parent, SplashAdEventListener adEventListener) {
        if (mMediaionManager == null) {
            return false;
        }
        boolean shown = mMediaionManager.show(activity, parent, adEventListener);
        if (shown) {
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return shown;
    }
}
