/*
 * Picks which ad fill to serve for each ad placement and drives the timers and ad-manager objects
 * that load and show it, relaying their callbacks to the view. getAdConfigByPlaceIds fetches
 * placement data through adModel and stores it, while runShowTimer counts seconds toward a
 * timeout. Each load*Ad method reads the stored placement, checks its fill config and registers a
 * timer in timerManager. The timer calls back into an init*AdManagerInterface method, which picks
 * a fill with getAdFillBean, registers the matching AdManagerInterface in adManager and
 * initialises it with this presenter as its callback. Both registries are keyed by placeId, and
 * the context and view are held only through weak references.
 */
package com.ralbetec.android.ad.mvp;

import com.ralbetec.android.base.util.L;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.ad.base.BbAd;
import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdConfigBean;
import com.ralbetec.android.ad.bean.AdFillBannerBean;
import com.ralbetec.android.ad.bean.AdFillBean;
import com.ralbetec.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.android.ad.bean.AdFillNativeBean;
import com.ralbetec.android.ad.bean.AdInfoBean;
import com.ralbetec.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.bean.AdPlaceBean;
import com.ralbetec.android.ad.bean.AdPlaceConfigBean;
import com.ralbetec.android.ad.bean.AdPreloadBean;
import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.helper.AdPreloadHelper;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.ad.manager.AdManagerInterface;
import com.ralbetec.android.ad.manager.AdManagerRegistry;
import com.ralbetec.android.ad.timer.BannerTimer;
import com.ralbetec.android.ad.timer.InterFloatTimer;
import com.ralbetec.android.ad.timer.InterstitialTimer;
import com.ralbetec.android.ad.timer.SimpleTimer;
import com.ralbetec.android.ad.timer.SplashTimer;
import com.ralbetec.android.ad.timer.TimerCallbackInterface;
import com.ralbetec.android.ad.timer.TimerManager;
import com.ralbetec.android.ad.timer.TimerManagerInterface;
import com.ralbetec.android.ad.util.AdConstantUtil;
import com.ralbetec.android.ad.util.AdDataUtil;
import com.ralbetec.android.ad.util.AdFillRecordUtil;
import com.ralbetec.android.ad.util.AdSettingUtil;
import com.ralbetec.android.ad.util.CommonUtil;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.ad.util.exception.ExceptionUtil;
import com.ralbetec.android.base.storage.KeyValueStore;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.RomUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements AdContract both as the view's entry point and as the callback target of every
 * AdManagerInterface it creates. Nearly all callbacks check isAttachView first and do nothing once
 * the view has been collected or detached.
 */
@Keep
public class AdPresenter implements AdContract {

    /**
     * Timeout budget in seconds for the config request. runShowTimer fails once showTime reaches
     * it, and loadSplashAd gives SplashTimer only what is left: after 3 ticks the splash gets 5 -
     * 3 = 2.
     */
    private static final int SHOWTIME = 5;

    /**
     * Held weakly so the presenter never keeps the caller alive. Helpers read
     * getApplicationContext() from it directly, and only getAdFillBean checks isAttachContext
     * first.
     */
    private WeakReference<Context> weakReferenceContext;
    /**
     * Supplies the Observable of placement config used by getAdConfigByPlaceIds; nothing else here
     * reads it.
     */
    private AdAnalyseUploader adModel;
    /**
     * Weak reference to the view. Cleared and set to null by detachView, after which isAttachView
     * reports false.
     */
    private WeakReference<AdView> adView;
    /**
     * Registry of live ad managers keyed by placeId, with preloaded banners stored under the
     * negated id so they do not replace the banner being shown. It also holds the config request's
     * Disposable.
     */
    private AdManagerRegistry adManager;

    /**
     * Registry of per-placement timers keyed by placeId. Two-id placements register one timer
     * under both ids. It also holds the Disposable of runShowTimer's interval.
     */
    private TimerManager timerManager;

    /**
     * Seconds counted by runShowTimer since the presenter was built. Only the constructor resets
     * it, and loadSplashAd subtracts it from SHOWTIME.
     */
    private int showTime;

    public AdPresenter(@NonNull Context context, @NonNull AdView adView) {
        showTime = 0;
        this.weakReferenceContext = new WeakReference<>(context);
        this.adModel = new AdAnalyseUploader();
        this.adView = new WeakReference<>(adView);
        this.adManager = new AdManagerRegistry();
        timerManager = new TimerManager();
    }

