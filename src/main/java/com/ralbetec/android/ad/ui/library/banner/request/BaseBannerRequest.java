/*
 * Wraps one BBanner ad object behind a request, show and lifecycle API, while subclasses supply
 * the placement id, per-provider sizes, an element filter and the render view. The first call to
 * request builds the BBanner and its AdParam.Banner; each call then loads. show attaches a loaded
 * banner to a container, and pause, resume, close and destroy forward to the BBanner. The
 * allowRequestAd flag blocks new requests from the moment load is called until a load, fail or
 * close callback arrives. The activity is held through a SoftReference, so every activity-bound
 * call does nothing once that reference is cleared or destroy has run.
 */
package com.ralbetec.android.ad.ui.library.banner.request;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.banner.render.BannerOwnNativeRenderView;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBannerRequest {
    /**
     * Set to null by destroy, after which request, show, pause and resume all return without doing
     * anything.
     */
    private SoftReference<Activity> weakActivity;
    private BBanner bBanner;
    /**
     * Built together with bBanner in request and reused by show, which swaps in the default render
     * view before each show.
     */
    private AdParam.Banner adParam;
    private DisableQuickClick disableQuickClick;
    /**
     * Used as the ad width when above 0; a value of 0 or less selects the fallback widths in
     * request and in the subclasses.
     */
    private int containerWidth = 0;//容器宽度

    /**
     * Set to false just before each load and back to true by the load, fail and close callbacks,
     * never by show.
     */
    protected boolean allowRequestAd = true;//是否允许触发请求

    public BaseBannerRequest(Activity activity, int containerWidth){
        weakActivity = new SoftReference<>(activity);
        this.containerWidth = containerWidth;
        this.disableQuickClick = new DisableQuickClick();
    }

    protected abstract void updateContainerWidth(int containerWidth);

    protected abstract void configWidthAndHeight(Map<Pair<AdProviderType,Integer>, Integer> widthMap, Map<Pair<AdProviderType,Integer>, Integer> heightMap);
    /**
     * Builds fresh maps on each call, lets the subclass hook fill them and hands them to the ad
     * parameters; request calls it after setting the default width and height.
     */
    private void configWidthAndHeight(AdParam.Banner adParam){
        HashMap<Pair<AdProviderType, Integer>, Integer> widthMap = new HashMap<>();
        HashMap<Pair<AdProviderType, Integer>, Integer> heightMap = new HashMap<>();
        configWidthAndHeight(widthMap, heightMap);
        adParam.setWidthMap(widthMap);
        adParam.setHeightMap(heightMap);
    }

    protected abstract boolean isElementEnable(List<Integer> elementList);

    protected abstract BaseNativeView getBaseNativeView(boolean b2, boolean isOwn);

    public abstract int getPlacementId();

    public void close(){
        if(null != bBanner) {
            // Uses BBModuleManager.getContext() rather than the held activity, so it runs even after the
            // activity reference is cleared.
            showLog(getPlacementId() + "___banner调用关闭");
            bBanner.close(BBModuleManager.getContext());
        }
    }

    public void destroy(){
        // bBanner and the activity reference are dropped even if the activity is already gone; in
        // that case BBanner.destroy is skipped.
        if(null != weakActivity) {
            Activity activity = weakActivity.get();
            if (null != activity) {
                if (null != bBanner) bBanner.destroy(activity);
            }
            bBanner = null;
            weakActivity = null;
        }
    }

    /**
     * Returns null when no request has created a BBanner yet, or after destroy.
     */
    public BAdInfo getAvailableBAdInfo(){
        showLog("method :getAvailableBAdInfo");
        BAdInfo bAdInfo = null;
        if(null != bBanner) {
            bAdInfo = bBanner.getAvailableBAdInfo();
        }
        showLog("getAvailableBAdInfo :" + bAdInfo);
        return bAdInfo;
    }

    public int getContainerWidth(){
        return containerWidth;
    }

    public void pause(){
        if(null != weakActivity) {
            Activity activity = weakActivity.get();
            if (null != activity) {
                if (null != bBanner) bBanner.pause(activity);
            }
        }
    }

    public void request(final BBannerListener bBannerListener, boolean reset){
        // A second call while a load is pending is ignored; for example, calling request twice in
        // a row loads only once until a callback resets the flag.
        if(!allowRequestAd){
            showLog("不允许再次触发广告请求，原因可能是已经发起过请求，或者在展示中了");
            return;
        }
        if(null != weakActivity) {
            final Activity activity = weakActivity.get();
            if (null != activity) {
                // The destroy is posted to the UI thread rather than run here, and the existing
                // bBanner object is kept and reused below.
                if(reset) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != bBanner) bBanner.destroy(activity);
                        }
                    });
                }
                // Parameters and listener are set up only for a new BBanner; later calls just
                // reload with the same settings and with the listener built around the first
                // call's bBannerListener.
                if(null == bBanner) {
                    bBanner = new BBanner();
                    adParam = new AdParam.Banner();
                    // Default size is the container width by 70 on a pad or by 50 on a phone, with
                    // the width falling back to 448 or 320 when the container width is 0 or less;
                    // the subclass maps then add per-provider sizes.
                    if (PhoneUtil.isPad(activity)) {
                        adParam.setWidth(getContainerWidth()>0?getContainerWidth():448);
                        adParam.setHeight(70);
                    } else {
                        adParam.setWidth(getContainerWidth()>0?getContainerWidth():320);
                        adParam.setHeight(50);
                    }
                    // Only JDAPI gets a per-provider view here; the default view stays null until
                    // show picks one from the subclass.
                    Map<AdProviderType, BaseNativeView> baseNativeViewMap = new HashMap<>();
                    baseNativeViewMap.put(AdProviderType.JDAPI, new BannerOwnNativeRenderView());
                    adParam.setBaseNativeViewMap(baseNativeViewMap);
                    adParam.setRefreshInterval(30);
                    adParam.setShowTimeout(3000);
                    adParam.setDefaultBaseNativeView(null);

                    configWidthAndHeight(adParam);

                    adParam.setSelfLoadImage(true);

                    // Each native ad's element list is screened by the subclass rule in
                    // isElementEnable.
                    adParam.setNativeElementLimit(new INativeElementLimit() {
                        @Override
                        public boolean isAvailable(List<Integer> elementList) {
                            return isElementEnable(elementList);
                        }

                        @Override
                        public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean) {
                            return null;
                        }
                    });
                    adParam.setScene(activity.toString());
                    bBanner.setParam(adParam);
                    bBanner.setAdPlacementId(getPlacementId());
                    bBanner.setListener(new BBannerListener() {
                        @Override
                        public void onClick(BAdInfo bAdInfo) {
                            showLog("广告组件回调 onClick");
                            if (null != bBannerListener) {
                                showLog("回调 onClick --> bannerLogic");
                                bBannerListener.onClick(bAdInfo);
                            }
                        }

                        @Override
                        public void onClose(BAdInfo bAdInfo) {
                            // Each callback builds its own id from the placement id and the
                            // callback name, so the 500 ms repeat check on one callback does not
                            // block another.
                            int reqIdClose = (getPlacementId() + "_onClose").hashCode();
                            boolean isClickClose = disableQuickClick.check(reqIdClose, 500L);
                            // A false result from the 500 ms check drops the repeat without
                            // resetting allowRequestAd or notifying the caller.
                            if (!isClickClose) {
                                showLog("广告组件回调500ms内多次调用 onClose，拦截");
                                return;
                            }
                            allowRequestAd = true;
                            showLog("广告组件回调 onClose");
                            if (null != bBannerListener) {
                                showLog("回调 onClose --> bannerLogic");
                                bBannerListener.onClose(bAdInfo);
                            }
                        }

                        @Override
                        public void onFail(AdError adError) {
                            int reqIdFail = (getPlacementId() + "_onFail").hashCode();
                            boolean isClickFail = disableQuickClick.check(reqIdFail, 500L);
                            // Unlike the other callbacks, a repeat fail within 500 ms is dropped
                            // only while allowRequestAd is already true; if a new load has set it
                            // to false, the fail still goes through.
                            if (!isClickFail && allowRequestAd) {
                                showLog("广告组件回调500ms内多次调用 onFail，拦截");
                                return;
                            }
                            allowRequestAd = true;
                            showLog("广告组件回调 onFail");
                            if (null != bBannerListener) {
                                showLog("回调 onFail --> bannerLogic");
                                bBannerListener.onFail(adError);
                            }
                        }

                        @Override
                        public void onLoad(BAdInfo bAdInfo) {
                            int reqIdLoad = (getPlacementId() + "_onLoad").hashCode();
                            boolean isClickLoad = disableQuickClick.check(reqIdLoad, 500L);
                            if (!isClickLoad) {
                                showLog("广告组件回调500ms内多次调用 onLoad，拦截");
                                return;
                            }
                            allowRequestAd = true;
                            showLog("广告组件回调 onLoad");
                            if (null != bBannerListener) {
                                showLog("回调 onLoad --> bannerLogic");
                                bBannerListener.onLoad(bAdInfo);
                            }
                        }

                        @Override
                        public void onShow(BAdInfo bAdInfo) {
                            // onShow leaves allowRequestAd untouched, so requests stay blocked
                            // while the banner is displayed, until a close, load or fail arrives.
                            int reqIdShow = (getPlacementId() + "_onShow").hashCode();
                            boolean isClickShow = disableQuickClick.check(reqIdShow, 500L);
                            if (!isClickShow) {
                                showLog("广告组件回调500ms内多次调用 onShow，拦截");
                                return;
                            }
                            showLog("广告组件回调 onShow");
                            if (null != bBannerListener) {
                                showLog("回调 onShow --> bannerLogic");
                                bBannerListener.onShow(bAdInfo);
                            }
                        }
                    });
                }
                // Cleared on every accepted request, whether the BBanner is new or reused.
                allowRequestAd = false;
                bBanner.load(activity);
            }
        }
    }

    public void resume(){
        if(null != weakActivity) {
            Activity activity = weakActivity.get();
            if (null != activity) {
                if(null != bBanner) bBanner.resume(activity);
            }
        }
    }

    public void show(ViewGroup viewContainer, boolean b2){
        show(viewContainer, b2, false);
    }

    public void showLog(String message) {
        // The tag is JalnoRenAd_BbAd_ followed by the placement id, for example JalnoRenAd_BbAd_7;
        // nothing is logged unless logging is enabled on BbAdShowManager.
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.debug("JalnoRenAd_BbAd_" + getPlacementId(), message);
        }
    }

    public void showOwn(ViewGroup viewContainer){
        show(viewContainer, false, true);
    }

    private void show(ViewGroup viewContainer, boolean b2, boolean isOwn){
        if(null != weakActivity) {
            Activity activity = weakActivity.get();
            if (null != activity) {
                // The banner is shown only after a successful load; when it is unloaded or
                // missing, the attempt is just logged.
                if(null != bBanner && bBanner.isLoaded()) {
                    if (null != adParam) {
                        // The default render view is replaced on every show, so b2 and isOwn can
                        // pick a different view each time.
                        adParam.setDefaultBaseNativeView(getBaseNativeView(b2, isOwn));
                        // A banner that is already showing is left as it is; a second show call
                        // does not re-attach it to the new container.
                        if(null != bBanner && bBanner.isShowing()){
                            showLog("banner广告showing");
                        } else if(null != bBanner) {
                            showLog("banner广告开始调用show ," + adParam.getWidth() + "__" + adParam.getHeight());
                            bBanner.setParam(adParam);
                            bBanner.show(activity, viewContainer);
                        } else {
                            showLog("banner广告加载失败,bBanner is null");
                        }
                    } else {
                        showLog("banner广告加载失败,adParam is null");
                    }
                } else {
                    showLog("banner广告加载失败");
                }
            }
        }
    }

    public void updateContainerResize(int containerWidth) {
        this.containerWidth = containerWidth;
        // The width is stored first so that the subclass hook and later getContainerWidth calls
        // see the new value; the ad parameters built by request keep their earlier width.
        updateContainerWidth(containerWidth);
        showLog("调整b3容器大小 前111111：" + containerWidth);
    }
}
