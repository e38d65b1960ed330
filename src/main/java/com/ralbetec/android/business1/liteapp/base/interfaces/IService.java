/*
 * Base contract every lite app service extends: each service reports a name. The ServiceName
 * annotation restricts that name to the seven string constants declared here.
 */
package com.ralbetec.android.business1.liteapp.base.interfaces;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Keep stops code shrinking from removing or renaming this interface.
 */
@Keep
public interface IService {
    /**
     * SOURCE retention makes the name check a lint-time hint only; nothing enforces it at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SERVICE_OWN,SERVICE_WECHAT, SERVICE_PACKAGE,SERVICE_AD,SERVICE_PACKAGE_AD,SERVICE_ANTI_ADDICTION,SERVICE_HISTORY_DB_UPDATE})
    @interface ServiceName {}
    String SERVICE_WECHAT = "WeChatLiteApp";
    String SERVICE_OWN = "OwnLiteApp";
    String SERVICE_AD = "OwnLiteAd";
    String SERVICE_PACKAGE_AD = "PackageAd";
    String SERVICE_PACKAGE = "PackageApp";
    String SERVICE_ANTI_ADDICTION = "AntiAddiction";
    String SERVICE_HISTORY_DB_UPDATE = "HistoryDBUpdate";
    @ServiceName String getServiceName();
}
