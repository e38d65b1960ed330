package com.ralbetec.jalnoren.core.service.apk.applist;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.core.service.apk.appinfo.AppInfoBean;

import java.util.List;

/**
 * The list of apps the app offers, held in the local app table and fetched again once a day. Each
 * row keeps its recommend flag ("0" not yet recommended, "1" recommended, "2" installed) across
 * refreshes.
 */
public class AppListManager {

    private static final long REFRESH_INTERVAL = 24 * 60 * 60 * 1000L;
    private static final String SP_NAME = "app_list";
    private static final String KEY_SAVED_AT = "saved_at";

    private static final AppListManager INSTANCE = new AppListManager();

    public static AppListManager getInstance() {
        return INSTANCE;
    }

    private AppListManager() {
    }

    /** True when the held list is older than a day, or was never saved. */
    public boolean needsRefresh() {
        long savedAt = SpUtil.getInstance(SP_NAME).getLong(KEY_SAVED_AT, 0L);
        return System.currentTimeMillis() - savedAt >= REFRESH_INTERVAL;
    }

    /** Every app in the local table. */
    public List<AppInfoBean> getAppList() {
        return DatabaseManager.where("").find(AppInfoBean.class);
    }

    /** Stores a fetched list (a row with the same AppKey is updated, keeping its recommend flag). */
    public synchronized void saveAppList(List<AppInfoBean> apps) {
        if (apps == null) {
            return;
        }
        for (AppInfoBean app : apps) {
            AppInfoBean stored = DatabaseManager.where("AppKey = ?", app.getAppKey()).findFirst(AppInfoBean.class);
            app.setApp_is_recommend(stored != null && stored.getApp_is_recommend() != null ? stored.getApp_is_recommend() : "0");
            app.save();
        }
        SpUtil.getInstance(SP_NAME).putLong(KEY_SAVED_AT, System.currentTimeMillis());
    }
}
