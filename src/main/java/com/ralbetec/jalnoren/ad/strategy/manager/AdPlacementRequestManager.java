/*
 * Loads the ad placement configuration from shared preferences or from a bundled encrypted file,
 * fills in derived fields on its ad units, and keeps a map of placements by id in memory for
 * lookups. getAds hands a GetAdsRunnable to a worker thread, and that task starts a chain of
 * FetchPlacementsRunnable, PlacementsCallback and NotifyListenerRunnable. That chain calls back
 * into this singleton's handleAllPlacement, saveAllPlacemenToMemroy, notifyObservers and
 * saveAllPlacementToSP. hasReturnResult and the observer list are state shared with those tasks.
 * Observers are Runnables that wait for a network config; notifyObservers runs each one once and
 * then removes it.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdErrorFeatures;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.android.ad.util.FileUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.util.VipDataCheckProcess;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 类描述：获取AdAllPlacement实例类
 */
public class AdPlacementRequestManager {
    private static final String TAG = "Config";

    /**
     * Shared-preferences key under which the whole configuration is stored as a single JSON
     * string.
     */
    private final String SP_ALL_PLACEMENT_KEY = "ALL_PLACEMENT_KEY";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AdPlacementRequestManager mInstance;
    Context mContext;
    /**
     * Cleared at the start of every fetch and set to true by NotifyListenerRunnable just before
     * listener.success; PlacementsCallback reads it to decide whether to send onSpUpdated.
     */
    volatile boolean hasReturnResult = false;
    /**
     * Keyed by the placement id string; saveAllPlacemenToMemroy rebuilds it each time a
     * configuration is loaded.
     */
    private ConcurrentHashMap<String, AdPlacement> adPlacementHashMap = new ConcurrentHashMap<>();
    /**
     * Runnables waiting for a fresh network config; a CopyOnWriteArrayList lets the loops below
     * remove entries while they iterate over a snapshot.
     */
    private CopyOnWriteArrayList<Runnable> mPlacementObserver = new CopyOnWriteArrayList<>();

    /**
     * success and fail are called from NotifyListenerRunnable on a worker thread; onSpUpdated is
     * called when a network config is saved while hasReturnResult is already true.
     */
    public interface PlacementLoadListener {
        void success(AdAllPlacement result);

        void overTimeSuccess(AdAllPlacement result);

        void fail(AdError adError);

        void onSpUpdated();
    }

    /**
     * Only matters when the caller is not the main process and no stored config exists;
     * GetAdsRunnable checks it before its five-second wait.
     */
    public enum GetAdsStrategy {
        //非主进程未读取到配置时，延迟5秒后再次读取
        SUB_PS_LOAD_WAIT,
        //非主进程不等待，直接使用已有配置
        SUB_PS_LOAD_IMMEDIATE_LOCAL
    }

    /**
     * Returns at once; the listener is answered later from a worker thread, after stored, bundled
     * and network sources have been tried in turn.
     */
    public void getAds(GetAdsStrategy getAdsStrategy, PlacementLoadListener listener,
        final IThirdAnalyticsEventRecorder iAnalyticsEventRecorder) {
        //在子线程执行获取广告投放配置的task
        ThreadHelper.postWorkThread(new GetAdsRunnable(this,getAdsStrategy,iAnalyticsEventRecorder,listener));
    }

    public void getAds(PlacementLoadListener listener,
        final IThirdAnalyticsEventRecorder iAnalyticsEventRecorder) {
       // Defaults to waiting, so in a non-main process with no stored config this load spends five
       // extra seconds on its worker thread.
       getAds(GetAdsStrategy.SUB_PS_LOAD_WAIT,listener,iAnalyticsEventRecorder);
    }

    private AdPlacementRequestManager(Context context) {
        this.mContext = context;
    }

    /**
     * The context from the first call is kept for the life of the process; contexts passed to
     * later calls are ignored.
     */
    public synchronized static AdPlacementRequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AdPlacementRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new AdPlacementRequestManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears the map first, so placements from an earlier config disappear even when the new list
     * is null or empty; result itself must be non-null.
     */
    final void saveAllPlacemenToMemroy(AdAllPlacement result) {
        adPlacementHashMap.clear();
        List<AdPlacement> data = result.getPlaces();
        if(data == null || data.isEmpty())return;
        for (AdPlacement adPlacement : data) {
            // Null entries and empty ids are skipped; if two placements share an id, the later one
            // replaces the earlier.
            if(adPlacement==null || TextUtils.isEmpty(adPlacement.getPlacementId())) continue;
            adPlacementHashMap.put(adPlacement.getPlacementId(), adPlacement);
        }
    }

