/*
 * Fetches remote configuration, keeps it in an in-memory map and mirrors it in the
 * "global_config_V2" preferences, under keys suffixed with the config tag. An empty configKey
 * means a full fetch that replaces everything. A non-empty key fetches one part, which is merged
 * in; requestedKeys lets repeat keyed calls skip the network unless forced. A successful response
 * goes through saveServerData: raw beans are persisted, then optionally processed by the base
 * class, then the memory cache is updated and parsed. onDispatchConfig is the base-class hook that
 * stores processed data and reloads memory from storage.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置处理默认实现类----V2
 */
public class BBConfigV2Impl extends IBBConfigImplStrategy<ConfigDataProcessV2, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {

    /**
     * 已经请求过的key
     */
    private List requestedKeys = new CopyOnWriteArrayList();
    /**
     * 内存中缓存的配置信息
     */
    private ConcurrentHashMap cachedConfig;

    @Override
    public ConfigDataProcessV2 createConfigDataProcess() {
        return new ConfigDataProcessV2();
    }

    @Override
    public void requestConfig(final String configKey,String subKey, boolean isDirectLoadServerData, final IConfigCallback listener) {
        // Without basic package info the method returns at once and the listener gets no callback
        // at all.
        if(getBasicPackageInfo()==null){
            return;
        }
        // A full fetch always goes to the network, because isRequested is false for an empty key.
        // Example: after "home" succeeds once, a second unforced call for "home" takes the else
        // branch and gets no network call.
        if (isDirectLoadServerData||!isRequested(configKey)) {
            AppConfigModel appConfigModel = new AppConfigModel();
            // Both subscribeOn and observeOn use the io scheduler, so every listener callback
            // below runs on a background thread.
            appConfigModel.fetchConfigPage(getBasicPackageInfo().getBaseUrl(),configKey,subKey).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResponse<ServerData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<ServerData> response) {
                            L.debugWithTag("ConfigFactory"," get server data success ");
                            boolean isEmpty = false;
                            // A keyed response without data leaves the key unrecorded, so it is
                            // fetched again. A full fetch clears the whole requested list, which
                            // lets every keyed request fetch again.
                            if (response.getData() != null || isEmptyKey(configKey)) {
                                recordRequest(configKey);
                            }
                            // Without data, a full fetch wipes memory and stored config through
                            // clearCachedConfig. A keyed fetch leaves the existing cache untouched
                            // and only reports the error.
                            if(response.getData() == null){
                                clearCachedConfig(configKey);
                                if (listener != null) {
                                    listener.onError(response.getMessage());
                                }
                                notifyRequestResult(configKey,false);
                                return;
                            }
                            Object o = response.getData().getConfigData();
                            // 配置数据为空：null、空字符串、"{}" 或空的 LinkedTreeMap
                            if(o == null || (o instanceof LinkedTreeMap && ((LinkedTreeMap)o).isEmpty()) || (o instanceof String && (TextUtils.isEmpty(((String)o)) || ((String)o).equals("{}")))) {
                                // An empty payload on a full fetch counts as a failure and clears
                                // everything. A keyed fetch instead continues with isEmpty set, so
                                // nothing is saved but the listener still gets onSuccess.
                                if(isEmptyKey(configKey)) {
                                    clearCachedConfig(configKey);
                                    if (listener != null) {
                                        listener.onError(response.getMessage());
                                    }
                                    notifyRequestResult(configKey,false);
                                    return;
                                }
                                isEmpty = true;
                            }
                            // Persisting and updating memory finish before the listener is called,
                            // so getExtraMap below already holds the new data.
                            saveServerData(configKey,response.getData(),isEmpty);
                            if (listener != null) {
                                // The listener receives the whole cached map, not only the entries
                                // for configKey.
                                listener.onSuccess(getExtraMap());
                                listener.onVerData(response.getData().getVerData());
                            }
                            notifyRequestResult(configKey,true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a full fetch falls back to stored config here; for a keyed
                            // fetch loadCachedConfig returns immediately.
                            loadCachedConfig(configKey);
                            if (listener != null) {
                                listener.onError(e.getMessage());
                            }
                            notifyRequestResult(configKey,false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // This is an already-requested key: the answer comes from memory without any network
            // call, on the caller's thread.
            if (listener != null) {
                listener.onSuccess(getExtraMap());
            }
        }
    }

    @Override
    public Map getExtraMap() {
        // Lazily loads from preferences on first access. The result can still be null when nothing
        // is stored.
        if (cachedConfig == null) {
            loadDefaultConfig();
        }
        return cachedConfig;
    }

    @Override
    protected void onDispatchConfig(String configKey,ConcurrentHashMap processedConfig) {
        // Processed data is always written under the data-process key. A full fetch replaces the
        // stored map; a keyed fetch merges into the stored map, so entries for other keys survive.
        String key = buildCacheKey("app_config_data_process_V2");
        if(isEmptyKey(configKey)){
            SpUtil.getInstance("global_config_V2").putString(key, GsonUtils.toJson(processedConfig));
        } else {
            String cacheStr = SpUtil.getInstance("global_config_V2").getString(key, "");
            ConcurrentHashMap cacheMap = GsonUtils.fromJson(cacheStr,
                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            if (cacheMap == null) {
                cacheMap = new ConcurrentHashMap();
            }
            cacheMap.putAll(processedConfig);
            SpUtil.getInstance("global_config_V2").putString(key, GsonUtils.toJson(cacheMap));
        }
        // Rebuilds memory from storage, which reads this processed data only when the data-process
        // switch is on.
        loadCachedConfig(null);
    }

    /**
     * 记录请求过的key
     * @param key
     */
    private void recordRequest(String key){
        // A full fetch resets the list, so every key becomes eligible for a fresh keyed fetch.
        if(isEmptyKey(key)){
            requestedKeys.clear();
        } else {
            if(!requestedKeys.contains(key)){
                requestedKeys.add(key);
            }
        }
    }
    /**
     * 是否已经请求过该key
     * @param key
     */
    private boolean isRequested(String key){
        if(isEmptyKey(key)){
            return false;
        } else {
            return requestedKeys.contains(key);
        }
    }

    private Boolean isEmptyKey(String key){
        return key == null || TextUtils.isEmpty(key);
    }
    /**
     * 读取本地配置信息
     */
    private void loadDefaultConfig() {
        loadCachedConfig(null);
    }
    /**
     * 读取本地配置信息
     * @param key
     */
    private void loadCachedConfig(String key) {
        // Only the full-config case reads storage; keyed callers get no reload.
        if(!isEmptyKey(key)){
            return;
        }
        try {
            //获取配置中心缓存的配置信息
            String config_key = getBasicPackageInfo().isConfigDataProcessSwitch() ? "app_config_data_process_V2" : "app_config_bean_V2";
            config_key = buildCacheKey(config_key);
            String configJson = SpUtil.getInstance("global_config_V2").getString(config_key, "");
            if (configJson == null || TextUtils.isEmpty(configJson)) {
                return;
            }
            ConcurrentHashMap configMap = GsonUtils.fromJson(configJson,
                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            updateCache(configMap);
        } catch (Exception e) {
            e.printStackTrace();
            L.debugWithTag("GlobalConfig"," getConfigBean fail exception = " + e.getMessage());
            // A parse failure clears the entire "global_config_V2" preferences file, including
            // entries for other tags.
            SpUtil.getInstance("global_config_V2").clear();
        }
    }
    /**
     * 清楚本地配置信息
     * @param key
     */
    private void clearCachedConfig(String key) {
        // Only a full fetch clears. It clears memory, the base class configs and this tag's stored entries.
        if(!isEmptyKey(key)){
            return;
        }
        if (cachedConfig != null) {
            cachedConfig.clear();
        }
        cachedConfig = null;
        clearConfigs();
        SpUtil.getInstance("global_config_V2").putString(buildCacheKey("app_config_bean_V2"), "");
        SpUtil.getInstance("global_config_V2").putString(buildCacheKey("app_config_data_process_V2"), "");
    }

    private String buildCacheKey(String prefix) {
        // Example: prefix "app_config_bean_V2" with tag "main" gives "app_config_bean_V2_main";
        // with no tag the bare prefix is used.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(getConfigTag())) {
            return prefix;
        }
        return String.format("%s_%s", prefix, getConfigTag());
    }

    /**
     * 处理接口的模块
     *
     * @param configKey
     * @param response
     * @param isEmpty
     */
    private void saveServerData(String configKey,ServerData response, boolean isEmpty) {
        // The JSON round trip turns Gson's generic config object into a map of ServerCommonBean
        // lists.
        if(isEmptyKey(configKey)){
            String configStr = GsonUtils.toJson(response.getConfigData());
            ConcurrentHashMap configMap = GsonUtils.fromJson(configStr,
                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            markStatReported(configMap,response.getStatData());
            // When the new raw JSON equals the stored raw beans, the stored processed map is
            // reused and persisting and processing are skipped. It returns null when the switch is
            // off, so the full path runs.
            ConcurrentHashMap results = loadProcessedCache(GsonUtils.toJson(configMap));
            if (results != null && !results.isEmpty()) {
                updateCache(results);
                return;
            }
            //本地保存接口缓存
            persistConfigBean(configMap, true);
            //处理配置中心数据
            processConfigData(configKey,configMap);
            //更新最新的内存缓存
            updateCache(configMap);
        } else if(!isEmpty) {
            // Keyed fetches with an empty payload reach neither branch, so nothing is stored for
            // them.
            String configStr = GsonUtils.toJson(response.getConfigData());
            if(configStr==null || TextUtils.isEmpty(configStr)){
                return;
            }
            ConcurrentHashMap configMap = GsonUtils.fromJson(configStr,
                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            markStatReported(configMap,response.getStatData());
            //本地保存接口缓存
            persistConfigBean(configMap, false);
            //处理配置中心数据
            processConfigData(configKey,configMap);
            //更新最新的内存缓存
            mergeCache(configMap);
        }
    }

    private void persistConfigBean(ConcurrentHashMap cacheMap,boolean isClear) {
        String config_key = "app_config_bean_V2";
        config_key = buildCacheKey(config_key);
        String cacheStr = SpUtil.getInstance("global_config_V2").getString(config_key, "");
        ConcurrentHashMap<String, ArrayList<ServerCommonBean>> oldMap = GsonUtils.fromJson(cacheStr,
                new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType());
        // When nothing parseable is stored, the method starts from an empty map.
        oldMap = oldMap==null?new ConcurrentHashMap():oldMap;
        // isClear true makes the incoming map replace all stored beans instead of merging into
        // them.
        if(isClear){
            oldMap.clear();
        }
        oldMap.putAll(cacheMap);
        SpUtil.getInstance("global_config_V2").putString(config_key, GsonUtils.toJson(oldMap));
    }


    private void updateCache(ConcurrentHashMap resultMap) {
        // Skipping equal maps avoids clearing and re-running parseServerConfig when nothing
        // changed.
        if (resultMap != null && (cachedConfig == null || !cachedConfig.equals(resultMap))) {
            if (cachedConfig == null) {
                cachedConfig = new ConcurrentHashMap();
            }
            cachedConfig.clear();
            cachedConfig.putAll(resultMap);
            parseServerConfig(cachedConfig);
        } else {
            L.d("数据测试","信息一致不做处理");
        }
    }

    /**
     * 数据处理
     * @param key
     * @param configMap
     */
    private void processConfigData(String key,ConcurrentHashMap configMap) {
        // With the switch off, only raw beans are kept and no processed data is produced.
        if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
            return;
        }
        loadConfigData(key,configMap, ConfigDataProcessV2.class);
    }

    private void mergeCache(ConcurrentHashMap newCache) {
        // An empty or null merge leaves memory and parsing untouched.
        if (newCache != null && !newCache.isEmpty()) {
            if (cachedConfig == null) {
                cachedConfig = new ConcurrentHashMap();
            }
            cachedConfig.putAll(newCache);
            parseServerConfig(cachedConfig);
        }
    }

    private ConcurrentHashMap loadProcessedCache(String expectedJson) {
        String config_key = "app_config_bean_V2";
        config_key = buildCacheKey(config_key);
        String cachedJson = SpUtil.getInstance("global_config_V2").getString(config_key, "");
        // A match means the server sent exactly what was last stored as raw beans.
        if (!TextUtils.isEmpty(cachedJson) && cachedJson.equals(expectedJson)) {
            if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
                return null;
            }
            String data_key = "app_config_data_process_V2";
            data_key = buildCacheKey(data_key);
            String dataJson = SpUtil.getInstance("global_config_V2").getString(data_key, "");
            if (TextUtils.isEmpty(dataJson)) {
                return null;
            }
            try {
                return GsonUtils.fromJson(dataJson,
                        new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                L.debugWithTag("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
                // As in loadCachedConfig, a parse failure clears the whole preferences file; the
                // method then returns null.
                SpUtil.getInstance("global_config_V2").clear();
            }
        }
        return null;
    }
}
