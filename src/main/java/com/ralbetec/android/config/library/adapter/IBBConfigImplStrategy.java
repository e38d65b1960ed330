/*
 * Keeps the parsed server config beans (update, gray release, comment, push) and the package info,
 * and checks each server config entry against records stored in a local database so that
 * percentage rollouts give the same answer across runs. initConfig or initConfigWithOptions runs
 * first: it stores the package info in shared preferences and starts the database module.
 * Subclasses then pass results through loadConfigList, loadConfigData or loadConfigWithKey, which
 * set each entry's show flag, hand the map to the dispatch hooks and then save or delete rows.
 * parseServerConfig fills the four beans from the same kind of map, and clearConfigs resets them.
 */
package com.ralbetec.android.config.library.adapter;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.IBBConfig;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.RequestResultParam;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.StatData;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.interfaces.IRequestResultCallback;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BBConfig功能基类，主要写一些整体框架的方法 提供调用具体的功能请求的方法
 * 具体的请求方法以及回调方法 需要子类去进行实现
 */
@SuppressWarnings("unchecked")
public abstract class IBBConfigImplStrategy<T extends ConfigDataProcess, R> implements IBBConfig<R> {

    /**
     * 更新配置
     */
    private UpdateConfigBean updateConfig;

    /**
     * 灰度发版配置
     */
    private GrayReleaseConfigBean grayReleaseConfig;

    /**
     * 评论功能配置
     */
    private CommentConfigBean commentConfig;

    /**
     * 推送功能配置
     */
    private PushConfigBean pushConfig;

    /**
     * Built by initPackageInfo and saved as JSON under "basicPackageInfoBean"; when it is null,
     * getBasicPackageInfo rebuilds it from that JSON.
     */
    private BasicPackageInfoBean basicPackageInfo;

    /**
     * Optional listener; when it is unset, notifyRequestResult returns without building a result.
     */
    private IRequestResultCallback mRequestResultCallback;

    /**
     * Starts empty rather than null, so getConfigTag returns "" until setConfigTag is called.
     */
    private String mTag = "";

    /**
     * Called by applyPercentConfig when a percent entry has no stored row; the object it returns
     * is filled from the server entry and saved during processConfigData.
     */
    public abstract ConfigDataProcess createConfigDataProcess();

    /**
     * A new Random is made on each call; a percentValue of 0 or less never passes, since the draw
     * is never negative.
     */
    private boolean isInPercent(int percentValue) {
        // nextInt(100) yields 0..99 and the check is exclusive, so percentValue 30 passes for 30
        // of the 100 draws (0..29), and 100 or more always passes.
        int i = new Random().nextInt(100);
        return i < percentValue;
    }