    /**
     * 清空当前SP
     */
    public void cleanAllPlacementForSP(final Context aContext) {
        try {
            // Writes an empty string rather than removing the key; getAdAllPlacementFromSP treats
            // an empty string as "no stored config".
            SPUtil.putString(aContext, "babybusadsdk", SP_ALL_PLACEMENT_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储AdAllPlacement
     */
    public void saveAllPlacementToSP(final Context aContext, AdAllPlacement adAllPlacement) {
        try {
            // Any exception is swallowed, so a failed save leaves the previously stored JSON in
            // place.
            SPUtil.putString(aContext, "babybusadsdk", SP_ALL_PLACEMENT_KEY, JsonUtil.toJson(adAllPlacement));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从SP中获取AdAllPlacement
     */
    public AdAllPlacement getAdAllPlacementFromSP() {
        try {
            // Also rebuilds the in-memory map as a side effect. The network path stores the config
            // after handleAllPlacement, so stored data is not processed again here.
            String jsonValue = SPUtil.getString(mContext, "babybusadsdk", SP_ALL_PLACEMENT_KEY, "");
            if (!TextUtils.isEmpty(jsonValue)) {
                AdAllPlacement allPlacement = JsonUtil.fromJson(jsonValue, new TypeToken<AdAllPlacement>() {}.getType());
                saveAllPlacemenToMemroy(allPlacement);
                return allPlacement;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when nothing is stored or when parsing throws, which makes GetAdsRunnable fall
        // back to the bundled file.
        return null;
    }

    public void addObserver(Runnable runnable) {
        // Null and duplicate Runnables (by equals) are ignored, so one observer runs at most once
        // per notify.
        if (runnable != null && !mPlacementObserver.contains(runnable)) {
            mPlacementObserver.add(runnable);
        }
    }

    /**
     * 删除回调Runnable
     * @param runnable callback
     */
    public void deleteObserver(Runnable runnable) {
       if(runnable==null){
           return;
       }
        mPlacementObserver.remove(runnable);
    }

    public void cleanObserver() {
        if (mPlacementObserver != null && !mPlacementObserver.isEmpty()) {
            // Removes every queued observer without running it; the loop walks a snapshot, so
            // deleting during iteration is allowed.
            for (Runnable runnable : mPlacementObserver) {
                if(runnable != null){
                    deleteObserver(runnable);
                }
            }
        }
    }

    public void clearAdPlacement(){
        if(adPlacementHashMap != null){
            adPlacementHashMap.clear();
        }
    }

    /**
     * 执行并移除所有回调
     */
    public void notifyObservers() {
        // Runs each observer on the calling thread and then removes it. Observers added while this
        // loop is running are not in its snapshot and wait for the next notify.
        for (Runnable runnable : mPlacementObserver) {
            if(runnable != null){
                runnable.run();
                deleteObserver(runnable);
            }
        }
    }

    /**
     * <p>
     * 描述：从assets内置的加密配置文件中读取AdAllPlacement
     */
    public AdAllPlacement getAdAllPlacementFromAssets() {
        try {
            String originConfig = FileUtil.getJson(mContext,"AdsConfig_Oversea.json");
            String ConfigData = "";
            if(!TextUtils.isEmpty(originConfig)){
                // Decodes Base64 and then decrypts with AES in ECB mode with PKCS5 padding; the
                // resulting bytes become a String in the platform default charset.
                byte[] rawData = EncryptUtils.decryptBase64AES(originConfig.getBytes(), "YOUR_16_BYTE_KEY".getBytes(),"AES/ECB/PKCS5Padding",null);
                String decryptStr = new String(rawData);
                ConfigData = decryptStr;
                LogUtil.e(TAG,()->"local config:"+decryptStr);
            }
            if (!TextUtils.isEmpty(ConfigData)) {
                JSONObject resultObject = new JSONObject(ConfigData);
                // Only the "data" object is mapped to AdAllPlacement; if it is missing, the method
                // returns null.
                JSONObject data = resultObject.optJSONObject("data");
                if (data != null) {
                    AdAllPlacement adAllPlacements = JsonUtil.fromJson(data.toString(), new TypeToken<AdAllPlacement>() {}.getType());

                    // Processed before being put in memory so that units carry placement ids and
                    // unit ids. This result is not saved to shared preferences, so every load
                    // without a stored config reads the file again.
                    handleAllPlacement(adAllPlacements);

                    saveAllPlacemenToMemroy(adAllPlacements);

                    return adAllPlacements;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the traffic platform id onto every placement and the placement id onto every unit. It
     * maps the advertiser id to a provider type and the style id to a hybrid type. Only OWN and
     * WEMEDIA units get a derived unit id and a cache time; other providers keep whatever they
     * already had.
     */
    public void handleAllPlacement(AdAllPlacement adAllPlacements){
        // 处理adAllPlacements
        List<AdPlacement> adPlacements = adAllPlacements.getPlaces();
        if(adPlacements == null || adPlacements.isEmpty())return;
        for (AdPlacement adPlacement : adPlacements) {
            adPlacement.setTrafficPlatFormID(adAllPlacements
                    .getTrafficPlatFormID());
            List<AdPlacement.AdUnit> adUnits = adPlacement.getAdUnitList();
            if(adUnits == null || adUnits.isEmpty())continue;
            for (AdPlacement.AdUnit adUnit : adUnits) {
                if(adUnit == null)continue;
                adUnit.setPlacementId(adPlacement.getPlacementId());

                // start 处理混合平台和混合平台广告样式
                adUnit.setAdProviderType(ConvertUtil.convertAdVertiserIdToAdProviderType(adUnit.getAdVertiserID()));
                adUnit.setHybridType(ConvertUtil.convertStyleIdToHybridType(adUnit.getAdProviderType(),
                        adPlacement.getFormat(), adUnit.getStyleID()));
                // end 处理混合平台和混合平台广告样式

                String md5Key = "";
                if (AdProviderType.OWN == adUnit.getAdProviderType()) {
                    List<AdPlacement.AdUnit.AdOwnData> list = adUnit.getAdOwnDataList();
                    if (list == null || list.isEmpty()) {
                        // With no own-data list the key is a random UUID, so this unit gets a
                        // different id on each load.
                        md5Key = UUID.randomUUID().toString();
                    } else {
                        // Serialising the own-data list means an identical list of ads yields the
                        // same unit id across loads.
                        String json = JsonUtil.toJson(list);
                        md5Key = json;
                    }
                } else if (AdProviderType.WEMEDIA == adUnit.getAdProviderType()){
                    // The id then depends on AdUnit.toString at this point, after the placement id
                    // and the types have been set.
                    md5Key = adUnit.toString();
                }else{
                    continue;
                }
                // Keeps only the first five characters of the MD5 encoding of the key.
                String unitId = MD5.encode(md5Key).substring(0, 5);
                adUnit.setUnitId(unitId);//设置id
                adUnit.setCacheTime(1440);//设置广告缓存时间
            }
        }
    }

    /**
     * <p>
     * 描述：将AdAllPlacement对象转化为Map<Integer, BPlacementConfig>和Map<Integer, AdPlacement>
     * 对象，方便专注处理广告业务
     */
    public Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> getAvailablePlacementIdList(AdAllPlacement aAdAllPlacement) {
        // TreeMaps keep both results in ascending numeric order of placement id.
        Map<Integer, BPlacementConfig> map = new TreeMap<>();
        Map<Integer, AdPlacement> adPlacementMap = new TreeMap<>();
        Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> pair = new Pair<>(map, adPlacementMap);
        if (aAdAllPlacement == null) {
            // Null input or an empty placement list gives a pair of two empty maps, never null.
            return pair;
        }
        List<AdPlacement> data = aAdAllPlacement.getPlaces();
        if(data==null ||  data.isEmpty()){
            return pair;
        }
        // check vip状态
        boolean hasVip = VipDataCheckProcess.getInstance().checkAdDataForVIPStatusAndReportSharjah(adPlacementHashMap);
        if(hasVip){
            clearAdPlacement();
            cleanAllPlacementForSP(mContext);
            return pair;
        }
        // check vip状态，END
        for (AdPlacement adPlacement : data) {
            if(adPlacement==null || TextUtils.isEmpty(adPlacement.getPlacementId())) continue;
            String placementId = adPlacement.getPlacementId();
            try{
                // Ids that do not parse as an int are skipped, so "12" becomes key 12 and "abc" is
                // dropped. A duplicate id overwrites the earlier entry in both maps.
                map.put(Integer.parseInt(placementId), new BPlacementConfig(adPlacement));
                adPlacementMap.put(Integer.parseInt(placementId), adPlacement);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pair;
    }

    public boolean isHasReturnResult(){
      return hasReturnResult;
    }

    public ConcurrentHashMap<String, AdPlacement> getAdPlacementHashMap() {
        // Returns the live map, so callers see later reloads and any change they make affects the
        // cache.
        return adPlacementHashMap;
    }
    public AdPlacement getAdPlacementInCache(String placementId){
        return adPlacementHashMap.get(placementId);
    }

    public AdErrorFeatures getAdErrorFeatures() {
        // Each of these getters reparses the stored JSON, which also rebuilds the in-memory map.
        AdAllPlacement adAllPlacement = getAdAllPlacementFromSP();
        if (adAllPlacement != null) {
            return adAllPlacement.getAdErrorFeatures();
        }
        return null;
    }

    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() {
        AdAllPlacement adAllPlacement = getAdAllPlacementFromSP();
        if (adAllPlacement != null) {
            return adAllPlacement.getConfigInfos();
        }
        return null;
    }

    public int getCrashLatestVerID() {
        AdAllPlacement adAllPlacement = getAdAllPlacementFromSP();
        if (adAllPlacement != null) {
            return adAllPlacement.getCrashLatestVerID();
        }
        // 0 when no stored config can be read.
        return 0;
    }
}
