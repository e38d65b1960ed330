/*
 * Fetches the app's remote configuration over the regular server API, keeps it as a map from
 * section name to lists of ServerCommonBean, and falls back to copies persisted in the
 * global_config preferences. A request runs on RxJava io threads; a usable response is serialized
 * back to JSON, optionally passed to loadConfigList for processing, applied to the shared
 * configMap and saved, and only then is the callback told of success. A failed request reloads the
 * stored copy instead. configMap is updated in place by applyConfigMap, so readers holding it see
 * each new version.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBConfigImpl extends IBBConfigImplStrategy<ConfigDataProcess, String> {

    /**
     * Null until the first load; afterwards the same instance is kept and rewritten in place,
     * never replaced.
     */
    private ConcurrentHashMap configMap;

    @Override
    public void requestNestedConfig(NestedProductParam nestedProductParam, String baseUrl, String data, boolean whetherInitialize, final IConfigCallback callback) {
        // Nested-product requests belong to another strategy; this one always throws.
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public void requestConfig(String baseUrl, String url, final boolean whetherInitialize, final IConfigCallback callback) {
        // The base class sees the call before the checks below, so it runs even when the method
        // then throws or returns early.
        super.requestConfig(baseUrl, url, whetherInitialize, callback);
        // Only the default endpoint from BasicPackageInfo is supported; any non-empty baseUrl
        // throws.
        if (!TextUtils.isEmpty(baseUrl)){
            throw new RuntimeException("this request does not support in this server api");
        }

        // Without package info there is no base URL, so the request is skipped silently and the
        // callback never fires.
        if(getBasicPackageInfo() == null){
            return;
        }

        // A null path is sent as an empty string.
        if(url==null){
            url="";
        }

        AppConfigModel configModel = new AppConfigModel();
        // Subscription and observation both use the io scheduler, so every callback below,
        // including the caller's, runs off the main thread.
        configModel.fetchConfig(getBasicPackageInfo().getBaseUrl(),url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<ServerData>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure falls back to the stored config before the caller
                        // hears of the error, so getExtraMap stays usable.
                        loadLocalConfig();
                        if(callback!=null){
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<ServerData> serverDataBaseResponse) {
                        L.debugWithTag("ConfigFactory", " get server data success ");
                        // An empty response counts as an error: null data, null configData, an
                        // empty or "{}" string, or an empty LinkedTreeMap each end with onError
                        // carrying the server's message.
                        if(serverDataBaseResponse.getData()!=null){
                            Object configObject = serverDataBaseResponse.getData().getConfigData();
                            if(configObject!=null){
                                if(configObject instanceof String){
                                    String configJson = (String) configObject;
                                    if (TextUtils.isEmpty(configJson) || configJson.equals("{}")) {
                                        if(callback!=null){
                                            callback.onError(serverDataBaseResponse.getMessage());
                                        }
                                        return;
                                    }
                                }else if(configObject instanceof LinkedTreeMap && ((LinkedTreeMap)configObject).isEmpty()){
                                    if(callback!=null){
                                        callback.onError(serverDataBaseResponse.getMessage());
                                    }
                                    return;
                                }

                                // Whatever form configData arrived in, it is re-serialized so
                                // comparisons and storage use one JSON string.
                                String configJson = GsonUtils.toJson(configObject);
                                L.debugWithTag("ConfigFactory Gson Data :", configJson);

                                // With the switch on, processed data is cached: if the new raw
                                // JSON equals the stored app_config_bean and a processed copy
                                // exists, that copy is applied directly and loadConfigList is
                                // skipped.
                                if(getBasicPackageInfo().isConfigDataProcessSwitch()){

                                    String oldConfigJson = SpUtil.getInstance("global_config").getString("app_config_bean", "");
                                    if(!TextUtils.isEmpty(oldConfigJson) && oldConfigJson.equals(configJson)){
                                        String dataProcessJson = SpUtil.getInstance("global_config").getString("app_config_data_process", "");
                                        if(!TextUtils.isEmpty(dataProcessJson)){
                                            ConcurrentHashMap mapBean = (ConcurrentHashMap) GsonUtils.fromJson(dataProcessJson,
                                                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>(){}.getType());
                                            applyConfigMap(mapBean);
                                            SpUtil.getInstance("global_config").put("app_config_bean", configJson);
                                            if(callback!=null){
                                                callback.onSuccess(configJson);
                                                callback.onVerData(serverDataBaseResponse.getData().getVerData());
                                            }
                                        }else {
                                            // The raw JSON matched but no processed copy is
                                            // stored, so the data is processed again; the raw copy
                                            // is not rewritten because it already equals
                                            // configJson.
                                            ConcurrentHashMap mapBean = (ConcurrentHashMap) GsonUtils.fromJson(configJson,
                                                    new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>(){}.getType());
                                            loadConfigList(mapBean, ConfigDataProcess.class);
                                            applyConfigMap(mapBean);
                                            if(callback!=null){
                                                callback.onSuccess(configJson);
                                                callback.onVerData(serverDataBaseResponse.getData().getVerData());
                                            }
                                        }
                                    }else {
                                        ConcurrentHashMap mapBean = (ConcurrentHashMap) GsonUtils.fromJson(configJson,
                                                new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>(){}.getType());
                                        // New raw data is processed through loadConfigList,
                                        // applied, and saved as the raw copy for the next
                                        // comparison.
                                        loadConfigList(mapBean, ConfigDataProcess.class);
                                        applyConfigMap(mapBean);
                                        SpUtil.getInstance("global_config").put("app_config_bean", configJson);
                                        if(callback!=null){
                                            callback.onSuccess(configJson);
                                            callback.onVerData(serverDataBaseResponse.getData().getVerData());
                                        }
                                    }
                                }else {
                                    // With the switch off the raw map is applied as is and only
                                    // the raw JSON is stored.
                                    ConcurrentHashMap mapBean = (ConcurrentHashMap) GsonUtils.fromJson(configJson,
                                            new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>(){}.getType());
                                    applyConfigMap(mapBean);
                                    SpUtil.getInstance("global_config").put("app_config_bean", configJson);
                                    if(callback!=null){
                                        callback.onSuccess(configJson);
                                        callback.onVerData(serverDataBaseResponse.getData().getVerData());
                                    }
                                }
                                return;
                            }
                            // Reached when configData is null.
                            if(callback!=null){
                                callback.onError(serverDataBaseResponse.getMessage());
                            }
                        }else {
                            if(callback!=null){
                                callback.onError(serverDataBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    protected void onConfigReady(ConcurrentHashMap configMap) {
        parseServerConfig(configMap);
        SpUtil.getInstance("global_config").put("app_config_data_process", GsonUtils.toJson(configMap));
    }

    /**
     * Picks the processed or raw stored JSON according to the data-process switch and applies it
     * when it parses to a non-empty map. Any exception, such as malformed JSON or missing package
     * info, wipes the whole global_config store so the next load starts empty rather than failing
     * again.
     */
    private void loadLocalConfig() {
        if (configMap == null) {
            configMap = new ConcurrentHashMap();
        }
        try {
            String json = "";

            // 开关打开时读取处理后的数据，否则读取源数据
            if(getBasicPackageInfo().isConfigDataProcessSwitch()){
                json = SpUtil.getInstance("global_config")
                        .getString("app_config_data_process", "");
            }else{
                json = SpUtil.getInstance("global_config")
                        .getString("app_config_bean", "");
            }
            if (!TextUtils.isEmpty(json)) {
                ConcurrentHashMap readConfigMap = (ConcurrentHashMap) GsonUtils.fromJson(json,
                        new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>(){}.getType());
                if (readConfigMap != null && !readConfigMap.isEmpty()) {
                    applyConfigMap(readConfigMap);
                }
            }


        } catch (Exception e) {
            L.debugWithTag("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            SpUtil.getInstance("global_config").clear();
        }
        applyConfigMap(configMap);
    }

    /**
     * Makes configMap match readConfigMap without replacing the object: putAll adds and overwrites
     * entries, then retainAll on the key set drops keys that are gone. Example: configMap {a, b}
     * and readConfigMap {b, c} become {b, c}, with b's list taken from readConfigMap.
     * parseServerConfig runs only when the contents differed; an equal or null map is just logged.
     */
    private void applyConfigMap(ConcurrentHashMap readConfigMap) {
        if (readConfigMap != null) {
            if (configMap == null || !configMap.equals(readConfigMap)) {
                if(configMap==null){
                    configMap = new ConcurrentHashMap();
                }
                configMap.putAll(readConfigMap);
                configMap.keySet().retainAll(readConfigMap.keySet());
                parseServerConfig(configMap);
                return;
            }
        }
        L.d("数据测试", "信息一致不做处理");
    }

    @Override
    public Map getExtraMap() {
        // The first call loads from storage. The returned map is the live instance, which later
        // updates in place.
        if (configMap == null) {
            loadLocalConfig();
        }
        return configMap;
    }

    @Override
    public ConfigDataProcess createConfigDataProcess() {
        // Supplies the processor type the base class works with; each call makes a new instance.
        return new ConfigDataProcess();
    }
}
