/*
 * Drives an interstitial ad for one placement. requestAD checks the placement config, builds and
 * configures the ad once with sizes and render views, and starts a load. showAd displays a loaded
 * ad, delaying the call for some ad providers, and the listener relays show, close and failure to
 * the callback registered by showAd. isCanShow reads the config fresh on each call and gates
 * showing by a first-show delay counted from ad creation and a minimum interval since the last
 * close. onDestroy drops the ad, so the next requestAD builds a new one and restarts the
 * first-show delay.
 */
package com.ralbetec.android.ad.ui.library.insertscreen;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.insertscreen.render.InsertScreenOwnRenderView;
import com.ralbetec.android.ad.ui.library.insertscreen.render.InsertScreenRenderView;
import com.ralbetec.android.ad.ui.library.interfaces.IInsertScreenStatusCallback;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.HashMap;
import java.util.Map;

public class InsertScreenProvider extends BaseADProvider<BInterstitial> {


    private final String TAG = InsertScreenProvider.class.getSimpleName();
    //控制关闭广告后开始结束时间
    private long currentTimeMillisForClose;
    //首次展示间隔开始时间
    private long currentTimeMillisForFirstStart;
    //首次展示间隔限制，间隔内不展示广告
    private boolean firstStartIntervalFinish ;
    /**
     * Static and bound to the main looper, so delayed shows from every instance run on the UI
     * thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Held from showAd until a close or failure notification, then cleared so it fires once.
     */
    private IInsertScreenStatusCallback insertScreenStatusCallback;
    @Override
    protected int getAdPlaceType() {
        // Used both as the key for the placement config lookup and as the placement ID given to
        // the ad.
        return 21;
    }


    @Override
    public boolean isCanShow(int showFromType) {
        // Looked up on every call rather than cached, so a missing config lets every show through.
        BPlacementConfig placementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        if (placementConfig != null) {
            if (!firstStartIntervalFinish && placementConfig.interstitialFirstTime > 0){
                //当前处于首次展示限制时间内
                if ((System.currentTimeMillis() - currentTimeMillisForFirstStart) < placementConfig.interstitialFirstTime){
                    showLog("不展示，当前处于首次展示限制时间内");
                    return false ;
                } else {
                    // Once true, the first-show check is skipped for the life of this provider,
                    // even across onDestroy.
                    firstStartIntervalFinish = true ;
                }
            }
            if (placementConfig.showIntervalLimit > 0) {
                long currentTimeMillis = System.currentTimeMillis() ;
                showLog("插屏展示控制， currentTimeMillis："+ currentTimeMillis +" ,currentTimeMillisForClose :"+ currentTimeMillisForClose +" ,间隔时间"+ placementConfig.showIntervalLimit);
                // Example: a showIntervalLimit of 60000 and a close at 5000000 block showing until
                // 5060000; before any close the stored time is 0, so this passes.
                if ((currentTimeMillis - currentTimeMillisForClose) < placementConfig.showIntervalLimit) {
                    showLog("不展示，当前处于展示限制时间内");
                    return false ;
                }
            }
        }
        return true;
    }