    /**
     * Returns one fill for placeId, or null when the context is gone, the placement is missing or
     * every fill is filtered out. Each fill is checked in turn against permissions, adapter
     * availability, brand, network, usage time, own-ad state, recommendation, width, pause state,
     * earlier failures and platform exclusivity; survivors are sorted by level and one is chosen
     * by level record or by weight.
     */
    private AdFillBean getAdFillBean(int placeId, AdParamBean adParamBean, boolean isPreloading) {
        if (!isAttachContext()) {
            return null;
        }
        // Passes true as the last argument, whereas the load*Ad methods pass false for the same
        // lookup.
        AdPlaceBean adPlaceBean = AdDataUtil.queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(), placeId, true);
        if (adPlaceBean != null) {
            int place = adPlaceBean.getPlaceType();
            String fillConfig = adPlaceBean.getFillConfig();
            int lastPlatform = adParamBean.getLastPlatform();
            boolean isNotNeedPermission = adParamBean.isNotNeedPermission();
            // getAdFillBeanList removes items from the placement's own fill list in place, so size
            // counts only the fills that remain after the bottom-ad narrowing for place 2.
            List<AdFillBean> adFillBeanList = getAdFillBeanList(place, adPlaceBean.getAdFillInfo(), isPreloading);
            int size = adFillBeanList.size();
            // Three runtime grant checks made once per call against the application context. The
            // switch below combines them differently for each company id.
            boolean isPhoneStatePermission = ContextCompat.checkSelfPermission(weakReferenceContext.get().getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean isWriteExternalStoragePermission = ContextCompat.checkSelfPermission(weakReferenceContext.get().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean isFineLocationPermission = ContextCompat.checkSelfPermission(weakReferenceContext.get().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // timeFilterCount counts every fill removed so far and feeds the failed-list guard
            // below. validCount counts fills that passed the permission step and only decides when
            // isReachTotalTime logs the accumulated time.
            int timeFilterCount = 0;
            int validCount = 0;
            // Holds clones of company-1000 fills that passed every other filter. If the own-ad
            // open check then empties the main list, these clones become the candidates.
            List<AdFillBean> tempAdFillBeanList = new ArrayList<>();
            Iterator<AdFillBean> iterator = adFillBeanList.iterator();
            // isCanUseAll turns false on any permission removal. fillCompanyID lives outside the
            // loop, so the failure event after the loop names the platform of the last fill
            // iterated, not necessarily the one that was removed.
            boolean isCanUseAll = true;
            int fillCompanyID = 0;
            while (iterator.hasNext()) {
                AdFillBean adFillBean = iterator.next();
                fillCompanyID = adFillBean.getFillCompanyID();
                boolean isCanUse = true;
                String fillDevGrant = adFillBean.getFillDevGrant();
                // Company ids 1001 and 1004 need all three grants. 1002 needs all three unless
                // isNotNeedPermission is set, in which case phone state and location are enough.
                // 1014 is dropped only when storage is not granted. Other ids skip the permission
                // step.
                switch (fillCompanyID) {
                    case 1001:
                    case 1004:
                        isCanUse = isPermissionMatch(isPhoneStatePermission && isWriteExternalStoragePermission && isFineLocationPermission, fillDevGrant);
                        if (!isCanUse) {
                            timeFilterCount++;
                            iterator.remove();
                            isCanUseAll = false;
                        }
                        break;
                    case 1002:
                        if (!isNotNeedPermission) {
                            isCanUse = isPermissionMatch(isPhoneStatePermission && isWriteExternalStoragePermission && isFineLocationPermission, fillDevGrant);
                            if (!isCanUse) {
                                timeFilterCount++;
                                iterator.remove();
                                isCanUseAll = false;
                            }
                        } else {
                            isCanUse = isPermissionMatch(isPhoneStatePermission && isFineLocationPermission, fillDevGrant);
                            if (!isCanUse) {
                                timeFilterCount++;
                                iterator.remove();
                                isCanUseAll = false;
                            }
                        }
                        break;
                    case 1014:
                        if (!isWriteExternalStoragePermission) {
                            isCanUse = false;
                            timeFilterCount++;
                            iterator.remove();
                            isCanUseAll = false;
                        }
                        break;
                }
                // The checks below form an else-if chain, so the first one that fails removes the
                // fill and the rest are skipped.
                if (isCanUse) {
                    validCount++;
                    int fillAdType = adFillBean.getFillAdType();
                    // 过滤前的计数，用于判断当前填充是否被移除
                    int lastFilterCount = timeFilterCount;
                    // The adapter class name depends on isPreloading too, so a fill that can load
                    // normally may have no preload adapter and be dropped here.
                    String adName = CommonUtil.getAdManagerClassName(place, fillCompanyID, fillAdType, isPreloading);
                    // 没有该广告类型的反射类名
                    if (TextUtils.isEmpty(adName)) {
                        timeFilterCount++;
                        validCount--;
                        iterator.remove();
                    }
                    //获取市场屏蔽的广告
                    else if (isPlatformFilteredByBrand(fillCompanyID)) {
                        timeFilterCount++;
                        validCount--;
                        iterator.remove();
                    }
                    //网络是否不满足
                    else if (!isNetAvailable(adFillBean.getFillNet())) {//过滤网络
                        timeFilterCount++;
                        validCount--;
                        iterator.remove();
                    }
                    //使用时长不满足
                    else if (!isReachTotalTime(placeId, adPlaceBean.getUseDuration(), adFillBean.getFillUseDuration(), validCount)) {
                        timeFilterCount++;
                        iterator.remove();
                    }
                    //自有广告判断
                    else if (AdDataUtil.isDateExpiredOrDownloaded(weakReferenceContext.get().getApplicationContext(), fillCompanyID, adFillBean, adView.get())) {
                        timeFilterCount++;
                        iterator.remove();
                    }
                    // 判断是否是个性化推荐
                    else if ((3 == place || 5 == place) && !isMatchRecommend(fillCompanyID, getAdMediaBean(), adFillBean)) {
                        timeFilterCount++;
                        iterator.remove();
                    }
                    // 广告宽度是否符合要求
                    else if (!TextUtils.isEmpty(adParamBean.getConnectRatio())
                            && !isCanShowByMaxWidth(placeId, place, adParamBean.getHeight(), adParamBean.getMaxWidth(), adParamBean.getConnectRatio(), adFillBean.getFillSize())) {
                        timeFilterCount++;
                        iterator.remove();
                    }
                    // 到达App端然后又马上退出
                    else if (3 == place && 7 == fillAdType && adParamBean.isOnPause()) {
                        timeFilterCount++;
                        iterator.remove();
                    }
                    // 是否在加载失败列表中
                    else if (0 == adFillBean.getIsBottomAd() && (4 == place || 1 == place || 2 == place)
                            && timeFilterCount < size - 1 && isContainFailedBean(adParamBean.getLoadFailedBeanList(), adFillBean.getAdFillID())) {
                        timeFilterCount++;
                        iterator.remove();
                    }
                    else if (lastPlatform != 0) {
                        AdFillNativeBean nativeBean = AdDataUtil.getNativeFillConfig(fillConfig);
                        if (nativeBean != null) {
                            switch (nativeBean.getSwitchType()) {
                                case 0:
                                case 1:
                                    break;
                                case 2: {
                                    if (lastPlatform == fillCompanyID) {
                                        timeFilterCount++;
                                        iterator.remove();
                                    }
                                    break;
                                }
                                case 3: {
                                    if (lastPlatform != fillCompanyID) {
                                        timeFilterCount++;
                                        iterator.remove();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Handles a company-1000 fill that passed all filters in this iteration. A
                    // clone with its own copy of the adInfo list goes into the fallback list
                    // first. Then the fill is removed from the main list unless AdDataUtil finds
                    // shown-or-clicked ad infos for it and isOwnAdCanOpenApp accepts them.
                    if (lastFilterCount == timeFilterCount && 1000 == fillCompanyID) {
                        AdFillBean cloneAdFillBean = (AdFillBean) adFillBean.clone();
                        //需要深复制
                        cloneAdFillBean.setAdInfo(new ArrayList<>(adFillBean.getAdInfo()));
                        tempAdFillBeanList.add(cloneAdFillBean);
                        List<AdInfoBean> adInfoBeanList = AdDataUtil.getAdInfoBeanListOnIsShowOrClick(weakReferenceContext.get().getApplicationContext(), adFillBean);
                        if (adInfoBeanList != null && !adInfoBeanList.isEmpty()) {
                            boolean canOpen = AdDataUtil.isOwnAdCanOpenApp(weakReferenceContext.get().getApplicationContext(), adInfoBeanList);
                            if (!canOpen) {
                                timeFilterCount++;
                                iterator.remove();
                            }
                        } else {
                            timeFilterCount++;
                            iterator.remove();
                        }
                    }
                }
            }
            // Reports one permission failure for the whole call, however many fills were removed
            // for permission.
            if (!isCanUseAll) {
                onAdAnalyse(placeId, "failed", place, 0, AdConstantUtil.getPlatformName(fillCompanyID) + "_没有权限");
            }
            // The clones are used only when the main list ended up empty. They have passed every
            // filter except the own-ad open check.
            List<AdFillBean> resultList = adFillBeanList;
            if (adFillBeanList.isEmpty() && !tempAdFillBeanList.isEmpty()) {
                resultList = tempAdFillBeanList;
            }
            // After sorting, level-0 fills come last. A first element of level 0 therefore means
            // every fill is level 0, and the choice is purely by weight.
            if (!resultList.isEmpty()) {
                Collections.sort(resultList, new FillLevelComparator());
                if (resultList.get(0).getFillLevel() == 0) {
                    return getAdFillBeanByWeight(resultList);
                } else {
                    AdFillBean adFillBean = getAdFillBeanByLevel(resultList);
                    if (adFillBean != null) {
                        // Records the level-chosen fill by placement id, fill-update md5 and fill
                        // id; getAdFillBeanByLevel queries the same key on later calls.
                        AdFillRecordUtil.insertAdFillRecordBean(weakReferenceContext.get().getApplicationContext(), adFillBean.getPlaceID(), adFillBean.getFillUpdateMd5(), adFillBean.getAdFillID());
                        return adFillBean;
                    } else {
                        return getAdFillBeanByWeight(resultList);
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Walks the sorted list and returns the first fill with level above 0 that either has
     * isRepairCount 1 or for which queryAdFillRecordBean returns true. Returns null otherwise, and
     * the caller then falls back to weight over the whole list.
     */
    private AdFillBean getAdFillBeanByLevel(List<AdFillBean> adFillBeanList) {
        for (AdFillBean adFillBean : adFillBeanList) {
            if (adFillBean.getFillLevel() > 0) {
                if (1 == adFillBean.getIsRepairCount() || AdFillRecordUtil.queryAdFillRecordBean(weakReferenceContext.get().getApplicationContext(), adFillBean.getPlaceID(), adFillBean.getFillUpdateMd5(), adFillBean.getAdFillID())) {
                    return adFillBean;
                }
            }
        }
        return null;
    }

    /**
     * Weighted random pick. With weights 2, 3 and 5 the sum is 10 and value falls in [0,10); value
     * 4 misses [0,2), then hits [2,5), so the second fill is returned. If all weights are 0, value
     * is 0, no range matches and the result is null.
     */
    private AdFillBean getAdFillBeanByWeight(List<AdFillBean> adFillBeanList) {
        int sum = 0;
        for (AdFillBean adFillBean : adFillBeanList) {
            sum += adFillBean.getFillWeightValue();
        }
        int value = (int) (Math.random() * sum);
        int count = 0;
        for (AdFillBean adFillBean : adFillBeanList) {
            if (count <= value && value < count + adFillBean.getFillWeightValue()) {
                return adFillBean;
            }
            count += adFillBean.getFillWeightValue();
        }
        return null;
    }

    /**
     * Place 2 only. A normal load drops bottom fills; a preload keeps only bottom fills of ad type
     * 1. The list passed in is changed in place and returned.
     */
    private List<AdFillBean> getAdFillBeanList(int place, List<AdFillBean> adFillBeans, boolean isPreloading) {
        if (2 == place) {
            Iterator<AdFillBean> iterator = adFillBeans.iterator();
            while (iterator.hasNext()) {
                AdFillBean adFillBean = iterator.next();
                if (!isPreloading) {
                    if (1 == adFillBean.getIsBottomAd()) {
                        iterator.remove();
                    }
                } else {
                    // 预加载
                    if (1 != adFillBean.getIsBottomAd() || 1 != adFillBean.getFillAdType()) {
                        iterator.remove();
                    }
                }
            }
        }
        return adFillBeans;
    }

    /**
     * Returns the smallest fillUseDuration among the placement's fills, or 0 if it has none. For
     * durations 10, 5 and 8 the result is 5.
     */
    private int getAdFillTotalTime(AdPlaceBean adPlaceBean) {
        int result = 0;
        if (adPlaceBean != null) {
            List<AdFillBean> adFillBeans = adPlaceBean.getAdFillInfo();
            if (adFillBeans != null && !adFillBeans.isEmpty()) {
                result = adFillBeans.get(0).getFillUseDuration();
                for (int i = 1; i < adFillBeans.size(); i++) {
                    AdFillBean adFillBean = adFillBeans.get(i);
                    if (result > adFillBean.getFillUseDuration()) {
                        result = adFillBean.getFillUseDuration();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Parses a "w*h" size (the regex escapes the asterisk) and scales it to the given height,
     * never going below a floor ratio. It returns 0 when there are fewer than two parts or either
     * side is not positive, and throws NumberFormatException on non-numeric parts.
     */
    private int getWidth(int place, int height, String fillSize) {
        List<String> list = Arrays.asList(fillSize.split("\\*"));
        int width = 0;
        if (1 < list.size()) {
            int x = Integer.parseInt(list.get(0));
            int y = Integer.parseInt(list.get(1));
            if (x > 0 && y > 0) {
                if (2 == place) {
                    // Place 2 floors at height*13/3 using integer math. For height 60 and "6*1"
                    // the result is max(360, 260) = 360.
                    width = Math.max(x * height / y, height * 13 / 3);
                } else {
                    // Other places floor at height*16/9. For height 90 and "4*3" the result is
                    // max(120, 160) = 160.
                    width = Math.max(x * height / y, height * 16 / 9);
                }
            }
        }
        return width;
    }

    /**
     * Chooses and starts the banner for this placement. It releases the old manager, reuses a
     * preloaded fill when the preload path is active, sizes the banner, resolves a tail fill,
     * tells the view, then registers and initialises the manager. Failures report analytics and
     * getAdManagerInterfaceFailed.
     */
    private void initBannerAdManagerInterface(AdParamBean adParamBean, AdFillBannerBean adFillBannerBean) {
        final int placeId = adParamBean.getPlaceId();
        adManager.release(placeId);
        AdFillBean adFillBean = null;
        boolean isPreloading = adParamBean.isUsePreload();
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        // The preload bean is reused only when adParamBean.isUsePreload() is true, which
        // BannerTimer's callback sets after at least one earlier failure. Otherwise a fresh fill
        // is chosen.
        if (isPreloading) {
            if (adPreloadBean != null) {
                if (adPreloadBean.getAdFillBean() == null) {
                    adFillBean = getAdFillBean(placeId, adParamBean, false);
                } else {
                    adFillBean = adPreloadBean.getAdFillBean();
                }
            } else {
                adFillBean = getAdFillBean(placeId, adParamBean, false);
            }
        } else {
            adFillBean = getAdFillBean(placeId, adParamBean, false);
        }
        if (adFillBean != null) {
            int place = adFillBean.getPlaceType();
            int platform = adFillBean.getFillCompanyID();
            int adType = adFillBean.getFillAdType();
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(place, platform, adType, false);
            if (adManagerInterface != null) {
                String fillSize = adFillBean.getFillSize();
                int maxWidth = adParamBean.getMaxWidth();
                // Computed sizing applies only to ad type 1 fills with a size and a positive
                // maxWidth; the result is capped at maxWidth.
                if (!TextUtils.isEmpty(fillSize) && 1 == adFillBean.getFillAdType() && maxWidth > 0) {
                    int width = getWidth(adFillBean.getPlaceType(), adParamBean.getHeight(), fillSize);
                    if (width > 0) {
                        L.i("AdTest", placeId + "_容器最大宽度为: " + maxWidth);
                        L.i("AdTest", placeId + "_banner广告的宽度为: " + width);
                        L.i("AdTest", "------------------------------------------------------------");
                        L.e("BbAd", "initBannerAdManagerInterface_fillSize: " + fillSize + "-" + maxWidth + "-" + width);
                        adParamBean.setWidth(Math.min(maxWidth, width));
                    } else {
                        // Falls back to a 20:3 banner and rewrites the fill's size.
                        // setTailAdFillBean then uses "20*3" as the connect ratio; for example,
                        // height 60 gives width 400.
                        adFillBean.setFillSize("20*3");
                        adParamBean.setWidth(adParamBean.getHeight() * 20 / 3);
                    }
                } else {
                    adFillBean.setFillSize("20*3");
                    adParamBean.setWidth(adParamBean.getHeight() * 20 / 3);
                }

                adParamBean.setAdFillBean(adFillBean);

                // A margin of height*16/9 is offered to the view only if it fits in the space
                // left. For example, maxWidth 700, width 400 and height 60 give margin 106; 300 >=
                // 106, so 106 is passed, otherwise 0.
                int marginWidth = adParamBean.getHeight() * 16 / 9;
                int width = maxWidth - adParamBean.getWidth() >= marginWidth ? marginWidth : 0;
                adView.get().bannerSizeComputerFinish(adParamBean.getWidth(), width, adParamBean.getHeight());

                AdDataUtil.setBannerBackgroundResource(weakReferenceContext.get().getApplicationContext(), adParamBean, adFillBannerBean.getBgInfoList());

                // The tail fill is resolved before the manager is initialised, so adParamBean
                // already carries it (or null) when init runs.
                setTailAdFillBean(adFillBean, adParamBean);
                L.e("BbAd", "initBannerAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());

                adView.get().getAdManagerInterfaceSuccess(adParamBean.getPlaceId(), adManagerInterface);

                // Registered under the positive placeId before init, so callbacks fired during
                // init can find it through adManager.
                adManager.add(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);

                // After a fresh, non-preloaded banner starts, the placement's banner timer (place
                // type 2) is asked to preload the next one, unless a preload bean already exists.
                if (!isPreloading) {
                    if (adPreloadBean != null) {
                        L.i("AdTest", placeId + "_预加载banner广告已存在");
                        L.i("AdTest", "------------------------------------------------------------");
                        L.e("BbAd", "initPreloadBannerAdManagerInterface: " + placeId + "_预加载banner广告已存在");
                    } else {
                        // 使用预加载
                        TimerManagerInterface timerManagerInterface = timerManager.get(placeId);
                        if (timerManagerInterface != null && 2 == timerManagerInterface.getPlace()) {
                            timerManagerInterface.preload(placeId);
                        }
                    }
                }
            } else {
                L.i("AdTest", placeId + "_获取banner广告失败: ");
                L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initBannerAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取banner广告失败");
                onAdAnalyse(placeId, "failed", 2, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取banner广告失败");
            }
        } else {
            L.i("AdTest", placeId + "_获取banner广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "5、会员无广告");
            L.i("AdTest", "6、没有权限");
            L.i("AdTest", "7、步步高家教机");
            L.i("AdTest", "8、使用时长限制");
            L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
            L.i("AdTest", "10、非华为手机不能展示华为广告");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "initBannerAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取banner广告失败");
            onAdAnalyse(placeId, "failed", 2, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(placeId, "获取banner广告失败");
        }
    }

    /**
     * Float interstitials never reuse a preload; each call chooses a fresh fill, then registers
     * and initialises the manager or reports failure to analytics and the view.
     */
    private void initInterFloatAdManagerInterface(AdParamBean adParamBean) {
        int placeId = adParamBean.getPlaceId();
        L.e("BbAd", "initInterFloatAdManagerInterface: " + placeId);
        adManager.release(placeId);
        AdFillBean adFillBean = getAdFillBean(placeId, adParamBean, false);
        if (adFillBean != null) {
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(), adFillBean.getFillCompanyID(), adFillBean.getFillAdType(), false);
            if (adManagerInterface != null) {
                L.e("BbAd", "initInterFloatAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());

                adParamBean.setAdFillBean(adFillBean);

                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);

                adManager.add(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);
            } else {
                L.i("AdTest", placeId + "_获取插屏浮标广告失败: ");
                L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取插屏浮标广告失败");
                onAdAnalyse(placeId, "failed", 5, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取插屏浮标广告失败");
            }
        } else {
            L.i("AdTest", placeId + "_获取插屏浮标广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "5、会员无广告");
            L.i("AdTest", "6、没有权限");
            L.i("AdTest", "7、步步高家教机");
            L.i("AdTest", "8、使用时长限制");
            L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
            L.i("AdTest", "10、贴片视频广告在后台不展示");
            L.i("AdTest", "11、个性化推荐不匹配");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取插屏浮标广告失败");
            onAdAnalyse(placeId, "failed", 5, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(placeId, "获取插屏浮标广告失败");
        }
    }

    /**
     * Same flow as the interstitial path, but reports under place 5 and widens the width for "3*2"
     * fills. A preload bean's fill is reused whenever one exists.
     */
    private void initInterScreenAdManagerInterface(AdParamBean adParamBean) {
        int placeId = adParamBean.getPlaceId();
        L.e("BbAd", "initInterScreenAdManagerInterface: " + placeId);
        adManager.release(placeId);
        AdFillBean adFillBean = null;
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        if (adPreloadBean != null) {
            if (adPreloadBean.getAdFillBean() == null) {
                adFillBean = getAdFillBean(placeId, adParamBean, false);
            } else {
                adFillBean = adPreloadBean.getAdFillBean();
            }
        } else {
            adFillBean = getAdFillBean(placeId, adParamBean, false);
        }
        if (adFillBean != null) {
            int adType = adFillBean.getFillAdType();
            // A "3*2" fill multiplies the requested width by 3/2 with integer math: 400 becomes
            // 600.
            if (adFillBean.getFillSize() != null && "3*2".equals(adFillBean.getFillSize())) {
                adParamBean.setWidth(adParamBean.getWidth() * 3 / 2);
            }
            // Only non-type-7 fills need an interstitial fill config parsed with type 0. Without
            // it the load stops here with a config failure.
            if (7 != adType) {
                AdFillInterstitialBean adFillInterstitialBean = AdDataUtil.getInterstitialFillConfig(adFillBean.getFillConfig(), 0, adParamBean.isAutoClose());
                if (adFillInterstitialBean == null) {
                    L.i("AdTest", placeId + "_插屏（手动关闭）广告投放配置错误: 无数据/展示时间 <= 0");
                    L.i("AdTest", "------------------------------------------------------------");
                    L.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_插屏（手动关闭）广告投放配置错误");
                    onAdAnalyse(placeId, "failed", 5, 0, "无数据（配置）");
                    adView.get().getAdManagerInterfaceFailed(adParamBean.getPlaceId(), "插屏（手动关闭）广告投放配置错误");
                    return;
                }
            }
            int place = adFillBean.getPlaceType();
            int platform = adFillBean.getFillCompanyID();
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(place, platform, adType, false);
            if (adManagerInterface != null) {
                L.e("BbAd", "initInterScreenAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());

                adParamBean.setAdFillBean(adFillBean);

                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);

                adManager.add(placeId, adManagerInterface);

                adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);
            } else {
                L.i("AdTest", placeId + "_获取插屏（手动关闭）广告失败: ");
                L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initInterScreenAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取插屏（手动关闭）广告失败");
                onAdAnalyse(placeId, "failed", 5, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(adParamBean.getPlaceId(), "获取插屏（手动关闭）广告失败");
            }
        } else {
            L.i("AdTest", placeId + "_获取插屏（手动关闭）广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "5、会员无广告");
            L.i("AdTest", "6、没有权限");
            L.i("AdTest", "7、步步高家教机");
            L.i("AdTest", "8、使用时长限制");
            L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
            L.i("AdTest", "10、贴片视频广告在后台不展示");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "initInterScreenAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取插屏（手动关闭）广告失败");
            onAdAnalyse(placeId, "failed", 5, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(adParamBean.getPlaceId(), "获取插屏（手动关闭）广告失败");
        }
    }

    /**
     * Interstitial counterpart of the screen variant, reporting under place 3. It reuses a
     * preloaded fill when the preload bean has one and otherwise chooses a fresh fill.
     */
    private void initInterstitialAdManagerInterface(AdParamBean adParamBean) {
        int placeId = adParamBean.getPlaceId();
        L.e("BbAd", "initInterstitialAdManagerInterface: " + placeId);
        adManager.release(placeId);
        AdFillBean adFillBean = null;
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        if (adPreloadBean != null) {
            if (adPreloadBean.getAdFillBean() == null) {
                adFillBean = getAdFillBean(placeId, adParamBean, false);
            } else {
                adFillBean = adPreloadBean.getAdFillBean();
            }
        } else {
            adFillBean = getAdFillBean(placeId, adParamBean, false);
        }
        if (adFillBean != null) {
            int adType = adFillBean.getFillAdType();
            if (7 != adType) {
                AdFillInterstitialBean adFillInterstitialBean = AdDataUtil.getInterstitialFillConfig(adFillBean.getFillConfig(), 0, adParamBean.isAutoClose());
                if (adFillInterstitialBean == null) {
                    L.i("AdTest", placeId + "_贴片广告投放配置错误: 无数据/展示时间 <= 0");
                    L.i("AdTest", "------------------------------------------------------------");
                    L.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_插屏广告投放配置错误");
                    onAdAnalyse(placeId, "failed", 3, 0, "无数据（配置）");
                    adView.get().getAdManagerInterfaceFailed(adParamBean.getPlaceId(), "插屏广告投放配置错误");
                    return;
                }
            }
            int place = adFillBean.getPlaceType();
            int platform = adFillBean.getFillCompanyID();
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(place, platform, adType, false);
            if (adManagerInterface != null) {
                L.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());

                adParamBean.setAdFillBean(adFillBean);

                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);

                adManager.add(placeId, adManagerInterface);

                adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);
            } else {
                L.i("AdTest", placeId + "_获取贴片广告失败: ");
                L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取插屏广告失败");
                onAdAnalyse(placeId, "failed", 3, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取插屏广告失败");
            }
        } else {
            L.i("AdTest", placeId + "_获取贴片广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "5、会员无广告");
            L.i("AdTest", "6、没有权限");
            L.i("AdTest", "7、步步高家教机");
            L.i("AdTest", "8、使用时长限制");
            L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
            L.i("AdTest", "10、贴片视频广告在后台不展示");
            L.i("AdTest", "11、个性化推荐不匹配");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "initInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取插屏广告失败");
            onAdAnalyse(placeId, "failed", 3, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(placeId, "获取插屏广告失败");
        }
    }

    /**
     * Uses the fill already set on adParamBean when present; loadNativeAd clears it after a
     * failure so a new one is chosen. The placement's native fill config must parse, or the load
     * fails with a config error.
     */
    private void initNativeAdManagerInterface(AdParamBean adParamBean) {
        int placeId = adParamBean.getPlaceId();
        adManager.release(placeId);
        AdFillBean adFillBean = null;
        if (adParamBean.getAdFillBean() != null) {
            adFillBean = adParamBean.getAdFillBean();
        } else {
            adFillBean = getAdFillBean(placeId, adParamBean, false);
        }
        if (adFillBean != null) {
            AdFillNativeBean nativeFillConfig = AdDataUtil.getNativeFillConfig(adFillBean.getFillConfig());
            if (nativeFillConfig != null) {
                int place = adFillBean.getPlaceType();
                int platform = adFillBean.getFillCompanyID();
                int adType = adFillBean.getFillAdType();
                AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(place, platform, adType, false);
                if (adManagerInterface != null) {
                    L.e("BbAd", "loadNativeAd_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());

                    adParamBean.setAdFillBean(adFillBean);

                    adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);

                    adManager.add(placeId, adManagerInterface);
                    adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);
                } else {
                    L.i("AdTest", placeId + "_获取原生广告失败: ");
                    L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                    L.i("AdTest", "------------------------------------------------------------");
                    L.e("BbAd", "loadNativeAd_getAdManagerInterfaceFailed: " + placeId + "_获取原生广告失败");
                    onAdAnalyse(placeId, "failed", 4, 0, "广告类型不存在");
                    adView.get().getAdManagerInterfaceFailed(placeId, "获取原生广告失败");
                }
            } else {
                L.i("AdTest", placeId + "_原生广告投放配置错误: 无数据");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadNativeAd_getAdManagerInterfaceFailed: " + placeId + "_原生广告投放配置错误");
                onAdAnalyse(placeId, "failed", 4, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(placeId, "原生广告投放配置错误");
            }
        } else {
            L.i("AdTest", placeId + "_获取原生广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "5、会员无广告");
            L.i("AdTest", "6、没有权限");
            L.i("AdTest", "7、步步高家教机");
            L.i("AdTest", "8、使用时长限制");
            L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
            L.i("AdTest", "10、关联广告宽度超过容器最大宽度");
            L.i("AdTest", "11、展示兼容，平台互斥");
            L.i("AdTest", "12、非华为手机不能展示华为广告");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadNativeAd_getAdManagerInterfaceFailed: " + placeId + "_获取原生广告失败");
            onAdAnalyse(placeId, "failed", 4, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(placeId, "获取原生广告失败");
        }
    }

    /**
     * Preloads a banner without touching the view. It returns at once if a preload bean exists,
     * and stores the manager under -placeId so the live banner under +placeId keeps running.
     * Failures go only to analytics.
     */
    private void initPreloadBannerAdManagerInterface(AdParamBean adParamBean) {
        int placeId = adParamBean.getPlaceId();
        L.e("BbAd", "initPreloadBannerAdManagerInterface: " + placeId);
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        if (adPreloadBean != null) {
            L.i("AdTest", placeId + "_预加载banner广告已存在");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "initPreloadBannerAdManagerInterface: " + placeId + "_预加载banner广告已存在");
            return;
        }
        // Releases only the previous preload slot, never the shown banner.
        adManager.release(-placeId);
        AdFillBean adFillBean = getAdFillBean(placeId, adParamBean, true);
        if (adFillBean != null) {
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(), adFillBean.getFillCompanyID(), adFillBean.getFillAdType(), true);
            if (adManagerInterface != null) {
                adParamBean.setAdFillBean(adFillBean);
                L.e("BbAd", "initPreloadBannerAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                adManager.add(-placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);
            } else {
                L.i("AdTest", placeId + "_预加载banner广告失败: ");
                L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initPreloadBannerAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取banner广告失败");
                onAdAnalyse(placeId, "failed", 2, 0, "广告类型不存在");
            }
        } else {
            L.i("AdTest", placeId + "_预加载banner广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "5、会员无广告");
            L.i("AdTest", "6、没有权限");
            L.i("AdTest", "7、步步高家教机");
            L.i("AdTest", "8、使用时长限制");
            L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
            L.i("AdTest", "10、非华为手机不能展示华为广告");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "initPreloadBannerAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取banner广告失败");
            onAdAnalyse(placeId, "failed", 2, 0, "无数据（填充）");
        }
    }

    /**
     * Preloads an interstitial-screen ad when no preload bean exists. Unlike the banner preload it
     * uses the plain placeId, so any manager already under that id is released first. Failures go
     * only to analytics.
     */
    private void initPreloadInterScreenAdManagerInterface(AdParamBean splashAdParamBean) {
        int placeId = splashAdParamBean.getPlaceId();
        L.e("BbAd", "initPreloadInterScreenAdManagerInterface: " + placeId);
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        if (adPreloadBean != null) {
            L.i("AdTest", placeId + "_预加载插屏（手动关闭）广告已存在");
            L.i("AdTest", "------------------------------------------------------------");
        } else {
            adManager.release(placeId);
            AdFillBean adFillBean = getAdFillBean(placeId, splashAdParamBean, true);
            if (adFillBean != null) {
                AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(), adFillBean.getFillCompanyID(), adFillBean.getFillAdType(), true);
                if (adManagerInterface != null) {
                    L.e("BbAd", "initPreloadInterScreenAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                    if (adFillBean.getFillSize() != null && "3*2".equals(adFillBean.getFillSize())) {
                        splashAdParamBean.setWidth(splashAdParamBean.getWidth() * 3 / 2);
                    }
                    splashAdParamBean.setAdFillBean(adFillBean);
                    adManager.add(placeId, adManagerInterface);
                    adManagerInterface.init(weakReferenceContext.get(), this, splashAdParamBean);
                } else {
                    L.i("AdTest", placeId + "_预加载插屏（手动关闭）广告失败: ");
                    L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                    L.i("AdTest", "------------------------------------------------------------");
                    L.e("BbAd", "initPreloadInterScreenAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_预加载插屏（手动关闭）广告失败");
                    onAdAnalyse(placeId, "failed", 5, 0, "广告类型不存在");
                }
            } else {
                L.i("AdTest", placeId + "_预加载插屏（手动关闭）广告失败: 填充");
                L.i("AdTest", "1、广告商或广告类型不存在");
                L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
                L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
                L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
                L.i("AdTest", "5、会员无广告");
                L.i("AdTest", "6、没有权限");
                L.i("AdTest", "7、使用时长限制/延迟时间");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initPreloadInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_预加载插屏（手动关闭）广告失败");
                onAdAnalyse(placeId, "failed", 5, 0, "无数据（填充）");
            }
        }
    }

    /**
     * Interstitial preload with the same rules as the screen variant: skipped if a preload bean
     * exists, stored under placeId, no view callbacks, analytics on failure.
     */
    private void initPreloadInterstitialAdManagerInterface(AdParamBean adParamBean) {
        int placeId = adParamBean.getPlaceId();
        L.e("BbAd", "initPreloadInterstitialAdManagerInterface: " + placeId);
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        if (adPreloadBean != null) {
            L.i("AdTest", placeId + "_预加载贴片广告已存在");
            L.i("AdTest", "------------------------------------------------------------");
        } else {
            adManager.release(placeId);
            AdFillBean adFillBean = getAdFillBean(placeId, adParamBean, true);
            if (adFillBean != null) {
                AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(), adFillBean.getFillCompanyID(), adFillBean.getFillAdType(), true);
                if (adManagerInterface != null) {
                    L.e("BbAd", "initPreloadInterstitialAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());
                    adParamBean.setAdFillBean(adFillBean);
                    adManager.add(placeId, adManagerInterface);
                    adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);
                } else {
                    L.i("AdTest", placeId + "_预加载贴片广告失败: ");
                    L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                    L.i("AdTest", "------------------------------------------------------------");
                    L.e("BbAd", "initPreloadInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_预加载插屏广告失败");
                    onAdAnalyse(placeId, "failed", 3, 0, "广告类型不存在");
                }
            } else {
                L.i("AdTest", placeId + "_预加载贴片广告失败: 填充");
                L.i("AdTest", "1、广告商或广告类型不存在");
                L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
                L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
                L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
                L.i("AdTest", "5、会员无广告");
                L.i("AdTest", "6、没有权限");
                L.i("AdTest", "7、使用时长限制/延迟时间");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initPreloadInterstitialAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_预加载插屏广告失败");
                onAdAnalyse(placeId, "failed", 3, 0, "无数据（填充）");
            }
        }
    }

    /**
     * Reward ads reuse a preloaded fill only when isRewardSubStep is set; otherwise a fresh fill
     * is chosen each time.
     */
    private void initRewardAdManagerInterface(AdParamBean adParamBean) {
        int placeId = adParamBean.getPlaceId();
        adManager.release(placeId);
        AdFillBean adFillBean = null;
        boolean isRewardSubStep = adParamBean.isRewardSubStep();
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        if (isRewardSubStep) {
            if (adPreloadBean != null) {
                if (adPreloadBean.getAdFillBean() == null) {
                    adFillBean = getAdFillBean(placeId, adParamBean, false);
                } else {
                    adFillBean = adPreloadBean.getAdFillBean();
                }
            } else {
                adFillBean = getAdFillBean(placeId, adParamBean, false);
            }
        } else {
            adFillBean = getAdFillBean(placeId, adParamBean, false);
        }
        if (adFillBean != null) {
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(), adFillBean.getFillCompanyID(), adFillBean.getFillAdType(), false);
            if (adManagerInterface != null) {
                L.e("BbAd", "loadRewardAd_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());

                adParamBean.setAdFillBean(adFillBean);

                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);

                adManager.add(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);
            } else {
                L.i("AdTest", placeId + "_获取激励广告失败: ");
                L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadRewardAd_getAdManagerInterfaceFailed: " + placeId + "_获取激励广告失败");
                onAdAnalyse(placeId, "failed", 6, 0, "广告类型不存在");
                adView.get().getAdManagerInterfaceFailed(placeId, "获取激励广告失败");
            }
        } else {
            L.i("AdTest", placeId + "_获取激励广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "5、会员无广告");
            L.i("AdTest", "6、没有权限");
            L.i("AdTest", "7、步步高家教机");
            L.i("AdTest", "8、使用时长限制");
            L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadRewardAd_getAdManagerInterfaceFailed: " + placeId + "_获取激励广告失败");
            onAdAnalyse(placeId, "failed", 6, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(placeId, "获取激励广告失败");
        }
    }

    /**
     * Starts the splash ad. On either failure it also releases the splash timer for placeId, so
     * its timeout cannot fire after the view has already been told.
     */
    private void initSplashAdManagerInterface(AdParamBean adParamBean) {
        int placeId = adParamBean.getPlaceId();
        adManager.release(placeId);
        AdFillBean adFillBean = getAdFillBean(placeId, adParamBean, false);
        if (adFillBean != null) {
            AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(adFillBean.getPlaceType(), adFillBean.getFillCompanyID(), adFillBean.getFillAdType(), false);
            if (adManagerInterface != null) {
                adParamBean.setAdFillBean(adFillBean);

                // The background is set after the fill is attached, since it is derived from
                // adParamBean.
                AdDataUtil.setSplashBackgroundResource(weakReferenceContext.get().getApplicationContext(), adParamBean);
                L.e("BbAd", "initSplashAdManagerInterface_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());

                adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);

                adManager.add(placeId, adManagerInterface);
                adManagerInterface.init(weakReferenceContext.get(), this, adParamBean);
            } else {
                L.i("AdTest", placeId + "_获取闪屏广告失败: ");
                L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initSplashAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取闪屏广告失败");
                onAdAnalyse(placeId, "failed", 1, 0, "广告类型不存在");
                if (timerManager != null) {
                    timerManager.release(placeId);
                }
                adView.get().getAdManagerInterfaceFailed(placeId, "获取闪屏广告失败");
            }
        } else {
            L.i("AdTest", placeId + "_获取闪屏广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "5、会员无广告");
            L.i("AdTest", "6、没有权限");
            L.i("AdTest", "7、步步高家教机");
            L.i("AdTest", "8、使用时长限制");
            L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
            L.i("AdTest", "10、非华为手机不能展示华为广告");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "initSplashAdManagerInterface_getAdManagerInterfaceFailed: " + placeId + "_获取闪屏广告失败");
            onAdAnalyse(placeId, "failed", 1, 0, "无数据（填充）");
            if (timerManager != null) {
                timerManager.release(placeId);
            }
            adView.get().getAdManagerInterfaceFailed(placeId, "获取闪屏广告失败");
        }
    }

    /**
     * True while the weakly held context is still reachable.
     */
    private boolean isAttachContext() {
        return weakReferenceContext != null && weakReferenceContext.get() != null;
    }

    /**
     * True while a view is attached. detachView nulls adView, so this also covers the detached
     * case.
     */
    private boolean isAttachView() {
        return adView != null && adView.get() != null;
    }

    /**
     * Lets a fill run on mobile data when its network list contains "9999", the device is on
     * mobile flow and the view allows it.
     */
    private boolean isAuthorizedNetwork(List<String> fillNet) {
        return fillNet.contains("9999") && NetworkUtils.isMobilePhoneFlow() && adView.get().isAuthorizedNetwork();
    }

    /**
     * A fill fits only if the banner width from connectRatio plus this fill's width is at most
     * maxWidth. For example, at height 60 outside place 2, "20*3" gives 400 and "2*1" gives
     * max(120, 106) = 120, so maxWidth must be at least 520.
     */
    private boolean isCanShowByMaxWidth(int placeId, int place, int height, int maxWidth, String connectRatio, String fillSize) {
        int connectRatioWidth = getWidth(place, height, connectRatio);
        int fillSizeWidth = getWidth(place, height, fillSize);
        L.i("AdTest", placeId + "_容器最大宽度为: " + maxWidth);
        L.i("AdTest", placeId + "_banner广告的宽度为: " + connectRatioWidth);
        L.i("AdTest", placeId + "_尾巴广告的宽度为: " + fillSizeWidth);
        L.i("AdTest", "------------------------------------------------------------");
        L.e("BbAd", "isCanShowByMaxWidth: " + maxWidth + "-" + connectRatioWidth + "-" + fillSizeWidth);
        return maxWidth >= connectRatioWidth + fillSizeWidth;
    }

    /**
     * Builds a probe holding only the fill id and relies on AdLoadFailedBean.equals through
     * List.contains. A null or empty list means nothing has failed.
     */
    private boolean isContainFailedBean(List<AdLoadFailedBean> adLoadFailedBeanList, int fillID) {
        if (adLoadFailedBeanList != null && !adLoadFailedBeanList.isEmpty()) {
            AdLoadFailedBean bean = new AdLoadFailedBean(fillID);
            return adLoadFailedBeanList.contains(bean);
        } else {
            return false;
        }
    }

    /**
     * Only company 1000 fills with isRecommend 1 and a non-null media bean are checked; they pass
     * when AdDataUtil finds at least one matching ad info. Every other case passes.
     */
    private boolean isMatchRecommend(int platform, AdMediaBean adMediaBean, AdFillBean adFillBean) {
        if (1000 == platform && adMediaBean != null && 1 == adFillBean.getIsRecommend()) {
            List<AdInfoBean> adInfoBeanList = AdDataUtil.getAdInfoBeanListOnIsContainRecommend(adFillBean, adMediaBean);
            return adInfoBeanList != null && !adInfoBeanList.isEmpty();
        }
        return true;
    }

    /**
     * Splits the comma-separated network list and accepts the fill when it contains the current
     * network category or isAuthorizedNetwork allows mobile data.
     */
    private boolean isNetAvailable(String fillNet) {
        List<String> list = Arrays.asList(fillNet.split(","));
        boolean canUse = list != null && !list.isEmpty();
        if (canUse) {
            String netFlow = NetworkUtils.getNetworkCategory(weakReferenceContext.get().getApplicationContext());
            canUse = list.contains(netFlow) || isAuthorizedNetwork(list);
        }
        return canUse;
    }

    /**
     * The grant list is comma-separated, and an empty or null value becomes [""]. With full
     * permission the fill passes if the list contains "" or "1"; without it, it passes only if the
     * list contains "0". For example, "0,1" passes both ways, while "1" passes only with full
     * permission.
     */
    private boolean isPermissionMatch(boolean isFullPermission, String fillDevGrant) {
        if (TextUtils.isEmpty(fillDevGrant)) {
            fillDevGrant = "";
        }
        List<String> list = Arrays.asList(fillDevGrant.split(","));
        if (isFullPermission) {
            return !(list != null && !list.isEmpty() && !list.contains("") && !list.contains("1"));
        } else {
            return list != null && !list.isEmpty() && list.contains("0");
        }
    }

    /**
     * Returns true when this platform must be hidden on this device.
     */
    private boolean isPlatformFilteredByBrand(int platform) {
        // 平台1019只在华为手机上使用
        if (1019 == platform && !RomUtils.isHuawei()) {
            return true;
        }
        // With filtering on, each map entry pairs a platform id with a brand matched
        // case-insensitively against Build.BRAND. Only when the map is null or empty is 1002
        // hidden on devices where isTutoringMachine is true.
        boolean isFilter = BbAd.Builder.getDefault().isFilter();
        Map<Integer, String> filterMap = BbAd.Builder.getDefault().getFilterMap();
        if (isFilter) {
            if (filterMap != null && !filterMap.isEmpty()) {
                for (Map.Entry<Integer, String> entry : filterMap.entrySet()) {
                    if (platform == entry.getKey() && Build.BRAND.equalsIgnoreCase(entry.getValue())) {
                        return true;
                    }
                }
            } else if (1002 == platform && PhoneUtil.isTutoringMachine()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares accumulated use, in seconds, with both the placement and fill minimums given in
     * minutes. For example, last 300 + current 100 + run 198 = 600 s satisfies useDuration 10 (600
     * s) and fillUseDuration 5 (300 s).
     */
    private boolean isReachTotalTime(int placeId, int useDuration, int fillUseDuration, int validCount) {
        AdSettingBean adSettingBean = AdSettingUtil.getAdSettingBean(weakReferenceContext.get().getApplicationContext());
        int lastTotalTime = 0;
        int currentTotalTime = 0;
        if (adSettingBean != null) {
            lastTotalTime = adSettingBean.getLastTotalTime();
            currentTotalTime = adSettingBean.getCurrentTotalTime();
        }
        // Seconds since BbAd's start time, truncated, plus 2.
        int runTime = (int) ((System.currentTimeMillis() - BbAd.getDefault().getStartTime()) / 1000) + 2;
        int time = lastTotalTime + currentTotalTime + runTime;
        if (1 == validCount) {
            L.i("AdTest", placeId + "_当前累计时间: " + (lastTotalTime + currentTotalTime) + " + " + runTime + " = " + time);
            L.i("AdTest", "------------------------------------------------------------");
        }
        return lastTotalTime + currentTotalTime + runTime >= useDuration * 60 && lastTotalTime + currentTotalTime + runTime >= fillUseDuration * 60;
    }

    /**
     * Ticks once a second on the main thread. Its subscription is handed to timerManager, whose
     * dispose() is called here on timeout and by the config success path, so whichever comes first
     * ends the count.
     */
    private void runShowTimer() {
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        timerManager.setDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        showTime++;
                        L.e("BbAd", "runShowTimer_showTime: " + showTime);
                        // On the fifth tick the run reports a timeout, disposes timerManager and
                        // adManager (which holds the config request's Disposable), and tells the
                        // view if it is still attached.
                        if (SHOWTIME <= showTime) {
                            L.i("AdTest", "获取所有广告信息失败: 超时");
                            L.i("AdTest", "------------------------------------------------------------");
                            AdPresenter.this.onAdAnalyse(0, "failed", 1, 0, "超时（请求前）");
                            timerManager.dispose();
                            adManager.dispose();
                            if (isAttachView()) {
                                L.e("BbAd", "runShowTimer_getAdConfigFailed: 超时");
                                adView.get().getAdConfigFailed("获取所有广告信息失败: 超时");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        timerManager.dispose();
                    }

                    @Override
                    public void onComplete() {
                        timerManager.dispose();
                    }
                });
    }

    /**
     * Picks a native "tail" fill for the first id in placeIds to go beside the banner. The lookup
     * passes the banner's height and maxWidth, its fill size as connect ratio and its company as
     * lastPlatform, so the width and platform filters in getAdFillBean apply. With no placeIds the
     * tail is left untouched.
     */
    private void setTailAdFillBean(AdFillBean lastAdFillBean, AdParamBean bannerAdParamBean) {
        AdParamBean nativeAdParamBean = new AdParamBean.Builder()
                .build();
        nativeAdParamBean.setHeight(bannerAdParamBean.getHeight());
        nativeAdParamBean.setMaxWidth(bannerAdParamBean.getMaxWidth());
        nativeAdParamBean.setConnectRatio(lastAdFillBean.getFillSize());
        nativeAdParamBean.setLastPlatform(lastAdFillBean.getFillCompanyID());
        if (bannerAdParamBean.getPlaceIds() != null && bannerAdParamBean.getPlaceIds().length > 0){
            int nativePlaceId = bannerAdParamBean.getPlaceIds()[0];
            AdFillBean nativeAdFillBean = getAdFillBean(nativePlaceId, nativeAdParamBean, false);
            if (nativeAdFillBean != null) {
                bannerAdParamBean.setTailAdFillBean(nativeAdFillBean);
            } else {
                bannerAdParamBean.setTailAdFillBean(null);
                L.i("AdTest", nativePlaceId + "_获取原生广告失败: 填充");
                L.i("AdTest", "1、广告商或广告类型不存在");
                L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
                L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
                L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
                L.i("AdTest", "5、会员无广告");
                L.i("AdTest", "6、没有权限");
                L.i("AdTest", "7、步步高家教机");
                L.i("AdTest", "8、使用时长限制");
                L.i("AdTest", "9、自有广告日期错误、已下载、已展示或点击");
                L.i("AdTest", "10、关联广告宽度超过容器最大宽度");
                L.i("AdTest", "11、展示兼容，平台互斥");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadNativeAd_setTailAdFillBean: " + nativePlaceId + "_获取原生广告失败");
                onAdAnalyse(nativePlaceId, "failed", 4, 0, "无数据（填充）");
                // A missing tail is reported to the view as a failure of the native id, while the
                // banner itself still proceeds.
                adView.get().getAdManagerInterfaceFailed(nativePlaceId, "获取原生广告失败");
            }
        }
    }

    /**
     * Drops the view and releases and nulls both registries. Later calls that use timerManager or
     * adManager directly therefore see null.
     */
    @Override
    public void detachView() {
        if (adView != null) {
            adView.clear();
            adView = null;
        }
        if (timerManager != null) {
            timerManager.releaseAll();
            timerManager = null;
        }
        if (adManager != null) {
            adManager.releaseAll();
            adManager = null;
        }
    }

    /**
     * Clears preload state, starts the timeout count and requests all placement config on an io
     * thread. The result is delivered on the main thread.
     */
    @Override
    public void getAdConfigByPlaceIds(String key) throws Exception {
        AdPreloadHelper.getDefault().setAdPreloadBeanList(null);
        runShowTimer();
        adModel.requestAdConfig(key)
                .map(new Function<AdConfigBean<AdPlaceConfigBean>, Boolean>() {

                    @Override
                    public Boolean apply(@NonNull AdConfigBean<AdPlaceConfigBean> adPlaceConfigBean) throws Exception {
                        L.e("BbAd", "getAdConfigByPlaceIds_apply");
                        boolean result = false;
                        // Only result codes "0" and "VerClose" replace stored placements; the old
                        // ones are deleted before the new ones are inserted. Any other code leaves
                        // storage as it is.
                        if (adPlaceConfigBean != null && ("0".equals(adPlaceConfigBean.getResultCode()) || "VerClose".equals(adPlaceConfigBean.getResultCode()))) {
                            L.i("AdTest", "清空所有广告位置数据");
                            L.i("AdTest", "------------------------------------------------------------");

                            AdDataUtil.deleteAdPlaceBeanList(weakReferenceContext.get().getApplicationContext());
                            AdPlaceConfigBean adPlaceConfigBeanData = adPlaceConfigBean.getData();
                            if (adPlaceConfigBeanData != null) {
                                String ip = adPlaceConfigBeanData.getIp();
                                if (!TextUtils.isEmpty(ip)) {
                                    L.i("AdTest", "外网ip地址: " + ip);
                                    L.i("AdTest", "------------------------------------------------------------");
                                    L.e("BbAd", "ip: " + ip);
                                    // A non-empty ip is persisted in the "BbAd" key-value store.
                                    KeyValueStore.getInstance("BbAd").put("ip", ip);

                                } else {
                                    L.i("AdTest", "外网ip地址为空");
                                    L.i("AdTest", "------------------------------------------------------------");
                                }
                                List<AdPlaceBean> adPlaceBeans = adPlaceConfigBeanData.getAdPlaceData();
                                if (adPlaceBeans != null && !adPlaceBeans.isEmpty()) {
                                    AdDataUtil.insertAdPlaceBeanList(weakReferenceContext.get().getApplicationContext(), adPlaceBeans);
                                    result = true;
                                }
                            }
                        }
                        // Succeeds when new placements were inserted. Otherwise it succeeds if
                        // AdDataUtil still finds placement data in storage.
                        return result ? result : AdDataUtil.isAdPlaceDataExist(weakReferenceContext.get().getApplicationContext());
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        L.e("BbAd", "getAdConfigByPlaceIds_onSubscribe");
                        // The request's Disposable lives in adManager, which onError and
                        // onComplete dispose once the request ends.
                        adManager.setDisposable(disposable);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        L.e("BbAd", "getAdConfigByPlaceIds_onNext: " + result);
                        // A result arrived, so the timeout count is stopped before the view is
                        // told.
                        timerManager.dispose();
                        if (isAttachView()) {
                            if (result) {
                                adView.get().getAdConfigSuccess();
                            } else {
                                L.i("AdTest", "获取所有广告信息失败: 获取信息异常");
                                L.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
                                L.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
                                L.i("AdTest", "------------------------------------------------------------");
                                AdPresenter.this.onAdAnalyse(0, "failed", 1, 0, "无数据（请求）");
                                adView.get().getAdConfigFailed("获取数据异常");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("BbAd", "getAdConfigByPlaceIds_onError");
                        e.printStackTrace();
                        // Two analytics events are sent: the raw throwable, then a failure with a
                        // message built from it and -1 as the manufacturer id.
                        AdPresenter.this.onAdAnalyse("test", 1, 0, e);
                        String msg = ExceptionUtil.getExceptionMessage(e, "getAdConfigByPlaceIds_onError: ");
                        L.i("AdTest", "获取所有广告信息失败: " + msg);
                        L.i("AdTest", "------------------------------------------------------------");
                        AdPresenter.this.onAdAnalyse(0, "failed", 1, -1, msg);
                        adManager.dispose();
                        if (isAttachView()) {
                            adView.get().getAdConfigFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        L.e("BbAd", "getAdConfigByPlaceIds_onComplete");
                        adManager.dispose();
                    }
                });
    }

    /**
     * Reads media info from the view; null once the view is gone.
     */
    @Override
    public AdMediaBean getAdMediaBean() {
        return isAttachView() ? adView.get().getAdMediaBean() : null;
    }

    /**
     * Chooses and starts a wake ad with no timer. The fill's own splash config must parse, and
     * failures report place 0 to analytics and the view.
     */
    @Override
    public void initWakeAd(AdParamBean splashAdParamBean) throws Exception {
        int placeId = splashAdParamBean.getPlaceId();
        AdFillBean adFillBean = getAdFillBean(placeId, splashAdParamBean, false);
        if (adFillBean != null) {
            if (AdDataUtil.getSplashFillConfig(adFillBean.getFillConfig()) != null) {
                int place = adFillBean.getPlaceType();
                int platform = adFillBean.getFillCompanyID();
                int adType = adFillBean.getFillAdType();
                AdManagerInterface adManagerInterface = CommonUtil.getAdManagerInterface(place, platform, adType, false);
                if (adManagerInterface != null) {
                    L.e("BbAd", "initWakeAd_getAdManagerInterfaceSuccess: " + placeId + "_" + adManagerInterface.getClass());

                    splashAdParamBean.setAdFillBean(adFillBean);

                    adView.get().getAdManagerInterfaceSuccess(placeId, adManagerInterface);

                    adManager.add(placeId, adManagerInterface);
                    adManagerInterface.init(weakReferenceContext.get(), this, splashAdParamBean);
                } else {
                    L.i("AdTest", placeId + "_获取唤醒广告失败: ");
                    L.i("AdTest", "1、主工程未接入该广告商或广告类型");
                    L.i("AdTest", "------------------------------------------------------------");
                    L.e("BbAd", "initWakeAd_getAdManagerInterfaceFailed: " + placeId + "_获取唤醒广告失败");
                    onAdAnalyse(placeId, "failed", 0, 0, "广告类型不存在");
                    adView.get().getAdManagerInterfaceFailed(placeId, "获取唤醒广告失败");
                }
            } else {
                L.i("AdTest", placeId + "_唤醒广告投放配置错误");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "initWakeAd_getAdManagerInterfaceFailed: " + placeId + "_唤醒广告投放配置错误");
                onAdAnalyse(placeId, "failed", 0, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(placeId, "唤醒广告投放配置错误");
            }
        } else {
            L.i("AdTest", placeId + "_获取唤醒广告失败: 填充");
            L.i("AdTest", "1、广告商或广告类型不存在");
            L.i("AdTest", "2、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "3、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "4、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "initWakeAd_getAdManagerInterfaceFailed: " + placeId + "_获取唤醒广告失败");
            onAdAnalyse(placeId, "failed", 0, 0, "无数据（填充）");
            adView.get().getAdManagerInterfaceFailed(placeId, "获取唤醒广告失败");
        }
    }

    /**
     * Requires a container view, replaces any timer for placeId, then reads the stored placement
     * and its banner config for the applet id. It starts a BannerTimer whose callbacks choose,
     * preload and release banners. Missing data or config is reported and stops the load.
     */
    @Override
    public void loadBannerAd(final AdParamBean adParamBean) throws Exception {
        if (null == adParamBean.getAdContainerView()) {
            ExceptionUtil.throwAdContainerViewNull();
        }
        final int placeId = adParamBean.getPlaceId();
        timerManager.release(placeId);
        AdPlaceBean adPlaceBean = AdDataUtil
                .queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(),
                        placeId, false);
        if (adPlaceBean != null) {
            float reportRatio = adPlaceBean.getReportRatio();
            L.i("AdTest", placeId + "_广告监测上报比例: " + reportRatio);
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadBannerAd_reportRatio: " + placeId + "_" + reportRatio);
            adParamBean.setReportAdSurveyRadio(reportRatio);

            final AdFillBannerBean adFillBannerBean = AdDataUtil
                    .getBannerFillConfig(adPlaceBean.getFillConfig(),
                            adParamBean.getAppletId());
            if (adFillBannerBean == null) {
                L.i("AdTest", placeId + "_banner广告投放配置错误: ");
                L.i("AdTest", "1、无数据/展示时间<=0");
                L.i("AdTest", "2、投放位置包含该小程序id");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadBannerAd_getAdManagerInterfaceFailed: " + placeId + "_banner广告投放配置错误");
                onAdAnalyse(placeId, "failed", 2, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(adParamBean.getPlaceId(), "banner广告投放配置错误");
                return;
            }
            BannerTimer timerBanner = new BannerTimer(weakReferenceContext.get()
                    .getApplicationContext(), adParamBean, new TimerCallbackInterface() {

                @Override
                public void preload(int placeId) {
                    if (isAttachView()) {
                        initPreloadBannerAdManagerInterface(adParamBean);
                    }
                }

                @Override
                public void initAdManagerInterface(AdParamBean bean) {
                    if (isAttachView()) {
                        // Reads the load-failure list of the outer adParamBean, not the bean
                        // passed in. It loads only while fewer than 3 failures are recorded, and
                        // switches on the preload path after the first failure.
                        List<AdLoadFailedBean> adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
                        if (adLoadFailedBeanList != null) {
                            L.e("BbAd", placeId + "_loadBannerAd_initAdManagerInterface: " + adLoadFailedBeanList.size());
                            if (3 > adLoadFailedBeanList.size()) {
                                adParamBean.setUsePreload(adLoadFailedBeanList.size() > 0 ? true : false);
                                initBannerAdManagerInterface(adParamBean, adFillBannerBean);
                            }
                        }
                    }
                }

                @Override
                public void onTimeOut() {

                }

                @Override
                public void onShowTime(int showTime) {

                }

                // Frees the current banner manager and, if the banner had been shown, immediately
                // chooses the next one.
                @Override
                public void releaseAdManagerInterface(boolean isOnAdShow) {
                    if (adManager != null) {
                        adManager.release(placeId);
                    }
                    if (isOnAdShow) {
                        initAdManagerInterface(null);
                    }
                }
            });
            timerManager.add(placeId, timerBanner);
            // The timer's total time is the larger of the placement's useDuration and the smallest
            // fill duration. For example, fills 10 and 5 with useDuration 3 give 5.
            int total = getAdFillTotalTime(adPlaceBean);
            if (total > adPlaceBean.getUseDuration()) {
                adFillBannerBean.setTotalTime(total);
            } else {
                adFillBannerBean.setTotalTime(adPlaceBean.getUseDuration());
            }
            timerBanner.startTimer(adFillBannerBean);
            L.e("BbAd", placeId + "_loadBannerAd_onAdInit");
            adView.get().onAdInit(placeId, timerBanner);
        } else {
            L.i("AdTest", placeId + "_没有banner广告数据: 位置");
            L.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "4、会员无广告");
            L.i("AdTest", "5、没有权限");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadBannerAd_getAdConfigFailed: " + placeId + "_没有banner广告数据");
            onAdAnalyse(placeId, "failed", 2, 0, "无数据（位置）");
            adView.get().getAdConfigFailed("没有banner广告数据");
        }
    }

    /**
     * Requires a container and exactly two placeIds. It uses the first id with stored data, checks
     * the type-7 interstitial config and starts one InterFloatTimer registered under both ids.
     */
    @Override
    public void loadInterFloatAd(AdParamBean adParamBean) throws Exception {
        if (null == adParamBean.getAdContainerView()) {
            ExceptionUtil.throwAdContainerViewNull();
        }
        final int[] placeIds = adParamBean.getPlaceIds();
        if (placeIds == null || 2 != placeIds.length) {
            ExceptionUtil.throwPlaceIdsNull();
        }
        int placeId = adParamBean.getPlaceId();
        AdPlaceBean adPlaceBean = null;
        for (int index : placeIds) {
            timerManager.release(placeId);
            adPlaceBean = AdDataUtil
                    .queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(),
                            index, false);
            if (adPlaceBean != null) {
                break;
            }
        }
        if (adPlaceBean != null) {
            int adType = 7;
            // Parsed with ad type 7. A null result means no usable config, and the load stops.
            final AdFillInterstitialBean adFillInterstitialBean = AdDataUtil.getInterstitialFillConfig(adPlaceBean.getFillConfig(), adType, adParamBean.isAutoClose());
            if (adFillInterstitialBean == null) {
                L.i("AdTest", placeId + "_插屏浮标广告投放配置错误: 无数据");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadInterFloatAd_getAdManagerInterfaceFailed: " + adPlaceBean.getPlaceID() + "_插屏浮标广告投放配置错误");
                onAdAnalyse(placeId, "failed", 5, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(adParamBean.getPlaceId(), "插屏浮标广告投放配置错误");
                return;
            }
            InterFloatTimer timerFloat = new InterFloatTimer(placeId, new TimerCallbackInterface() {

                @Override
                public void preload(int placeId) {
                }

                @Override
                public void initAdManagerInterface(AdParamBean adParamBean) {
                    if (isAttachView()) {
                        initInterFloatAdManagerInterface(adParamBean);
                    }
                }

                @Override
                public void onTimeOut() {
                    onAdTimeOut(placeId);
                }

                @Override
                public void onShowTime(int showTime) {
                    onAdShowTime(placeId, showTime);
                }

                @Override
                public void releaseAdManagerInterface(boolean isOnAdShow) {
                    // The timer serves both ids, so it releases the managers under both.
                    for (int index : placeIds) {
                        if (adManager != null) {
                            adManager.release(index);
                        }
                    }
                }
            });
            timerFloat.startTimer(adFillInterstitialBean);
            for (int index : placeIds) {
                timerManager.add(index, timerFloat);
            }
            L.e("BbAd", placeId + "_loadInterFloatAd_onAdInit");
            adView.get().onAdInit(placeId, timerFloat);
        } else {
            L.i("AdTest", placeId + "_没有插屏浮标广告数据: 位置");
            L.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "4、会员无广告");
            L.i("AdTest", "5、没有权限");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadInterFloatAd_getAdConfigFailed: " + placeId + "_没有插屏浮标广告数据");
            onAdAnalyse(placeId, "failed", 5, 0, "无数据（位置）");
            adView.get().getAdConfigFailed("没有插屏浮标广告数据");
        }
    }

    /**
     * Same shape as loadInterstitialAd without the container or report-ratio steps, and reports
     * failures under place 5.
     */
    @Override
    public void loadInterScreenAd(final AdParamBean adParamBean) throws Exception {
        final int[] placeIds = adParamBean.getPlaceIds();
        if (placeIds == null || 2 != placeIds.length) {
            ExceptionUtil.throwPlaceIdsNull();
        }
        int placeId = adParamBean.getPlaceId();
        AdPlaceBean adPlaceBean = null;
        for (int i : placeIds) {
            timerManager.release(placeId);
            adPlaceBean = AdDataUtil
                    .queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(),
                            i, false);
            if (adPlaceBean != null) {
                break;
            }
        }
        if (adPlaceBean != null) {
            int adType = 7;
            final AdFillInterstitialBean adFillInterstitialBean = AdDataUtil.
                    getInterstitialFillConfig(adPlaceBean.getFillConfig(), adType, adParamBean.isAutoClose());
            if (adFillInterstitialBean == null) {
                L.i("AdTest", placeId + "_插屏（手动关闭）广告投放配置错误: 无数据");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadInterScreenAd_getAdManagerInterfaceFailed: " + adPlaceBean.getPlaceID() + "_插屏（手动关闭）广告投放配置错误");
                onAdAnalyse(placeId, "failed", 5, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(adParamBean.getPlaceId(), "插屏（手动关闭）广告投放配置错误");
                return;
            }
            InterstitialTimer timerInterScreen = new InterstitialTimer(weakReferenceContext.get().getApplicationContext(), placeId, new TimerCallbackInterface() {

                @Override
                public void preload(int placeId) {
                    if (isAttachView()) {
                        // Preload runs only when the placement's config has isPreloading 1. The
                        // shared adParamBean's placeId is overwritten with the id the timer passes
                        // in before preloading.
                        if (1 == adFillInterstitialBean.getIsPreloading()) {
                            adParamBean.setPlaceId(placeId);
                            initPreloadInterScreenAdManagerInterface(adParamBean);
                        } else {
                            L.i("AdTest", placeId + "_预加载插屏（手动关闭）广告失败: 配置");
                            L.i("AdTest", "1、未开启预加载");
                            L.i("AdTest", "------------------------------------------------------------");
                        }
                    }
                }

                @Override
                public void initAdManagerInterface(AdParamBean bean) {
                    // If an auto-close interstitial was destroyed while showing, the flag is
                    // cleared and this round is skipped through onAdFailed. For timer places 3 and
                    // 5 that only restarts the interval timer.
                    if (BbAd.getDefault().isDestroyedOnInterstitialAdShowing() && bean
                            .isAutoClose()) {
                        BbAd.getDefault().setDestroyedOnInterstitialAdShowing(false);
                        L.i("AdTest", placeId + "_获取插屏（手动关闭）广告失败: 插屏（手动关闭）广告展示时退出，下次进入第一次不展示");
                        L.i("AdTest", "------------------------------------------------------------");
                        L.e("BbAd", placeId + "_destroyedOnInterScreenAdShowing");
                        onAdFailed(bean.getPlaceId(), "load");
                    } else {
                        if (isAttachView()) {
                            initInterScreenAdManagerInterface(bean);
                        }
                    }
                }

                @Override
                public void onTimeOut() {
                    onAdTimeOut(placeId);
                }

                @Override
                public void onShowTime(int showTime) {

                }

                @Override
                public void releaseAdManagerInterface(boolean isOnAdShow) {
                    for (int index : placeIds) {
                        if (adManager != null) {
                            adManager.release(index);
                        }
                    }
                }
            });
            int total = getAdFillTotalTime(adPlaceBean);
            if (total > adPlaceBean.getUseDuration()) {
                adFillInterstitialBean.setTotalTime(total);
            } else {
                adFillInterstitialBean.setTotalTime(adPlaceBean.getUseDuration());
            }
            timerInterScreen.startTimer(adFillInterstitialBean);
            for (int index : placeIds) {
                timerManager.add(index, timerInterScreen);
            }
            L.e("BbAd", placeId + "_loadInterScreenAd_onAdInit");
            adView.get().onAdInit(placeId, timerInterScreen);
        } else {
            L.i("AdTest", placeId + "_没有插屏（手动关闭）广告数据: 位置");
            L.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "4、会员无广告");
            L.i("AdTest", "5、没有权限");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadInterScreenAd_getAdConfigFailed: " + placeId + "_没有插屏（手动关闭）广告数据");
            onAdAnalyse(placeId, "failed", 5, 0, "无数据（位置）");
            adView.get().getAdConfigFailed("没有插屏（手动关闭）广告数据");
        }
    }

    /**
     * Requires a container and exactly two placeIds. It uses the first id with stored data, copies
     * its report ratio, checks the type-7 config and starts one InterstitialTimer registered under
     * both ids.
     */
    @Override
    public void loadInterstitialAd(final AdParamBean adParamBean) throws Exception {
        if (null == adParamBean.getAdContainerView()) {
            ExceptionUtil.throwAdContainerViewNull();
        }
        final int[] placeIds = adParamBean.getPlaceIds();
        if (placeIds == null || 2 != placeIds.length) {
            ExceptionUtil.throwPlaceIdsNull();
        }
        int placeId = adParamBean.getPlaceId();
        AdPlaceBean adPlaceBean = null;
        for (int index : placeIds) {
            timerManager.release(placeId);
            adPlaceBean = AdDataUtil
                    .queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(),
                            index, false);
            if (adPlaceBean != null) {
                break;
            }
        }

        if (adPlaceBean != null) {
            float reportRatio = adPlaceBean.getReportRatio();
            L.i("AdTest", placeId + "_广告监测上报比例: " + reportRatio);
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadInterstitialAd_reportRatio: " + placeId + "_" + reportRatio);
            adParamBean.setReportAdSurveyRadio(reportRatio);
            int adType = 7;
            final AdFillInterstitialBean adFillInterstitialBean = AdDataUtil
                    .getInterstitialFillConfig(adPlaceBean.getFillConfig(), adType, adParamBean.isAutoClose());

            if (adFillInterstitialBean == null) {
                L.i("AdTest", placeId + "_贴片广告投放配置错误: 无数据");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadInterstitialAd_getAdManagerInterfaceFailed: " + adPlaceBean.getPlaceID() + "_插屏广告投放配置错误");
                onAdAnalyse(placeId, "failed", 3, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(adParamBean.getPlaceId(), "插屏广告投放配置错误");
                return;
            }

            InterstitialTimer timerInterScreen = new InterstitialTimer(weakReferenceContext.get().getApplicationContext(),
                    placeId, new TimerCallbackInterface() {

                @Override
                public void preload(int placeId) {
                    if (isAttachView()) {
                        if (1 == adFillInterstitialBean.getIsPreloading()) {
                            adParamBean.setPlaceId(placeId);
                            initPreloadInterstitialAdManagerInterface(adParamBean);
                        } else {
                            L.i("AdTest", placeId + "_预加载贴片广告失败: 配置");
                            L.i("AdTest", "1、未开启预加载");
                            L.i("AdTest", "------------------------------------------------------------");
                        }
                    }
                }

                @Override
                public void initAdManagerInterface(AdParamBean bean) {
                    if (BbAd.getDefault().isDestroyedOnInterstitialAdShowing() && bean
                            .isAutoClose()) {
                        BbAd.getDefault().setDestroyedOnInterstitialAdShowing(false);
                        L.i("AdTest", placeId + "_获取贴片广告失败: 贴片广告展示时退出，下次进入第一次不展示");
                        L.i("AdTest", "------------------------------------------------------------");
                        L.e("BbAd", placeId + "_destroyedOnInterstitialAdShowing");
                        onAdFailed(bean.getPlaceId(), "load");
                    } else {
                        if (isAttachView()) {
                            // The report ratio is copied onto the bean the timer hands over, since
                            // the value here was set only on adParamBean.
                            bean.setReportAdSurveyRadio(adParamBean.getReportAdSurveyRadio());
                            initInterstitialAdManagerInterface(bean);
                        }
                    }
                }

                @Override
                public void onTimeOut() {
                    onAdTimeOut(placeId);
                }

                @Override
                public void onShowTime(int showTime) {

                }

                @Override
                public void releaseAdManagerInterface(boolean isOnAdShow) {
                    for (int index : placeIds) {
                        if (adManager != null) {
                            adManager.release(index);
                        }
                    }
                }
            });

            int total = getAdFillTotalTime(adPlaceBean);
            if (total > adPlaceBean.getUseDuration()) {
                adFillInterstitialBean.setTotalTime(total);
            } else {
                adFillInterstitialBean.setTotalTime(adPlaceBean.getUseDuration());
            }
            timerInterScreen.startTimer(adFillInterstitialBean);
            for (int index : placeIds) {
                timerManager.add(index, timerInterScreen);
            }
            L.e("BbAd", placeId + "_loadInterstitialAd_onAdInit");
            adView.get().onAdInit(placeId, timerInterScreen);
        } else {
            L.i("AdTest", placeId + "_没有贴片广告数据: 位置");
            L.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "4、会员无广告");
            L.i("AdTest", "5、没有权限");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadInterstitialAd_getAdConfigFailed: " + placeId + "_没有插屏广告数据");
            onAdAnalyse(placeId, "failed", 3, 0, "无数据（位置）");
            adView.get().getAdConfigFailed("没有插屏广告数据");
        }
    }

    /**
     * Replaces any timer for placeId and, if the placement exists, starts a SimpleTimer whose
     * callback loads a native ad. No fill config is checked at this stage.
     */
    @Override
    public void loadNativeAd(final AdParamBean adParamBean) throws Exception {
        final int placeId = adParamBean.getPlaceId();
        timerManager.release(placeId);
        AdPlaceBean adPlaceBean = AdDataUtil
                .queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(), placeId,
                        false);
        if (adPlaceBean != null) {
            float reportRatio = adPlaceBean.getReportRatio();
            L.i("AdTest", placeId + "_广告监测上报比例: " + reportRatio);
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadNativeAd_reportRatio: " + placeId + "_" + reportRatio);
            adParamBean.setReportAdSurveyRadio(reportRatio);
            SimpleTimer timerNative = new SimpleTimer(new TimerCallbackInterface() {

                @Override
                public void preload(int placeId) {
                }

                @Override
                public void initAdManagerInterface(AdParamBean bean) {
                    if (isAttachView()) {
                        List<AdLoadFailedBean> adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
                        // Loads only while fewer than 3 failures are recorded. After any failure
                        // the preset fill is cleared so getAdFillBean chooses again and skips
                        // fills that already failed.
                        if (adLoadFailedBeanList != null && 3 > adLoadFailedBeanList.size()) {
                            if (adLoadFailedBeanList.size() > 0) {
                                adParamBean.setAdFillBean(null);
                            }
                            initNativeAdManagerInterface(adParamBean);
                        }
                    }
                }

                @Override
                public void onTimeOut() {

                }

                @Override
                public void onShowTime(int showTime) {

                }

                @Override
                public void releaseAdManagerInterface(boolean isOnAdShow) {
                    if (adManager != null) {
                        adManager.release(placeId);
                    }
                }
            });
            timerManager.add(placeId, timerNative);
            timerNative.startTimer(null);
        } else {
            L.i("AdTest", placeId + "_没有原生广告数据: 位置");
            L.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "4、会员无广告");
            L.i("AdTest", "5、没有权限");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadSplashAd_getAdConfigFailed: " + placeId + "_没有原生广告数据");
            onAdAnalyse(placeId, "failed", 4, 0, "无数据（位置）");
            adView.get().getAdConfigFailed("没有原生广告数据");

        }
    }

    /**
     * Starts a SimpleTimer without looking up the placement first. Its callback allows up to 4
     * recorded failures before it stops retrying.
     */
    @Override
    public void loadRewardAd(final AdParamBean adParamBean) throws Exception {
        final int placeId = adParamBean.getPlaceId();
        timerManager.release(placeId);
        SimpleTimer timerReward = new SimpleTimer(new TimerCallbackInterface() {

            @Override
            public void preload(int placeId) {
            }

            @Override
            public void initAdManagerInterface(AdParamBean bean) {
                if (isAttachView()) {
                    List<AdLoadFailedBean> adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
                    if (adLoadFailedBeanList != null) {
                        L.e("BbAd", placeId + "_loadRewardAd_initAdManagerInterface: " + placeId + "_" + adLoadFailedBeanList.size());
                        if (5 > adLoadFailedBeanList.size()) {
                            initRewardAdManagerInterface(adParamBean);
                        }
                    }
                }
            }

            @Override
            public void onTimeOut() {

            }

            @Override
            public void onShowTime(int showTime) {

            }

            @Override
            public void releaseAdManagerInterface(boolean isOnAdShow) {
                if (adManager != null) {
                    adManager.release(placeId);
                }
            }
        });
        timerManager.add(placeId, timerReward);
        timerReward.startTimer(null);
    }

    /**
     * Requires a container, replaces any timer for placeId, and copies the report ratio and
     * isPostView flag from the stored placement. It checks the splash config, then starts a
     * SplashTimer limited to the seconds the timeout count has left.
     */
    @Override
    public void loadSplashAd(final AdParamBean adParamBean) throws Exception {
        if (null == adParamBean.getAdContainerView()) {
            ExceptionUtil.throwAdContainerViewNull();
        }
        L.e("BbAd", "loadSplashAd_showTime: " + showTime);
        final int placeId = adParamBean.getPlaceId();
        timerManager.release(placeId);
        AdPlaceBean adPlaceBean = AdDataUtil
                .queryAdPlaceBean(weakReferenceContext.get().getApplicationContext(), placeId,
                        false);
        if (adPlaceBean != null) {
            float reportRatio = adPlaceBean.getReportRatio();

            L.i("AdTest", placeId + "_广告监测上报比例: " + reportRatio);
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadSplashAd_reportRatio: " + placeId + "_" + reportRatio);

            adParamBean.setReportAdSurveyRadio(reportRatio);
            adParamBean.setPostAdAnalyse(1 == adPlaceBean.getIsPostView());
            if (AdDataUtil.getSplashFillConfig(adPlaceBean.getFillConfig()) == null) {
                L.i("AdTest", placeId + "_闪屏广告投放配置错误: 无数据/展示时间<=0");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadSplashAd_getAdManagerInterfaceFailed: " + placeId + "_闪屏广告投放配置错误");
                onAdAnalyse(placeId, "failed", 1, 0, "无数据（配置）");
                adView.get().getAdManagerInterfaceFailed(placeId, "闪屏广告投放配置错误");
                return;
            }
            // showTime has already been consumed by the config request, so the splash waits
            // SHOWTIME - showTime seconds; for example, 5 - 3 = 2.
            SplashTimer timerSplash = new SplashTimer(SHOWTIME - showTime, new TimerCallbackInterface() {

                @Override
                public void preload(int placeId) {
                }

                @Override
                public void initAdManagerInterface(AdParamBean bean) {
                    if (isAttachView()) {
                        List<AdLoadFailedBean> adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
                        // Allows one retry: fewer than 2 recorded failures loads again. Otherwise
                        // the view is told directly and the timer and manager are released.
                        if (adLoadFailedBeanList != null && 2 > adLoadFailedBeanList.size()) {
                            initSplashAdManagerInterface(adParamBean);
                        } else {
                            L.e("BbAd", "loadSplashAd_onAdFailed: " + placeId + "_次数");
                            adView.get().onAdFailed(placeId, "load");
                            releaseAdManagerInterface(false);
                        }
                    }
                }

                @Override
                public void onTimeOut() {
                    if (isAttachView()) {
                        L.i("AdTest", placeId + "_获取闪屏广告失败: 超时");
                        L.i("AdTest", "1、头条闪屏第2次拉取回调很慢，基本无效");
                        L.i("AdTest", "------------------------------------------------------------");
                        L.e("BbAd", "loadSplashAd_getAdManagerInterfaceFailed: " + placeId + "_超时");
                        onAdAnalyse(placeId, "failed", 1, 0, "超时（请求后）");
                        // On timeout the view is dismissed with status 4 and both the timer and
                        // the manager for placeId are freed.
                        adView.get().onAdDismiss(placeId, 4);
                        releaseAdManagerInterface(false);
                    }
                }

                @Override
                public void onShowTime(int showTime) {

                }

                @Override
                public void releaseAdManagerInterface(boolean isOnAdShow) {
                    if (timerManager != null) {
                        timerManager.release(placeId);
                    }
                    if (adManager != null) {
                        adManager.release(placeId);
                    }
                }
            });
            timerManager.add(placeId, timerSplash);
            timerSplash.startTimer(null);
        } else {
            L.i("AdTest", placeId + "_没有闪屏广告数据: 位置");
            L.i("AdTest", "1、无广告信息（广告位置ID不正确、广告位置关闭、广告开关的版本不正确）");
            L.i("AdTest", "2、投放配置不正确（受注册/访问天数限制，一般为新注册手机）");
            L.i("AdTest", "3、广告配置不正确（无填充/投放权重<=0/网络受限制（包括无网络）/渠道受限制（包括新渠道）/版本不正确）");
            L.i("AdTest", "4、会员无广告");
            L.i("AdTest", "5、没有权限");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "loadSplashAd_getAdConfigFailed: " + placeId + "_没有闪屏广告数据");
            onAdAnalyse(placeId, "failed", 1, 0, "无数据（位置）");
            adView.get().getAdConfigFailed("没有闪屏广告数据");
        }
    }

    @Override
    public void onAccountClick(int accountID, String accountRegion) {
        if (isAttachView()) {
            adView.get().onAccountClick(accountID, accountRegion);
        }
    }

    /**
     * Releases every timer and manager but keeps both registries, unlike detachView, so later
     * loads still work.
     */
    @Override
    public void onAccountDetachView() {
        if (isAttachView()) {
            adView.get().onAccountDetachView();
        }
        timerManager.releaseAll();
        adManager.releaseAll();
    }

    /**
     * Forwards to the view, translating the manufacturer id to a platform name with
     * AdConstantUtil.
     */
    @Override
    public void onAdAnalyse(@NonNull int status, @NonNull String failedType, @NonNull int place,
            int technologyManufactureID, @NonNull String failedMsg) {
        if (isAttachView()) {
            adView.get()
                    .onAdAnalyse(status, failedType, place, AdConstantUtil.getPlatformName(technologyManufactureID), failedMsg);

        }
    }

    @Override
    public void onAdClick(@NonNull int place, int clickType, String clickInfo) {
        if (isAttachView()) {
            adView.get().onAdClick(place, clickType, clickInfo);
        }
    }

    @Override
    public void onAdClickParentCheck(int position, CommonDialogInterface commonDialogInterface) {
        if (isAttachView()) {
            adView.get().onAdClickParentCheck(position, commonDialogInterface);
        }
    }

    /**
     * For timers of place type 3 or 5, dismissing an ad starts their interval timer before the
     * view hears of it.
     */
    @Override
    public void onAdDismiss(@NonNull int place, int status) {
        if (isAttachView()) {
            TimerManagerInterface timerManagerInterface = timerManager.get(place);
            if (timerManagerInterface != null && (3 == timerManagerInterface.getPlace() || 5 == timerManagerInterface.getPlace())) {
                timerManagerInterface.runIntervalTimer();
            }
            adView.get().onAdDismiss(place, status);
        }
    }

    /**
     * The id looks up the timer, and the timer's place type decides the reaction. Types 1, 2 and 4
     * ask the timer to load again; types 3 and 5 restart the interval. Only type 1 hides the
     * failure from the view, because its retry is reported separately.
     */
    @Override
    public void onAdFailed(@NonNull int place, @NonNull String failedType) {
        if (isAttachView()) {
            boolean isOnAdFailed = false;
            TimerManagerInterface timerManagerInterface = timerManager.get(place);
            if (timerManagerInterface != null) {
                switch (timerManagerInterface.getPlace()) {
                    case 1:
                        isOnAdFailed = true;
                        timerManagerInterface.initAdManagerInterface(null);
                        break;
                    case 2:
                        timerManagerInterface.initAdManagerInterface(null);
                        break;
                    case 3:
                        timerManagerInterface.runIntervalTimer();
                        break;
                    case 4:
                        timerManagerInterface.initAdManagerInterface(null);
                        break;
                    case 5:
                        timerManagerInterface.runIntervalTimer();
                        break;
                }
            }
            if (!isOnAdFailed) {
                adView.get().onAdFailed(place, failedType);
            }
        }
    }

    @Override
    public void onAdFinish(int place, int status, String url) {
        if (isAttachView()) {
            adView.get().onAdFinish(place, status, url);
        }
    }

    @Override
    public void onAdLoad(@NonNull int place, List<AdBean> response) {
        if (isAttachView()) {
            adView.get().onAdLoad(place, response);
        }
    }

    /**
     * A shown type-1 ad stops its timer, so the splash timeout cannot dismiss it.
     */
    @Override
    public void onAdShow(int place) {
        if (isAttachView()) {
            TimerManagerInterface timerManagerInterface = timerManager.get(place);
            if (timerManagerInterface != null && 1 == timerManagerInterface.getPlace()) {
                timerManagerInterface.stopTimer();
            }
            adView.get().onAdShow(place);
        }
    }

    @Override
    public void onAdShowTime(@NonNull int place, int second) {
        if (isAttachView()) {
            adView.get().onAdShowTime(place, second);
        }
    }

    @Override
    public void onAdTimeOut(int place) {
        if (isAttachView()) {
            adView.get().onAdTimeOut(place);
        }
    }

    @Override
    public void onAdTurnToWebView(int adPlaceID, String packageName, String url) {
        if (isAttachView()) {
            adView.get().onAdTurnToWebView(adPlaceID, packageName, url);
        }
    }

    /**
     * Called from ad managers with no view check; only a type-2 timer for the id starts a preload.
     */
    @Override
    public void onAdUsePreload(int placeId) {
        TimerManagerInterface timerManagerInterface = timerManager.get(placeId);
        if (timerManagerInterface != null && 2 == timerManagerInterface.getPlace()) {
            timerManagerInterface.preload(placeId);
        }
    }

    @Override
    public void onAdVideoComplete(int adPlaceID, int setTimerCurrentTime, int adType) {
        if (isAttachView()) {
            adView.get().onAdVideoComplete(adPlaceID, setTimerCurrentTime, adType);
        }
    }

    @Override
    public void onAdVideoContainerClick(int adPlaceID, int setTimerCurrentTime, int adType) {
        if (isAttachView()) {
            adView.get().onAdVideoContainerClick(adPlaceID, setTimerCurrentTime, adType);
        }
    }

    @Override
    public void onAdVideoHintClick(int adPlaceID, int setTimerCurrentTime, int adType) {
        if (isAttachView()) {
            adView.get().onAdVideoHintClick(adPlaceID, setTimerCurrentTime, adType);
        }
    }

    @Override
    public void onAdVideoPrepared(int adPlaceID, int setTimerCurrentTime, int adType) {
        if (isAttachView()) {
            adView.get().onAdVideoPrepared(adPlaceID, setTimerCurrentTime, adType);
        }
    }

    @Override
    public void onAdVideoProgressChanged(int adPlaceID, int adType, int currentProgress) {
        if (isAttachView()) {
            adView.get().onAdVideoProgressChanged(adPlaceID, adType, currentProgress);
        }
    }

    @Override
    public void onAppClick(@NonNull int adplaceID, String packageName, String startPage,
            String onlineUrl, String downloadKey, String downloadPage,
            String downloadUrl, AdBean.AdListener adListener) {
        if (isAttachView()) {
            adView.get().onAppClick(adplaceID, packageName, startPage, onlineUrl, downloadKey,
                    downloadPage, downloadUrl, adListener);
        }
    }

    @Override
    public void onAppletClick(@NonNull int adplaceID, String appletId, String appletUrl) {
        if (isAttachView()) {
            adView.get().onAppletClick(adplaceID, appletId, appletUrl);
        }
    }

    @Override
    public void onDialogShow(int adPlaceID, Dialog dialog, CommonDialogInterface commonDialogInterface) {
        if (isAttachView()) {
            adView.get().onDialogShow(adPlaceID, dialog, commonDialogInterface);
        }
    }

    @Override
    public void onAdAnalyse(@NonNull String failedType, @NonNull int place, int technologyManufactureID,
            @NonNull Throwable throwable) {
        if (isAttachView()) {
            adView.get()
                    .onAdAnalyse(failedType, place, AdConstantUtil.getPlatformName(technologyManufactureID), throwable);
        }
    }

    @Override
    public void onAdShow(int place, AdParamBean adParamBean) {
        if (isAttachView()) {
            adView.get().onAdShow(place, adParamBean);
        }
    }

    /**
     * Orders fills with a non-zero level ascending and puts level 0 last. For example, levels 0, 2
     * and 1 sort to 1, 2, 0.
     */
    private class FillLevelComparator implements Comparator<AdFillBean> {

        @Override
        public int compare(AdFillBean o1, AdFillBean o2) {
            return compareLevelAndRepair(o1.getFillLevel(), o2.getFillLevel(), o1.getIsRepairCount());
        }

        /**
         * Equal levels are ordered by the left item's isRepairCount alone: 1 puts it first,
         * anything else puts it after.
         */
        private int compareLevelAndRepair(int leftLevel, int rightLevel, int isRepair) {
            if (leftLevel < rightLevel) {
                if (leftLevel == 0) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (leftLevel == rightLevel) {
                if (1 == isRepair) {
                    return -1;
                } else {
                    return 1;
                }
            } else {
                if (rightLevel == 0) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }
}
