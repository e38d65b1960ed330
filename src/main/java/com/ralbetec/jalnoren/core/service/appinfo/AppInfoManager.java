package com.ralbetec.jalnoren.core.service.appinfo;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.core.service.apk.appinfo.AppInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The rows of the local app table by package name (AppKey), read once and kept in memory. Its
 * recommend flag follows installs: "2" while installed, "0" again once removed.
 */
public class AppInfoManager {

    private static final AppInfoManager INSTANCE = new AppInfoManager();

    private final Map<String, AppInfoBean> cache = new HashMap<>();

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    private AppInfoManager() {
    }

    /** The stored row of the app, null when the table has none. */
    public synchronized AppInfoBean getAppInfo(String packageName) {
        AppInfoBean bean = cache.get(packageName);
        if (bean == null) {
            bean = DatabaseManager.where("AppKey = ?", packageName).findFirst(AppInfoBean.class);
            if (bean != null) {
                cache.put(packageName, bean);
            }
        }
        return bean;
    }

    public synchronized void updateAppInfo(AppInfoBean bean) {
        bean.save();
        cache.put(bean.getAppKey(), bean);
    }

    public synchronized void clearCache(String packageName) {
        cache.remove(packageName);
    }

    /** An app was installed: its row is read again on next use. */
    public synchronized void onPackageAdded(String packageName) {
        cache.remove(packageName);
    }

    /** An app was removed: an installed row may be recommended again. */
    public synchronized void onPackageRemoved(String packageName) {
        AppInfoBean bean = getAppInfo(packageName);
        if (bean != null && "2".equals(bean.getApp_is_recommend())) {
            bean.setApp_is_recommend("0");
            updateAppInfo(bean);
        }
    }
}
