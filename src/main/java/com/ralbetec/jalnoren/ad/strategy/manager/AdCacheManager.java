/*
 * Keeps an in-process cache of loaded ad results and picks the best cached entry for a placement
 * and scene. The main map is keyed first by placement and scene, then by ad unit id and hybrid
 * type. addCache stores one AdCacheBean per unit. The lookups walk the placement's configured unit
 * list and keep the entries that pass isLoaded. getAdCacheBeanWithPriceAndWeight then ranks them
 * through getMaxPriceList, settles ties by bidding type or a weighted random pick, and sets a
 * second price on the winner; when nothing is found and the placement allows it, lookups fall back
 * to other placements. Two further maps hold entries for tracking, saved and taken independently
 * of the main cache, and clearCache drops all three for a placement.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc 缓存
 *          key:placementId + scene，
 *          key2:adUnitId + hybridType，值为AdCacheBean，包括AdUnit和广告平台的广告信息
 */
public class AdCacheManager {
    /**
     * Outer key is placement id plus scene, and the inner key is unit id plus hybrid type. Each
     * inner map holds at most one entry per unit key, so a later addCache for the same unit
     * replaces the earlier entry.
     */
    private volatile ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<Key, AdCacheBean>> cacheMap = new ConcurrentHashMap<>();
    //索引信息
    private ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdNativeBean, AdCacheBean>> cacheMapForTrackingInfoForNative = new ConcurrentHashMap<>();
    /**
     * Tracking entries saved without a native bean live here, keyed like the main cache. Entries
     * saved with a native bean go into the map above, keyed by that bean. Neither map is read by
     * the ranking code; only the tracking save and remove methods and clearCache touch them.
     */
    private ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<Key, AdCacheBean>> cacheMapForTrackingInfo = new ConcurrentHashMap<>();

