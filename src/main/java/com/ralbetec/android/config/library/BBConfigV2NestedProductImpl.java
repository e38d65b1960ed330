/*
 * Per-product counterpart of the V2 configuration flow. Each product id gets its own preferences
 * file "global_config_V2_<id>", its own map in productConfigs and its own requested-key list in
 * productRequests. Requests carry the product's network and engine package JSON, and a full fetch
 * (empty configKey) replaces a product's data while keyed fetches merge. Unlike the single-config
 * implementation, memory updates do not call parseServerConfig and dispatchConfig does not reload
 * memory. ensureProductList must run before recordProductRequest or isProductRequested, because
 * they cast the stored list without a null check.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcessNestedProduct;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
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
 * 配置泳道处理默认实现类----V2
 */
public class BBConfigV2NestedProductImpl extends IBBConfigImplStrategy<ConfigDataProcessNestedProduct, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {

    /**
     * 每个产品在内存中缓存的配置信息
     */
    private ConcurrentHashMap productConfigs = new ConcurrentHashMap();
    /**
     * 已经请求过的key
     */
    private ConcurrentHashMap productRequests = new ConcurrentHashMap();

    /**
     * Left empty here; per-product state is created on demand by ensureProductList and
     * getExtraMapByKey.
     */
    @Override
    public void initConfig(final int requestTimeoutSeconds, boolean isDirectLoadServerData, final boolean isEnableDebugLog) {

    }

    @Override
    public void initConfigWithOptions(final int requestTimeoutSeconds, boolean isDirectLoadServerData, final boolean isEnableDebugLog, final boolean encryptDecrypt) {

    }

    @Override
    public ConfigDataProcessNestedProduct createConfigDataProcess() {
        return new ConfigDataProcessNestedProduct();
    }

