/*
 * Service contract for opening and removing lite apps. Its setters return IOwnLiteApp, so an app
 * id and a version code can be set in one chained call.
 */
package com.ralbetec.android.business1.liteapp.base.interfaces;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;

public interface IOwnLiteApp extends IService {

    /**
     * @param appId appid
     * @param listener 监听器
     */
    void openApp(LiteAppBean appId, OnOpenCallback listener);

    void removeApp(String appId);

    IOwnLiteApp setAppId(String appId);

    IOwnLiteApp setVersionCode(int versionCode);
}