    private static final String TAG = "Cache";
    /**
     * Created lazily on first getInstance call. Because getInstance is synchronized on the class,
     * concurrent first calls still yield a single instance.
     */
    private static AdCacheManager sIntance = null;
    private AdCacheManager() {}
    public static synchronized AdCacheManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdCacheManager();
        }
        return sIntance;
    }

    /**
     * Two keys are equal only when both the unit id and the hybrid type match, so one unit id
     * cached under two hybrid types gives two separate entries. A null unit id is allowed by
     * Objects.equals. The fields are public and mutable, and hashCode depends on both, so changing
     * either after the key is put into a map leaves that entry unreachable.
     */
    public static class Key{
        public String adUnitId;
        public int hybridType;

        public Key(String adUnitId, int hybridType){
            this.adUnitId = adUnitId;
            this.hybridType = hybridType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Key key = (Key) o;
            return hybridType == key.hybridType && Objects.equals(adUnitId, key.adUnitId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(adUnitId, hybridType);
        }
    }

    /**
     * 保存填充过的adUnit的缓存
     */
    public void addCache(String placementId, String scene, BaseHelper baseHelper, AdParam.Base param, AdPlacement.AdUnit adUnit, long cacheTime, List<AdNativeBean> adNativeBeans) {
        // The whole insert holds the instance lock, so the check-then-create of the inner map
        // below cannot race with the other synchronized methods.
        synchronized (this) {
            ConcurrentHashMap<Key, AdCacheBean> adCacheBeanMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            // The unit already bound to the helper wins over the passed one, and the cache key is
            // taken from it. The passed unit is attached only when the helper has none yet, so the
            // key always matches the helper's unit.
            AdPlacement.AdUnit handledAdUnit = baseHelper.getAdUnit();
            if (handledAdUnit == null) {
                baseHelper.setAdUnit(adUnit);
            } else {
                adUnit = handledAdUnit;
            }
            // The inner map is created on the first add for this placement and scene.
            if (adCacheBeanMap == null) {
                adCacheBeanMap = new ConcurrentHashMap<>();
                cacheMap.put(new AdPlacementManager.BaseAdManagerKey(placementId, scene), adCacheBeanMap);
            }
            AdCacheBean adCacheBean = new AdCacheBean();
            adCacheBean.setParam(param);
            adCacheBean.setBaseHelper(baseHelper);
            // The stored time is the moment of caching, not of loading.
            adCacheBean.setUpdateTime(System.currentTimeMillis());
            adCacheBean.setCacheTime(cacheTime);
            adCacheBean.setAdObjectList(adNativeBeans);
            // Any earlier entry under the same unit key is overwritten.
            adCacheBeanMap.put(new Key(adUnit.unitId, adUnit.getHybridType()), adCacheBean);
        }
    }

    /**
     * An empty placement id removes nothing from any of the three maps, even if a key with that id
     * exists.
     */
    public void clearCache(String placementId, String scene) {
        synchronized (this) {
            AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
            if (!TextUtils.isEmpty(placementId) && cacheMap.containsKey(key)) {
                cacheMap.remove(key);
            }
            if (!TextUtils.isEmpty(placementId) && cacheMapForTrackingInfoForNative.containsKey(key)) {
                cacheMapForTrackingInfoForNative.remove(key);
            }
            if (!TextUtils.isEmpty(placementId) && cacheMapForTrackingInfo.containsKey(key)) {
                cacheMapForTrackingInfo.remove(key);
            }
        }
    }

    /**
     * The own placement is tried first. Other placements are scanned, with the requested scene,
     * only when nothing is found here and the placement config exists and does not disable
     * cross-placement use. A missing config therefore means no fallback.
     */
    public AdCacheBean getCache(String placementId, String scene) {
        synchronized (this) {
            AdCacheBean adCacheBean = getCacheFromPlacementId(placementId, scene);
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
            if ((adPlacement != null && !adPlacement.isDisableCacheInOtherPlacement()) && adCacheBean == null) {
                LogUtil.eP(placementId, () -> "getCacheFromOtherPlacementId");
                adCacheBean = getCacheFromOtherPlacementId(placementId, scene);
            }
            return adCacheBean;
        }
    }

    /**
     * Looks up one specific unit rather than ranking. Unlike getCache, its fallback scans every
     * cached placement under that key's own scene. The method takes no lock itself, but each
     * helper it calls does.
     */
    public AdCacheBean queryCacheIfExist(String placementId, AdPlacement.AdUnit adUnit, String scene) {
        AdCacheBean adCacheBean = getCacheFromPlacementIdAndAdUnit(placementId, scene, adUnit);
        AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
        if ((adPlacement != null && !adPlacement.isDisableCacheInOtherPlacement()) && adCacheBean == null) {
            adCacheBean = getCacheFromOtherPlacementIdAndAdUnit(placementId, adUnit);
        }
        return adCacheBean;
    }

    /**
     * Same as the public overload with bidding units included.
     */
    private AdCacheBean getCacheFromPlacementId(String placementId, String scene) {
        return getCacheFromPlacementId(placementId, false, scene);
    }

    /**
     * Returns null when the id is empty, the placement has no config, nothing was cached for it,
     * or no entry is loaded. Otherwise it returns the ranked winner. With ignoreBiddingUnit set,
     * units whose bidding type is 2 are skipped.
     */
    public AdCacheBean getCacheFromPlacementId(String placementId, boolean ignoreBiddingUnit, String scene) {
        synchronized (this) {
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId placementId empty");
                return null;
            }
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);//请求过的adPlacement
            if (adPlacement == null) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId adPlacement is null");
                return null;
            }
            ConcurrentHashMap<Key, AdCacheBean> adCacheBeanMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (adCacheBeanMap == null) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId adCacheInfoMap is null");
                return null;
            }
            // The config list is copied so that iterating it does not depend on later changes to
            // the placement's list.
            List<AdPlacement.AdUnit> adUnitList = new ArrayList<>();//地址
            if (adPlacement.getAdUnitList() != null) {
                adUnitList.addAll(adPlacement.getAdUnitList());
            }
            List<AdCacheBean> availableAdCache = new ArrayList<>();//存在符合条件的缓存
            Map<AdPlacement.AdUnit, AdCacheBean> adCacheBeanWithAdUnitMap = new HashMap<>();//Map<广告地址，缓存信息>
            // Only units still listed in the placement config are looked up. Cached entries for
            // other units stay in the map but are ignored here.
            if (!adUnitList.isEmpty()){
                for (int i = 0; i < adUnitList.size(); i++) {
                    AdPlacement.AdUnit adUnit = adUnitList.get(i);
                    if (adUnit != null && !(ignoreBiddingUnit && adUnit.getBiddingType() == 2)) {
                        Key key = new Key(adUnit.unitId, adUnit.getHybridType());//广告地址+ type
                        AdCacheBean adCacheInfo = adCacheBeanMap.containsKey(key) ? adCacheBeanMap.get(key) : null;//符合条件的缓存
                        if (adCacheInfo != null) {
                            // Entries that fail isLoaded are skipped but left in the map.
                            if (adCacheInfo.isLoaded(placementId)) {
                                adCacheBeanWithAdUnitMap.put(adUnit, adCacheInfo);
                                availableAdCache.add(adCacheInfo);
                            } else {
                                LogUtil.iP(placementId, TAG, () -> "getCacheFromPlacementId adCacheInfo.isLoaded() false");
                            }
                        }
                    }
                }
            }
            Pair<AdCacheBean, List<AdCacheBean>> transformPair = getAdCacheBeanWithPriceAndWeight(placementId, availableAdCache, adCacheBeanWithAdUnitMap);
            if (transformPair != null) {
                return transformPair.first;
            }
            return null;
        }
    }


    /**
     * 根据优先级、价格（以及bidding类型或权重）选出最优的缓存，并设置二价
     * @param adUnitWithAdCacheBeanMap
     * @return 最优的缓存 + 排序过的缓存list
     */
    @Nullable
    private Pair<AdCacheBean, List<AdCacheBean>> getAdCacheBeanWithPriceAndWeight(String placementId, List<AdCacheBean> availableAdCache, Map<AdPlacement.AdUnit, AdCacheBean> adUnitWithAdCacheBeanMap) {
        // No candidates gives null. A single candidate is returned with its second price left
        // unchanged.
        if (availableAdCache.isEmpty()) {
            LogUtil.iP(placementId, TAG, () -> "getAdCacheBeanWithPriceAndWeight availableAdCache.isEmpty()");
            return null;
        } else if (availableAdCache.size() == 1) {
            if (availableAdCache.get(0) != null && availableAdCache.get(0).getBaseHelper() != null && availableAdCache.get(0).getBaseHelper().getAdUnit() != null) {
                LogUtil.iP(placementId, TAG, () -> "getAdCacheBeanWithPriceAndWeight availableAdCache.size() == 1,adUnit:" + availableAdCache.get(0).getBaseHelper().getAdUnit());
            }
            return new Pair<>(availableAdCache.get(0), availableAdCache);
        }

        //填充过---根据优先级以及价格进行选择
        List<AdPlacement.AdUnit> adUnitList = new ArrayList<>();//优先级和价格最高的地址
        List<AdCacheBean> adCacheBeanList = new ArrayList<>();//符合条件和的缓存
        List<AdCacheBean> bestInfo = new ArrayList<>();//排序过的链接list
        // After this call adUnitList and adCacheBeanList are parallel lists of the top tier, with
        // the same index meaning the same unit, and bestInfo holds every candidate sorted by
        // priority and price.
        getMaxPriceList(adUnitWithAdCacheBeanMap, adUnitList, adCacheBeanList, bestInfo);

        if (LogUtil.isDebug()) {
            for (AdCacheBean adCacheBean : bestInfo) {
                if (adCacheBean != null && adCacheBean.getBaseHelper() != null && adCacheBean.getBaseHelper().getAdUnit() != null) {
                    LogUtil.iP(placementId, "per", () -> "getAdCacheBeanWithPriceAndWeight high price adUnit:" + adCacheBean.getBaseHelper().getAdUnit());
                }
            }
        }

        // The head of the sorted list is the sort winner, which may differ from the tier.
        AdCacheBean adCacheBean = bestInfo.get(0);//排序过的缓存info
        if (adCacheBean != null) {
            // The tier and the sort can disagree. The tier prefers a MANGGUO unit on an exact
            // priority and price tie and excludes units with priority below 0, while the sort
            // ignores provider and keeps map order on ties. For example, a non-MANGGUO unit A and
            // a MANGGUO unit B, both at priority 0 and price 2.0, give the tier [B]. If A comes
            // first in map order, the sorted head is A, so the index is -1.
            int index = adCacheBeanList.indexOf(adCacheBean);//排在首位的缓存是否在最高的一档里
            if (index != -1) {//如果排序第一个的缓存在 当前请求还留着
                // With a single tier member, that member wins and its second price is the price of
                // the next sorted entry.
                if (adCacheBeanList.size() == 1) {//如果处理过之后缓存个数就一个，处理一下二价就结束了
                    if (bestInfo.size() > 1) {
                        AdCacheBean secondAditCacheBean = bestInfo.get(1);
                        adCacheBean.setSecondPrice(secondAditCacheBean == null || secondAditCacheBean.getBaseHelper() == null || secondAditCacheBean.getBaseHelper().getAdUnit() == null ? 0 : secondAditCacheBean.getBaseHelper().getAdUnit().getPrice());
                    }
                    return new Pair<>(adCacheBean, bestInfo);
                } else {//如果处理过之后缓存个数不是一个，优先取bidding的，否则按权重选择
                    boolean hasBiddingC2CInbestInfo = false;
                    AdCacheBean allBiddingC2CAdCache = null;
                    // The first tier entry with bidding type 2 wins outright, without weighting.
                    // If an entry has no helper or unit, the exception is printed and that entry
                    // is skipped.
                    for (AdCacheBean cacheBean : adCacheBeanList) {
                        try {
                            if (cacheBean.getBaseHelper().getAdUnit().getBiddingType() == 2) {
                                allBiddingC2CAdCache = cacheBean;
                                hasBiddingC2CInbestInfo = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!hasBiddingC2CInbestInfo) {
                        // With no bidding entry in the tier, a weighted random pick among the
                        // tier's units chooses the winner.
                        allBiddingC2CAdCache = getAdCacheWithWeight(placementId, adUnitList, adCacheBeanList);
                    }
                    //二价
                    AdCacheBean secondAditCacheBean = null;
                    // This assumes the tier fills the head of the sorted list and takes the first
                    // entry after it. For example, a tier of 2 inside 4 candidates gives
                    // bestInfo[2]. When every candidate is in the tier, bestInfo[1] is used
                    // instead, which is a tied peer.
                    if (bestInfo.size() > adCacheBeanList.size() && adCacheBeanList.size() > 1) {
                        secondAditCacheBean = bestInfo.get(adCacheBeanList.size());
                    } else if (bestInfo.size() > 1) {
                        secondAditCacheBean = bestInfo.get(1);
                    }
                    // A missing second entry, helper or unit gives a second price of 0.
                    allBiddingC2CAdCache.setSecondPrice(secondAditCacheBean == null || secondAditCacheBean.getBaseHelper() == null || secondAditCacheBean.getBaseHelper().getAdUnit() == null ? 0 : secondAditCacheBean.getBaseHelper().getAdUnit().getPrice());

                    return new Pair<>(allBiddingC2CAdCache, bestInfo);
                }
            } else { //如果填充的第一个在排序当中不存在，直接取第一个（异常情况）
                if (bestInfo.size() > 1) {
                    AdCacheBean secondAditCacheBean = bestInfo.get(1);
                    adCacheBean.setSecondPrice(secondAditCacheBean == null || secondAditCacheBean.getBaseHelper() == null || secondAditCacheBean.getBaseHelper().getAdUnit() == null ? 0 : secondAditCacheBean.getBaseHelper().getAdUnit().getPrice());
                }
                return new Pair<>(adCacheBean, bestInfo);
            }
        }
        // Reached only when the sorted head itself is null.
        return null;
    }

    /**
     *
     * @param placementId
     * @param adUnitList              优先级和价格最高的地址
     * @param adCacheBeanList         符合条件的缓存List
     * @return                        按权重随机选中的缓存
     */
    public static AdCacheBean getAdCacheWithWeight(String placementId, List<AdPlacement.AdUnit> adUnitList, List<AdCacheBean> adCacheBeanList) {
        // Depends on the two lists being index-parallel, as getMaxPriceList builds them. Returns
        // null when the picked unit is absent from the list or the bean list is too short for its
        // index.
        AdPlacement.AdUnit adUnit = new WeightHelper<AdPlacement.AdUnit>().getRandomWithWeight(adUnitList);
        int index = adUnitList.indexOf(adUnit);
        if (index > -1 && adCacheBeanList.size() > index) {
            LogUtil.iP(placementId, TAG, () -> "getAdCacheWithWeight adUnit:" + adCacheBeanList.get(index));
            return adCacheBeanList.get(index);
        }
        LogUtil.iP(placementId, TAG, () -> "getAdCacheWithWeight adUnit is null,index:" + index + ",availablAdCache.size():" + adCacheBeanList.size());
        return null;
    }

    /**
     * Scans placement configs, not cache keys, and passes the requested scene to each. The first
     * loaded winner found is returned, so which placement wins follows the map's iteration order.
     * The nested synchronized calls work because Java monitors are reentrant.
     */
    private AdCacheBean getCacheFromOtherPlacementId(String placementId, String scene) {
        synchronized (this) {
            // 从其他PlacementId查找广告
            ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, AdPlacement> adPlacementMap = AdPlacementManager.getInstance().getAdPlacementMap();
            if (adPlacementMap == null) {
                return null;
            }
            Set<AdPlacementManager.BaseAdManagerKey> keySet = adPlacementMap.keySet();
            for (AdPlacementManager.BaseAdManagerKey key : keySet) {
                String id = key.placementId;
                // Every key with the same placement id is skipped, whatever its scene.
                if (id != null && !id.equals(placementId)) {
                    AdCacheBean adCacheBean = getCacheFromPlacementId(id, scene);
                    if (adCacheBean != null) {
                        LogUtil.iP(placementId, TAG, () -> "getCacheFromOtherPlacementId adCacheBean:" + adCacheBean);
                        return adCacheBean;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Iterates the cache's own keys and uses each key's scene, so an entry cached under any scene
     * of another placement can match.
     */
    private AdCacheBean getCacheFromOtherPlacementIdAndAdUnit(String placementId, AdPlacement.AdUnit adUnit) {
        synchronized (this) {
            // 从其他PlacementId查找广告
            Set<AdPlacementManager.BaseAdManagerKey> keySet = cacheMap.keySet();
            for (AdPlacementManager.BaseAdManagerKey key : keySet) {
                String id = key.placementId;
                String scene = key.scene;
                if (id != null && !id.equals(placementId)) {
                    AdCacheBean adCacheBean = getCacheFromPlacementIdAndAdUnit(id, scene, adUnit);
                    if (adCacheBean != null) {
                        LogUtil.iP(placementId, TAG, () -> "getCacheFromOtherPlacementIdAndAdUnit adCacheBean:" + adCacheBean);
                        return adCacheBean;
                    }
                }
            }
            return null;
        }
    }

    /**
     * An exact unit lookup. Returns null for a null unit or unit id, a missing inner map, an
     * absent entry, or an entry that fails isLoaded.
     */
    private AdCacheBean getCacheFromPlacementIdAndAdUnit(String placementId, String scene, AdPlacement.AdUnit adUnit) {
        synchronized (this) {
            if (adUnit == null || adUnit.unitId == null) {
                return null;
            }
            ConcurrentHashMap<Key, AdCacheBean> adCacheBeanMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            AdCacheBean adCacheBean = adCacheBeanMap == null ? null : adCacheBeanMap.get(new Key(adUnit.unitId, adUnit.getHybridType()));
            if (adCacheBean == null || !adCacheBean.isLoaded(placementId)) {
                return null;
            }
            return adCacheBean;
        }
    }

    /**
     * 获取当前Map中，包含 优先级 和 价格 最大值的 缓存
     * @param adUnitWithAdCacheBeanMap
     * @param adUnitToBeReturned 返回的前几名的adUnit
     * @param adCacheBeanToBeReturned
     * @param adCacheBeanList
     */
    public static void getMaxPriceList(Map<AdPlacement.AdUnit, AdCacheBean> adUnitWithAdCacheBeanMap, List<AdPlacement.AdUnit> adUnitToBeReturned, List<AdCacheBean> adCacheBeanToBeReturned, List<AdCacheBean> adCacheBeanList) {
        // Keeps a running best tier in one pass, starting from priority 0 and price -1, so units
        // with priority below 0 never enter the tier. The tier's membership depends on HashMap
        // iteration only through the MANGGUO tie rule.
        float firstPrice = -1;
        int priority = 0;
        AdProviderType adProviderType = null;
        for (AdPlacement.AdUnit adunit : adUnitWithAdCacheBeanMap.keySet()) {
            // A unit is better when its priority is higher, or its priority is the same and its
            // price is higher, or both are the same and it is MANGGUO while the current best is
            // not. For example, with units A(0, 1.0), B(0, 2.0) and C(0, 2.0, non-MANGGUO) in that
            // order, the tier goes [A], then [B], then [B, C].
            boolean isBetter = (adunit.getPriority() > priority) || (adunit.getPriority() == priority && ((adunit.getPrice() > firstPrice) || (adunit.getPrice() == firstPrice && adProviderType != AdProviderType.MANGGUO && adunit.getAdProviderType() == AdProviderType.MANGGUO)));
            // A unit ties when priority and price match exactly and both or neither are MANGGUO. A
            // non-MANGGUO unit arriving after a MANGGUO best at the same price is dropped.
            boolean isEqual = adunit.getPriority() == priority && adunit.getPrice() == firstPrice && ((adProviderType != AdProviderType.MANGGUO && adunit.getAdProviderType() != AdProviderType.MANGGUO) || (adProviderType == AdProviderType.MANGGUO && adunit.getAdProviderType() == AdProviderType.MANGGUO));
            // A better unit clears both output lists and raises the bar before it is appended
            // below.
            if (isBetter) {  //价格更高
                adUnitToBeReturned.clear();
                adCacheBeanToBeReturned.clear();
                firstPrice = adunit.getPrice();
                adProviderType = adunit.getAdProviderType();
                priority = adunit.getPriority();
            } else if (!isEqual) {
                continue;
            }
            // Both lists are appended together, which keeps them index-parallel for
            // getAdCacheWithWeight.
            adUnitToBeReturned.add(adunit);
            adCacheBeanToBeReturned.add(adUnitWithAdCacheBeanMap.get(adunit));
        }

        //----计算排名----
        List<AdPlacement.AdUnit> bestAdUnit = new ArrayList<>();
        // The sort covers every candidate, not just the tier.
        bestAdUnit.addAll(adUnitWithAdCacheBeanMap.keySet());
        // Collections.sort is stable, so units that compare equal, including null ones, keep the
        // map's iteration order.
        Collections.sort(bestAdUnit, new Comparator<AdPlacement.AdUnit>() {
            @Override
            public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                //按优先级、价格降序
                if (o1 != null && o2 != null) {
                    // Descending by priority first, then by price. Each 0.01 of price weighs
                    // 1000. Example: o1 1.20/prio 1, o2 1.50/prio 0 differs in priority, so o1
                    // sorts first. Price gaps under 0.00001 truncate to 0.
                    if (o1.getPriority() != o2.getPriority()) {
                        return o2.getPriority() - o1.getPriority();
                    }
                    return (int) ((o2.getPrice() - o1.getPrice()) * 100000);
                }
                return 0;
            }
        });

        // Null units are skipped, so the third list holds the beans of all non-null units in
        // sorted order.
        for (AdPlacement.AdUnit info : bestAdUnit) {
            if (info != null) {
                adCacheBeanList.add(adUnitWithAdCacheBeanMap.get(info));
            }
        }

    }

    /**
     * Gathers candidates the same way as getCacheFromPlacementId. Returns null on the same early
     * exits, an empty list when no entry is loaded, and otherwise every candidate with the chosen
     * winner at index 0.
     */
    public List<AdCacheBean> getAllCacheFromPlacementId(String placementId, boolean ignoreBiddingUnit, String scene) {
        synchronized (this) {
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId placementId empty");
                return null;
            }
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);//请求过的adPlacement
            if (adPlacement == null) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId adPlacement is null");
                return null;
            }
            ConcurrentHashMap<Key, AdCacheBean> adCacheBeanMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (adCacheBeanMap == null) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId adCacheInfoMap is null");
                return null;
            }

            List<AdPlacement.AdUnit> adUnitList = new ArrayList<>();//地址
            if (adPlacement.getAdUnitList() != null) {
                adUnitList.addAll(adPlacement.getAdUnitList());
            }
            List<AdCacheBean> availableAdCache = new ArrayList<>();//存在符合条件的缓存
            Map<AdPlacement.AdUnit, AdCacheBean> adCacheBeanWithAdUnitMap = new HashMap<>();//Map<广告地址，缓存信息>
            if (!adUnitList.isEmpty()) {
                for (int i = 0; i < adUnitList.size(); i++) {
                    AdPlacement.AdUnit adUnit = adUnitList.get(i);
                    if (adUnit != null && !(ignoreBiddingUnit && adUnit.getBiddingType() == 2)) {
                        Key key = new Key(adUnit.unitId, adUnit.getHybridType());//广告地址+ type
                        AdCacheBean adCacheInfo = adCacheBeanMap.containsKey(key) ? adCacheBeanMap.get(key) : null;//符合条件的缓存
                        if (adCacheInfo != null) {
                            if (adCacheInfo.isLoaded(placementId)) {
                                adCacheBeanWithAdUnitMap.put(adUnit, adCacheInfo);
                                availableAdCache.add(adCacheInfo);
                            } else {
                                LogUtil.iP(placementId, TAG, () -> "getCacheFromPlacementId adCacheInfo.isLoaded() false");
                            }
                        }
                    }
                }
            }
            Pair<AdCacheBean, List<AdCacheBean>> transformPair = getAdCacheBeanWithPriceAndWeight(placementId, availableAdCache, adCacheBeanWithAdUnitMap);
            if (transformPair != null) {
                AdCacheBean highPriceCache = transformPair.first;
                List<AdCacheBean> bestInfo = transformPair.second;
                //----cacheBean是最大的----
                LogUtil.iP(placementId, "per", () -> "缓存里获取到最高价的是 ：" + highPriceCache.getBaseHelper().getAdUnit());
                if (highPriceCache != null && bestInfo != null) {
                    int index = bestInfo.indexOf(highPriceCache);
                    if (index != -1 && index != 0) {
                        // Only the winner and the old head trade places, and the rest is not
                        // re-sorted. For example, [A, B, C] with winner C becomes [C, B, A].
                        Collections.swap(bestInfo, 0, index);
                        for (AdCacheBean adCacheBean2 : bestInfo) {
                            if (adCacheBean2 != null && adCacheBean2.getBaseHelper() != null && adCacheBean2.getBaseHelper().getAdUnit() != null) {
                                LogUtil.iP(placementId, "per", () -> "重新排序后 adUnit:" + adCacheBean2.getBaseHelper().getAdUnit());
                            }
                        }
                    }
                    return bestInfo;
                }
            }
            return new ArrayList<>();
        }
    }

    /**
     * 获取 缓存信息
     *
     * @param placementId
     * @param scene
     * @return 缓存信息 Map<Key, AdCacheBean>
     */
    public ConcurrentHashMap<Key, AdCacheBean> getCacheAdCacheBeanMap(String placementId, String scene) {
        // Returns the stored inner map itself, so changes made through it alter the cache. Returns
        // null when nothing was added for that placement and scene.
        return cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
    }


    //***索引信息****
    //*********************************TrackingInfo相关操作********************************
    /**
     * 获取TrackingInfo并且移除
     * @param placementId
     * @param scene
     * @param adUnitId
     * @param adUnitHybridType
     * @param adNativeBean
     * @return
     */
    public AdCacheBean getTrackingInfoAndRemove(String placementId, String scene, String adUnitId, int adUnitHybridType, AdNativeBean adNativeBean) {
        // A non-null native bean selects the bean-keyed map; otherwise the unit key is used. The
        // entry is removed as it is returned, so each saved tracking entry can be taken only once.
        // With no native bean and a null unit id, nothing is removed. No lock is taken, so this
        // relies on the atomic remove of ConcurrentHashMap.
        AdCacheBean adCacheBean = null;
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        if (adNativeBean == null) {
            ConcurrentHashMap<Key, AdCacheBean> trackingMap = cacheMapForTrackingInfo.get(key);
            if (trackingMap == null) {
                return null;
            }
            Key key1 = new Key(adUnitId,adUnitHybridType);
            if (adUnitId != null) {
                adCacheBean = trackingMap.remove(key1);
            }
        } else {
            ConcurrentHashMap<AdNativeBean, AdCacheBean> nativeTrackingMap = cacheMapForTrackingInfoForNative.get(key);
            if (nativeTrackingMap == null) {
                return null;
            }
            adCacheBean = nativeTrackingMap.remove(adNativeBean);
        }
        return adCacheBean;
    }

    /**
     * Sets the priority of each cached MANGGUO unit to 10, or back to 0. Ranking compares priority
     * before price, so wherever that same unit object is ranked, a unit raised to 10 outranks
     * every unit below 10 whatever its price.
     */
    public void modifyPriority(String placementId, String scene, boolean setOrUnSet) {
        synchronized (this) {
            ConcurrentHashMap<Key, AdCacheBean> cacheBeanMap = getCacheAdCacheBeanMap(placementId, scene);
            if (cacheBeanMap != null && !cacheBeanMap.isEmpty()) {
                for (AdCacheBean cacheBean : cacheBeanMap.values()) {
                    if (cacheBean != null && cacheBean.getBaseHelper() != null && cacheBean.getBaseHelper().getAdUnit() != null) {
                        AdPlacement.AdUnit adUnit = cacheBean.getBaseHelper().getAdUnit();
                        if (adUnit != null && AdProviderType.MANGGUO.equals(adUnit.getAdProviderType())) {
                            LogUtil.iP(placementId, () -> "modifyPriority setOrUnSet:" + setOrUnSet + ", adUnit:" + adUnit);
                            adUnit.setPriority(setOrUnSet ? 10 : 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * 清除cacheMap——adCacheBeanMap的元素的方法
     * @param placementId
     * @param scene
     * @param adUnitId
     * @param hybridType
     */
    public void removeCacheForce(String placementId, String scene, String adUnitId, int hybridType) {
        // Removes one entry whether or not it is loaded. The tracking maps are left untouched.
        synchronized (this) {
            if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(placementId)) {
                //其中一个为空，不需要清除
                return;
            }

            ConcurrentHashMap<Key, AdCacheBean> adCacheBeanMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (adCacheBeanMap != null && !adCacheBeanMap.isEmpty()) {
                Key key = new Key(adUnitId, hybridType);
                if (adCacheBeanMap.containsKey(key)) {
                    adCacheBeanMap.remove(key);
                }
            }
        }
    }

    /**
     * Removes the entry only when its ad object list is null or empty. Unlike removeCacheForce, an
     * empty placement id is not rejected here.
     */
    public void removeCacheWhenNativeBeanListIsEmpty(String placementId, String scene, String adUnitId, int hybridType) {
        synchronized (this) {

            if (!TextUtils.isEmpty(adUnitId)) {
                ConcurrentHashMap<Key, AdCacheBean> adCacheBeanMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
                if (adCacheBeanMap != null && !adCacheBeanMap.isEmpty()) {
                    Key key = new Key(adUnitId, hybridType);
                    if (adCacheBeanMap.containsKey(key)) {
                        AdCacheBean info = adCacheBeanMap.get(key);
                        List<AdNativeBean> adNativeBeans = info.getAdObjectList();
                        if (adNativeBeans == null || adNativeBeans.isEmpty()) {
                            LogUtil.iP(placementId, TAG, () -> "AdCacheManager removeCache, adUnitId:" + adUnitId);
                            adCacheBeanMap.remove(key);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param placementId
     * @param scene
     * @param adUnitId
     * @param adUnitHybridType
     * @param adNativeBean 为空时以 adUnitId + adUnitHybridType 为索引保存
     * @param adCacheBean
     */
    public void saveAdCacheBeanForTrackingInfo(String placementId, String scene, String adUnitId, int adUnitHybridType, AdNativeBean adNativeBean, AdCacheBean adCacheBean) {
        // No lock is taken. Creation goes through putIfAbsent instead, so concurrent first saves
        // for a placement share one inner map. A later save with the same key overwrites the
        // earlier one.
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        if (adNativeBean == null) {
            ConcurrentHashMap<Key, AdCacheBean> trackingMap = cacheMapForTrackingInfo.get(key);
            if (trackingMap == null) {
                ConcurrentHashMap<Key, AdCacheBean> created = new ConcurrentHashMap<>();
                // putIfAbsent returns the map already present, or null when the new one was
                // installed.
                trackingMap = cacheMapForTrackingInfo.putIfAbsent(key, created);
                if (trackingMap == null) {
                    trackingMap = created;
                }
            }
            Key key1 = new Key(adUnitId, adUnitHybridType);
            trackingMap.put(key1, adCacheBean);
        } else {
            ConcurrentHashMap<AdNativeBean, AdCacheBean> nativeTrackingMap = cacheMapForTrackingInfoForNative.get(key);
            if (nativeTrackingMap == null) {
                ConcurrentHashMap<AdNativeBean, AdCacheBean> created = new ConcurrentHashMap<>();
                // The same putIfAbsent pattern as above, here for the native-bean-keyed map.
                nativeTrackingMap = cacheMapForTrackingInfoForNative.putIfAbsent(key, created);
                if (nativeTrackingMap == null) {
                    nativeTrackingMap = created;
                }
            }
            nativeTrackingMap.put(adNativeBean, adCacheBean);
        }
    }

}