    @Override
    public void requestNestedConfig(final NestedProductParam productParam,final String configKey,String subKey, boolean isDirectLoadServerData, final IConfigCallback listener) {
        // Unlike the single-config implementation, a missing basic package info is reported
        // through onError.
        if(getBasicPackageInfo()==null){
            if(listener!=null) {
                listener.onError("basic package info is not set");
            }
            return;
        }
        // Guarantees a request list for this product before isProductRequested reads it.
        ensureProductList(productParam.getProductID());
        if(isDirectLoadServerData||!isProductRequested(productParam.getProductID(),configKey)) {
            try {
                throw new NullPointerException("调用requestEnginePackage");
            } catch (Exception e) {
                e.printStackTrace();
                //调用接口方法
                AppConfigModel appConfigModel = new AppConfigModel(productParam.getNetwork());
                // The fetch is started from this catch block, after the stack trace of the
                // exception thrown just above is printed, so it runs on every pass through this
                // branch.
                appConfigModel.fetchConfigPageWithEngine(getBasicPackageInfo().getBaseUrl(),configKey,subKey, GsonUtils.toJson(productParam.createEnginePackageInfo()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<BaseResponse<ServerData>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse<ServerData> response) {
                                boolean isEmpty = false;
                                L.debugWithTag("ConfigFactory", " get server data success ");
                                // The key is recorded before data is checked, so a keyed request
                                // that returns no data is still treated as requested by later
                                // unforced calls.
                                recordProductRequest(productParam.getProductID(),configKey);
                                if(response.getData() == null){
                                    // clearProductCache acts only for a full fetch; a keyed fetch
                                    // with no data just reports the error.
                                    clearProductCache(productParam.getProductID(),configKey);
                                    if(listener!=null) {
                                        listener.onError(response.getMessage());
                                    }
                                    return;
                                } else {
                                    Object o = response.getData().getConfigData();
                                    // 配置数据为空：null、空字符串、"{}" 或空的 LinkedTreeMap
                                    if(o == null || (o instanceof LinkedTreeMap && ((LinkedTreeMap)o).isEmpty()) || (o instanceof String && (TextUtils.isEmpty(((String)o)) || ((String)o).equals("{}")))) {
                                        isEmpty = true;
                                    }
                                }
                                if(response.getData() == null || isEmpty) {
                                    // A full fetch with an empty payload clears the product and
                                    // fails. A keyed fetch continues with isEmpty set, which
                                    // saveProductServerData ignores, so the listener still gets
                                    // onSuccess.
                                    if(isEmptyKey(configKey)) {
                                        clearProductCache(productParam.getProductID(),configKey);
                                        if(listener!=null) {
                                            listener.onError(response.getMessage());
                                        }
                                        return;
                                    } else {
                                        isEmpty = true;
                                    }
                                }
                                saveProductServerData(productParam.getProductID(),configKey,response.getData(),isEmpty);
                                if(listener!=null){
                                    // The listener receives the product's whole cached map.
                                    listener.onSuccess(getExtraMapByKey(productParam.getProductID()));
                                    listener.onVerData(response.getData().getVerData());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only a full fetch reloads the product from storage; for a keyed
                                // fetch the call returns immediately.
                                loadCachedProductConfig(productParam.getProductID(),configKey);
                                if(listener!=null) {
                                    listener.onError(e.getMessage());
                                }

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                return;
            }
        } else {
            if (listener != null) {
                listener.onSuccess(getExtraMapByKey(productParam.getProductID()));
            }
        }
    }

    @Override
    public Map getExtraMapByKey(String key) {
        // Lazily loads the product from its preferences file; the result is null if nothing is
        // stored.
        if(productConfigs.get(key)==null){
            loadDefaultProductConfig(key);
        }
        return (Map) productConfigs.get(key);
    }

    @Override
    protected void dispatchConfig(String productId,String configKey,ConcurrentHashMap processedConfig) {
        // The key has no tag suffix because each product already has its own preferences file. A
        // full fetch replaces the stored processed map; a keyed fetch merges into it.
        String key = "app_config_data_process_V2";
        if(isEmptyKey(configKey)) {
            SpUtil.getInstance(getSpName(productId)).putString(key, GsonUtils.toJson(processedConfig));
        } else {
            String cacheStr = SpUtil.getInstance(getSpName(productId)).getString(key, "");
            ConcurrentHashMap cacheMap = GsonUtils.fromJson(cacheStr,
                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            if (cacheMap == null) {
                cacheMap = new ConcurrentHashMap();
            }
            cacheMap.putAll(processedConfig);
            SpUtil.getInstance(getSpName(productId)).putString(key, GsonUtils.toJson(cacheMap));
        }
    }

    /**
     * 记录请求过的key
     * @param key
     */
    private void recordProductRequest(String product,String key){
        List list = (List) productRequests.get(product);
        if(isEmptyKey(key)){
            // A full fetch resets this product's list only; other products keep theirs.
            list.clear();
        } else {
            if(!list.contains(key)){
                list.add(key);
            }
        }
    }
    /**
     * 是否已经请求过该key
     * @param key
     */
    private boolean isProductRequested(String product,String key){
        if(isEmptyKey(key)){
            return false;
        } else {
            List list = (List) productRequests.get(product);
            return list.contains(key);
        }
    }

    private void ensureProductList(String product){
        if(productRequests.get(product)==null){
            // putIfAbsent keeps whichever list was stored first if two callers race past the null
            // check.
            productRequests.putIfAbsent(product,new CopyOnWriteArrayList<>());
        }
    }

    private Boolean isEmptyKey(String key){
        return key == null || TextUtils.isEmpty(key);
    }
    /**
     * 读取本地配置信息
     */
    private void loadDefaultProductConfig(String product) {
        loadCachedProductConfig(product,null);
    }
    /**
     * 读取本地配置信息
     * @param key
     */
    private void loadCachedProductConfig(String product,String key) {
        if(!isEmptyKey(key)){
            return;
        }
        try {
            //获取配置中心缓存的配置信息
            String config_key = getBasicPackageInfo().isConfigDataProcessSwitch() ? "app_config_data_process_V2" : "app_config_bean_V2";
            String configJson = SpUtil.getInstance(getSpName(product)).getString(config_key, "");
            if (configJson == null || TextUtils.isEmpty(configJson)) {
                return;
            }
            ConcurrentHashMap configMap = GsonUtils.fromJson(configJson,
                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            updateProductCache(product,configMap);
        } catch (Exception e) {
            e.printStackTrace();
            L.debugWithTag("GlobalConfig"," getConfigBean fail exception = " + e.getMessage());
            // A parse failure clears only this product's preferences file.
            SpUtil.getInstance(getSpName(product)).clear();
        }
    }

    /**
     * 清楚本地配置信息
     * @param key
     */
    private void clearProductCache(String product,String key) {
        if(!isEmptyKey(key)){
            return;
        }
        Map cacheMap = (Map) productConfigs.get(product);
        if (cacheMap != null) {
            cacheMap.clear();
        }
        productConfigs.remove(product);
        // Clearing the product's file removes both the raw beans and the processed data.
        SpUtil.getInstance(getSpName(product)).clear();
    }

    /**
     * 处理接口的模块
     *
     * @param configKey
     * @param response
     * @param isEmpty
     */
    private void saveProductServerData(String product,String configKey,ServerData response, boolean isEmpty) {
        if(isEmptyKey(configKey)){
            String configStr = GsonUtils.toJson(response.getConfigData());
            ConcurrentHashMap configMap = GsonUtils.fromJson(configStr,
                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            markStatReported(configMap,response.getStatData());
            // When the new raw JSON matches the product's stored beans and processed data exists,
            // that data is reused and persisting and processing are skipped.
            ConcurrentHashMap results = loadProcessedProductCache(product,GsonUtils.toJson(configMap));
            if (results != null && !results.isEmpty()) {
                updateProductCache(product,results);
                return;
            }
            //本地保存接口缓存
            persistProductBean(product,configMap,true);
            //处理配置中心数据
            processProductConfigData(product,configKey,configMap);
            //更新最新的内存缓存
            updateProductCache(product,configMap);
        } else if(!isEmpty) {
            String configStr = GsonUtils.toJson(response.getConfigData());
            if(configStr==null || TextUtils.isEmpty(configStr)){
                return;
            }
            ConcurrentHashMap configMap = GsonUtils.fromJson(configStr,
                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            markStatReported(configMap,response.getStatData());
            //本地保存接口缓存
            persistProductBean(product,configMap,false);
            //处理配置中心数据
            processProductConfigData(product,configKey,configMap);
            //更新最新的内存缓存
            mergeProductCache(product,configMap);
        }
    }

    private String getSpName(String packageName){
        // Example: product "abc" maps to the preferences name "global_config_V2_abc".
        return "global_config_V2_"+packageName;
    }
    private void persistProductBean(String product,ConcurrentHashMap cacheMap,boolean isClear) {
        String cacheStr = SpUtil.getInstance(getSpName(product)).getString("app_config_bean_V2", "");
        ConcurrentHashMap<String, ArrayList<ServerCommonBean>> oldMap = GsonUtils.fromJson(cacheStr,
                new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType());
        oldMap = oldMap==null?new ConcurrentHashMap():oldMap;
        // isClear true makes the incoming map replace the product's stored beans; otherwise they
        // are merged.
        if(isClear){
            oldMap.clear();
        }
        oldMap.putAll(cacheMap);
        SpUtil.getInstance(getSpName(product)).putString("app_config_bean_V2", GsonUtils.toJson(oldMap));
    }


    private void updateProductCache(String product,ConcurrentHashMap cache) {
        Map cachedConfig = (Map) productConfigs.get(product);
        // Equal maps are left as they are.
        if (cache != null && (cachedConfig == null || !cachedConfig.equals(cache))) {
            if (cachedConfig == null) {
                cachedConfig = new ConcurrentHashMap();
            }
            cachedConfig.clear();
            cachedConfig.putAll(cache);
            // The map is put back because a new one may have been created above for a product with
            // no entry.
            productConfigs.put(product,cachedConfig);
        } else {
            L.d("数据测试","信息一致不做处理");
        }
    }

    /**
     * 数据处理
     * @param key
     * @param configMap
     */
    private void processProductConfigData(String product,String key,ConcurrentHashMap configMap) {
        if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
            return;
        }
        // With the switch off, only raw beans are stored for this product.
        loadConfigWithKey(product,key,configMap, ConfigDataProcessNestedProduct.class);
    }

    private void mergeProductCache(String product,ConcurrentHashMap newCache) {
        // An empty or null merge leaves the product's memory cache unchanged.
        if (newCache != null && !newCache.isEmpty()) {
            Map cachedConfig = (Map) productConfigs.get(product);
            if (cachedConfig == null) {
                cachedConfig = new ConcurrentHashMap();
            }
            cachedConfig.putAll(newCache);
            // Writing back registers a newly created map; for an existing one it simply replaces
            // the entry with the same object.
            productConfigs.put(product,cachedConfig);
        }
    }

    private ConcurrentHashMap loadProcessedProductCache(String product,String expectedJson) {
        String cachedJson = SpUtil.getInstance(getSpName(product)).getString("app_config_bean_V2", "");
        // Any mismatch, a disabled switch or missing processed data returns null, so the caller
        // takes the full persist-and-process path.
        if (!TextUtils.isEmpty(cachedJson) && cachedJson.equals(expectedJson)) {
            if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
                return null;
            }
            String dataJson = SpUtil.getInstance(getSpName(product)).getString("app_config_data_process_V2", "");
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
                SpUtil.getInstance(getSpName(product)).clear();
            }
        }
        return null;
    }
}