    /**
     * 初始化广告并发起请求
     */
    public void requestAD(Activity activity) {
        if (activity == null) {
            showLog("activity is null");
            return ;
        }
        int adPlaceType = getAdPlaceType() ;
        BPlacementConfig placementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(adPlaceType) ;
        if (placementConfig == null) {
            showLog("没有广告配置数据");
            return ;
        }
        // The configuration below runs only when no ad exists; reloads reuse it.
        if (ad == null) {
            ad = new BInterstitial();

            //广告参数设置
            AdParam.Base adParam = new AdParam.Interstitial() ;
            // Base width and height; the width and height maps below carry separate values keyed
            // by provider.
            adParam.setHeight(240);
            adParam.setWidth(276);
            adParam.setPreLoadNextApiPriority(true);
            //是否开启预加载生成下一个广告
            adParam.setPreLoadNext(true);
            //是否开启提前加载渲染资源
            adParam.setPreloadRes(true);
            adParam.setSelfLoadImage(true);
            // Two render views are set: a default one here and a separate one mapped to the OWN
            // provider below.
            adParam.setDefaultBaseNativeView(new InsertScreenRenderView());
            Map<Pair<AdProviderType, Integer>, Integer> widthMap = new HashMap<>();
            Map<Pair<AdProviderType, Integer>, Integer> heightMap = new HashMap<>();
            // Only JD with index 0 gets a size entry, 300 wide by 450 high; the integer in the key
            // is passed as given.
            Pair pair1 = new Pair<>(AdProviderType.JD, 0);
            widthMap.put(pair1, 300);
            heightMap.put(pair1, 450);
            adParam.setWidthMap(widthMap);
            adParam.setHeightMap(heightMap);
            Map<AdProviderType, BaseNativeView> baseNativeViewMap = new HashMap<>();
            baseNativeViewMap.put(AdProviderType.OWN, new InsertScreenOwnRenderView() );
            adParam.setBaseNativeViewMap(baseNativeViewMap);
            // Runs the base class filter on the finished parameters before they are attached to
            // the ad.
            filterAdData(adParam);
            ad.setParam(adParam);
            //设置广告位ID
            ad.setAdPlacementId(adPlaceType);
            ad.setListener(new BInterstitialListener() {
                @Override
                public void onLoad(BAdInfo adInfo) {
                    showLog("获取到插屏数据");
                }

                @Override
                public void onShow(BAdInfo adInfo) {
                    showLog("插屏广告展示");
                    if (insertScreenStatusCallback != null){
                        insertScreenStatusCallback.onInsertScreenShowCallback();
                    }
                }

                @Override
                public void onFail(AdError error) {
                    showLog("获取插屏数据失败");
                    if (error != null && error.isRenderError()) {
                        showLog("插屏渲染失败，主动关闭广告");
                        // A render failure also closes the ad before the callback below is told it
                        // closed.
                        closeAd();
                    }
                    if (insertScreenStatusCallback != null) {
                        insertScreenStatusCallback.onInsertScreenCloseCallback();
                        insertScreenStatusCallback = null ;
                    }
                }

                @Override
                public void onClose(BAdInfo adInfo) {
                    showLog("插屏广告关闭");
                    // Starts the interval that isCanShow enforces through showIntervalLimit.
                    currentTimeMillisForClose = System.currentTimeMillis();
                    if (insertScreenStatusCallback != null) {
                        insertScreenStatusCallback.onInsertScreenCloseCallback();
                        insertScreenStatusCallback = null ;
                    }
                }

                @Override
                public void onClick(BAdInfo adInfo) {
                    showLog("插屏广告点击");
                }

            });
            // Set only when a new ad is built, so reloads do not restart the first-show delay.
            currentTimeMillisForFirstStart = System.currentTimeMillis();
        }
        ad.load(activity);
    }

    /**
     * 展示广告
     */
    public boolean showAd(final Activity activity, IInsertScreenStatusCallback insertScreenStatusCallback) {
        // Returns false with no side effects when no ad or no loaded ad exists; otherwise returns
        // true, even when the show is deferred.
        if (ad == null) {
            return false ;
        }
        BAdInfo bAdInfo = ad.getAvailableBAdInfo();
        if (bAdInfo == null) {
            return false ;
        }
        // A null argument keeps any previously registered callback.
        if (insertScreenStatusCallback != null) {
            this.insertScreenStatusCallback = insertScreenStatusCallback ;
        }
        showLog("method :show");
        AdProviderType adProviderType = getAdProviderType(bAdInfo);
        // Providers are compared by index, and only BAIDU and HUAWEI take the delayed path.
        if (adProviderType != null && (adProviderType.getIndex() == AdProviderType.BAIDU.getIndex() || adProviderType.getIndex() == AdProviderType.HUAWEI.getIndex()) && mHandler != null){
            //百度、华为广告延迟展示
            int delay = PhoneUtil.isXiaoMiPhone() && Build.VERSION.SDK_INT > Build.VERSION_CODES.S ? 1000 : PhoneUtil.isHuaweiPhone()?1000:500;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked when the runnable runs because onDestroy may have nulled the ad
                    // during the delay.
                    if (ad != null) {
                        ad.show(activity);
                    }
                }
            },delay);
        } else {
            this.ad.show(activity);
        }
        return true ;
    }

    /**
     * 用于表示插屏展示状态
     */
    public boolean isShowInsertScreen() {
        // Reports false when no ad exists, so it is false after onDestroy.
        if (ad != null) {
            boolean isShowing = ad.isShowing();
            showLog("method :isShowInsertScreen ，status："+ isShowing);
            return isShowing ;//插屏展示
        }
        return false ;
    }

    /**
     * 关闭广告
     */
    public void closeAd(){
        if (ad != null) {
            showLog("method :close");
            ad.close(BBModuleManager.getContext());
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        ad = null ;
    }

    @Override
    public void reloadAD(Activity activity) {
        // Skips reloading while the interstitial is on screen; with no ad, requestAD must be
        // called directly.
        if (ad != null && !ad.isShowing()) {
            requestAD(activity);
        }
    }

}