    /**
     * result maps a config key to a list of ServerCommonBean. For a null or empty map only the
     * timing logs run: no show flags are set, nothing is dispatched and the database is not
     * touched.
     */
    private void processConfigData(String tag, String configKey, ConcurrentHashMap result, Class clazz) {
        L.d("数据测试", "方法开始时间：" + System.currentTimeMillis());
        if (result != null && !result.isEmpty()) {
            L.d("数据测试", "数据库读数据开始时间：" + System.currentTimeMillis());
            // Reads every stored row of clazz with an empty where clause, then indexes the rows by
            // configID; if two rows share an ID, the later one wins.
            List<ConfigDataProcess> configDataList = DatabaseManager.where("").find(clazz);
            ConcurrentHashMap configDataMap = new ConcurrentHashMap<>();
            if (configDataList != null && !configDataList.isEmpty()) {
                for (ConfigDataProcess configData : configDataList) {
                    configDataMap.put(configData.getConfigID(), configData);
                }
            }
            L.d("数据测试", "数据库读数据结束时间：" + System.currentTimeMillis());
            L.d("数据测试", "数据筛选开始时间：" + System.currentTimeMillis());
            // Collects rows whose entry changed version and is no longer percent-based; they are
            // deleted only after dispatch and saving.
            List<ConfigDataProcess> removeList = new ArrayList<>();
            Set<Map.Entry<String, CopyOnWriteArrayList>> entries = result.entrySet();
            for (Map.Entry<String, CopyOnWriteArrayList> entry : entries) {
                CopyOnWriteArrayList<ServerCommonBean> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    for (ServerCommonBean serverCommonBean : list) {

                        /**
                         * 如果数据库有这条数据
                         * 1.版本号一致不用刷新数据
                         * 2.版本号不一致
                         *     A.版本号变化 不按百分比处理 进行刷新数据
                         *     B.是否按照百分比下发数据 进行随机 并提交数据到数据库
                         */
                        if (configDataMap.containsKey(serverCommonBean.getConfigID())) {
                            ConfigDataProcess configDataProcess = (ConfigDataProcess) configDataMap.get(serverCommonBean.getConfigID());
                            // With the same version, the stored decision is reused, so a user who
                            // drew "hidden" stays hidden until the server bumps the version.
                            if (configDataProcess.getConfigVerID() == serverCommonBean.getConfigVerID()) {
                                serverCommonBean.setShowData(configDataProcess.getIsShow() == 1);
                            } else {
                                // New version with a percent rule: applyPercentConfig draws again
                                // and overwrites the stored row in place, and the row stays in
                                // configDataMap to be saved.
                                if (serverCommonBean.getIsPercent() == 1) {
                                    applyPercentConfig(configDataMap, serverCommonBean, configDataProcess);
                                } else {
                                    // This row also stays in configDataMap and is saved again
                                    // below, but the delete step runs after the save and removes
                                    // it by configid.
                                    serverCommonBean.setShowData(true);
                                    removeList.add(configDataProcess);
                                }
                            }
                        } else {
                            /**
                             * 如果数据库没有这条数据
                             *    A.按照百分比下发数据 插入数据库 更新当前数据层数据
                             *    B.不按照百分比下发数据 仅更新当前数据层数据
                             */
                            if (serverCommonBean.getIsPercent() == 1) {
                                // No stored row yet: applyPercentConfig creates one through
                                // createConfigDataProcess and adds it to configDataMap, so it is
                                // inserted on save.
                                applyPercentConfig(configDataMap, serverCommonBean, null);
                            } else {
                                // Non-percent entries with no row are shown, and nothing is stored
                                // for them.
                                serverCommonBean.setShowData(true);
                            }
                        }
                    }
                }
            }

            // Dispatch happens after every show flag is set but before any database write, so an
            // exception while saving comes only after listeners have the result.
            dispatchConfig(tag, configKey, result);

            L.d("数据测试", "数据筛选结束时间：" + System.currentTimeMillis());
            L.d("数据测试", "数据库操作开始时间：" + System.currentTimeMillis());
            /**
             * 如果没有需要保存的数据 不用操作数据库
             */
            if (!configDataMap.isEmpty()) {
                Set<Map.Entry> set = configDataMap.entrySet();
                // The map holds every row loaded above as well as the new ones, so each call saves
                // all stored rows of clazz again, not only the changed ones.
                for (Map.Entry entry : set) {
                    DBSupport item = (ConfigDataProcess) entry.getValue();
                    if (item != null) {
                        item.save();
                    }
                }
                configDataMap.clear();
            }
            /**
             * 遍历 如果有需要删除的数据 删除这条数据 更新数据库
             */
            if (!removeList.isEmpty()) {
                // If no database is found for clazz, the rows in removeList are left in place, and
                // the list is cleared anyway.
                IDatabase db = DatabaseManager.getInstance()
                        .getIDatabaseForClass(clazz);
                if (db != null) {
                    for (ConfigDataProcess item : removeList) {
                        db.deleteAll(clazz, "configid = ?", item.getConfigID() + "");
                    }

                }
                removeList.clear();
            }
            L.d("数据测试", "数据库操作结束时间：" + System.currentTimeMillis());
        }
        L.d("数据测试", "方法结束时间：" + System.currentTimeMillis());
    }


    /**
     * Sets debug on the BBConfig singleton first and reads it back, so the bean carries whatever
     * value the singleton holds; the debug flag also chooses the base URL.
     */
    private void initPackageInfo(int productId, boolean isDebug, boolean isPad, boolean isOpenConfigDataProcess) {
        BBConfig.getInstance().setDebug(isDebug);
        String baseUrl = isDebug ? "https://config-dev.example/" : "https://config.example/";
        basicPackageInfo = new BasicPackageInfoBean();
        basicPackageInfo.setDebug(BBConfig.getInstance().isDebug());
        basicPackageInfo.setPackageType(productId);
        basicPackageInfo.setBaseUrl(baseUrl);
        basicPackageInfo.setPad(isPad);
        basicPackageInfo.setConfigDataProcessSwitch(isOpenConfigDataProcess);
        SpUtil.getInstance().putString("basicPackageInfoBean", GsonUtils.toJson(basicPackageInfo));

        // The stored version code is written only when it differs from the running app's, for
        // example 0 on first launch.
        if (AppUtils.getAppVersionCode() != SpUtil.getInstance().getInt("app_version_code", 0)) {
            SpUtil.getInstance().putInt("app_version_code", AppUtils.getAppVersionCode());
        }

        /**
         * 初始化数据库配置
         */
        try {
            // A failure here is only printed, so initialisation returns normally to the caller.
            DatabaseManager.getInstance().initModule("dbconfig_dataprocess", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRequestResultCallback(IRequestResultCallback requestResultCallback) {
        mRequestResultCallback = requestResultCallback;
    }

    protected void loadConfigWithKey(String tag, String configKey, ConcurrentHashMap result, Class clazz) {
        processConfigData(tag, configKey, result, clazz);
    }

    protected void loadConfigData(String configKey, ConcurrentHashMap result, Class clazz) {
        loadConfigWithKey(null, configKey, result, clazz);
    }

    /**
     * Call chain: loadConfigList passes a null key to loadConfigData, which passes a null tag to
     * loadConfigWithKey, which calls processConfigData; the tag and key reach only dispatchConfig.
     */
    protected void loadConfigList(ConcurrentHashMap result, Class clazz) {
        loadConfigData(null, result, clazz);
    }

    /**
     * Example with percentValue 30: a draw of 17 gives isShow 1 and the entry is shown; a draw of
     * 45 gives 0, and the stored 0 keeps it hidden on later runs while the version stays the same.
     * Copying the version into the row is what lets the equality check in processConfigData match
     * next time.
     */
    protected void applyPercentConfig(ConcurrentHashMap configDataMap, ServerCommonBean serverCommonBean, ConfigDataProcess configDataProcess) {
        int isShow = isInPercent(serverCommonBean.getPercentValue()) ? 1 : 0;
        serverCommonBean.setShowData(isShow == 1);
        if (configDataProcess == null) {
            configDataProcess = createConfigDataProcess();
        }
        configDataProcess.setIsShow(isShow);
        configDataProcess.setConfigID(serverCommonBean.getConfigID());
        configDataProcess.setPercentValue(serverCommonBean.getPercentValue());
        configDataProcess.setConfigVerID(serverCommonBean.getConfigVerID());
        configDataMap.put(serverCommonBean.getConfigID(), configDataProcess);
    }

    @Override
    public BasicPackageInfoBean getBasicPackageInfo() {
        // Prefers the bean in memory, then the JSON in preferences; an empty string or a parse
        // exception gives a fresh empty bean instead.
        if (basicPackageInfo == null) {
            try {
                String basicPackageInfoBeanStr = SpUtil.getInstance().getString("basicPackageInfoBean", "");
                if (!TextUtils.isEmpty(basicPackageInfoBeanStr)) {
                    basicPackageInfo = GsonUtils.fromJson(basicPackageInfoBeanStr, BasicPackageInfoBean.class);
                } else {
                    basicPackageInfo = new BasicPackageInfoBean();
                }
            } catch (Exception e) {
                e.printStackTrace();
                basicPackageInfo = new BasicPackageInfoBean();
            }
        }
        return basicPackageInfo;
    }

    @Override
    public CommentConfigBean getCommentConfig() {
        return commentConfig;
    }


    @Override
    public Map getExtraMap() {
        return null;
    }

    @Override
    public Map getExtraMapByKey(String key) {
        return null;
    }

    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return grayReleaseConfig;
    }

    @Override
    public String getConfigTag() {
        return mTag;
    }

    @Override
    public PushConfigBean getPushConfig() {
        return pushConfig;
    }


    @Override
    public UpdateConfigBean getUpdateConfig() {
        return updateConfig;
    }

    /**
     * dispatchConfig drops the tag, onDispatchConfig drops the key, and onConfigReady does nothing
     * here, so an overriding class picks the level that still carries the data it needs.
     */
    protected void dispatchConfig(String tag, String configKey, ConcurrentHashMap result) {
        onDispatchConfig(configKey, result);
    }

    protected void onDispatchConfig(String configKey, ConcurrentHashMap result) {
        onConfigReady(result);
    }

    protected void onConfigReady(ConcurrentHashMap result) {

    }



    /**
     * Synchronized on the instance. A null map returns early and leaves the previous beans
     * unchanged. Otherwise each of the four blocks reads the first element under its own key; a
     * missing key, an empty list or bad JSON throws inside that block, which sets only that bean
     * to null. Start and end times are copied from the wrapper onto the parsed bean.
     */
    protected synchronized void parseServerConfig(ConcurrentHashMap map) {
        if (map == null) {
            L.debugWithTag("ConfigService", " gson server config fail ");
            return;
        }

        try {
            updateConfig = GsonUtils.fromJson(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("updateConfig")).get(0)).getData(), UpdateConfigBean.class);
            updateConfig.setStartTime(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("updateConfig")).get(0)).getStartTime());
            updateConfig.setEndTime(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("updateConfig")).get(0)).getEndTime());
        } catch (Exception e) {
            L.debugWithTag("ConfigService", " gson update config fail ");
            updateConfig = null;
        }

        try {
            grayReleaseConfig = GsonUtils.fromJson(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("grayReleaseConfig")).get(0)).getData(), GrayReleaseConfigBean.class);
            grayReleaseConfig.setStartTime(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("grayReleaseConfig")).get(0)).getStartTime());
            grayReleaseConfig.setEndTime(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("grayReleaseConfig")).get(0)).getEndTime());
        } catch (Exception e) {
            L.debugWithTag("ConfigService", " gson gray release config fail ");
            grayReleaseConfig = null;
        }

        try {
            // The comment config is read from the "appCommentConfig" key, not "commentConfig".
            commentConfig = GsonUtils.fromJson(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("appCommentConfig")).get(0)).getData(), CommentConfigBean.class);
            commentConfig.setStartTime(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("appCommentConfig")).get(0)).getStartTime());
            commentConfig.setEndTime(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("appCommentConfig")).get(0)).getEndTime());
        } catch (Exception e) {
            L.debugWithTag("ConfigService", " gson comment config fail ");
            commentConfig = null;
        }

        try {
            pushConfig = GsonUtils.fromJson(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("pushConfig")).get(0)).getData(), PushConfigBean.class);
            pushConfig.setStartTime(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("pushConfig")).get(0)).getStartTime());
            pushConfig.setEndTime(((ServerCommonBean) ((CopyOnWriteArrayList) map.get("pushConfig")).get(0)).getEndTime());
        } catch (Exception e) {
            L.debugWithTag("ConfigService", " gson push config fail ");
            pushConfig = null;
        }
    }

    protected void notifyRequestResult(String code, boolean isSuccess) {
        // Copied to a local variable so that setting the callback to null between the check and
        // the call cannot cause a null dereference.
        IRequestResultCallback callback = mRequestResultCallback;
        if (callback == null) {
            return;
        }

        RequestResultParam requestResultParam = RequestResultParam.build(code, isSuccess);
        callback.handle(requestResultParam);
    }

    @Override
    public void initConfig(int productId, boolean isDebug, boolean isOpenConfigDataProcess) {
        // isPad defaults to false on this path.
        initConfigWithOptions(productId, isDebug, false, isOpenConfigDataProcess);
    }

    @Override
    public void initConfigWithOptions(int productId, boolean isDebug, boolean isPad, boolean isOpenConfigDataProcess) {
        initPackageInfo(productId, isDebug, isPad, isOpenConfigDataProcess);
    }

    /**
     * Empty body: on this class the call does nothing and never invokes callback.
     */
    @Override
    public void requestConfig(String configKey, String key, boolean isRequestNotCompleteData, IConfigCallback callback) {

    }

    /**
     * Empty body: on this class the call does nothing and never invokes callback.
     */
    @Override
    public void requestNestedConfig(NestedProductParam nestedProductParam, String configKey, String key, boolean isRequestNotCompleteData, IConfigCallback callback) {

    }

    /**
     * Only the four parsed beans are reset; basicPackageInfo, the tag and the callback are kept.
     */
    protected void clearConfigs() {

        updateConfig = null;
        grayReleaseConfig = null;
        commentConfig = null;
        pushConfig = null;

    }


    /**
     * Every bean under a key is marked reported only when statCodes contains that key, and is set
     * false otherwise, even when futureStatData is null. Example: with statCodes ["pushConfig"],
     * the pushConfig beans become true and the updateConfig beans become false.
     */
    protected void markStatReported(ConcurrentHashMap result, StatData futureStatData) {
        if (result == null || result.isEmpty()) {
            return;
        }


        Set<Map.Entry> entries = result.entrySet();
        for (Map.Entry entry : entries) {
            if (entry == null) {
                continue;
            }

            List<ServerCommonBean> list = (List) entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }

            boolean isHit = futureStatData != null && futureStatData.getStatCodes() != null && futureStatData.getStatCodes().contains(entry.getKey());
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setTargetReported(isHit);
            }
        }
    }

    /**
     * Works only on the bean already in memory: if basicPackageInfo is still null, the call does
     * nothing and does not restore the bean from preferences first.
     */
    public void setDataProcessSwitch(boolean isOpen) {
        if (basicPackageInfo != null) {
            basicPackageInfo.setConfigDataProcessSwitch(isOpen);
            SpUtil.getInstance().putString("basicPackageInfoBean", GsonUtils.toJson(basicPackageInfo));
        }
    }

    @Override
    public void setConfigTag(String tag) {
        // A null tag is stored as given, replacing the empty default.
        mTag = tag;
    }
}
