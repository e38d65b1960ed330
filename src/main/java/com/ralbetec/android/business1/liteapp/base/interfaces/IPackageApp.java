/*
 * Service contract for package games. It opens and removes games by id, lists packages, queries
 * game info, and wires in host callbacks for business logic, feedback, ad protocol, overseas
 * handling, anti-addiction, game switching, updates, analytics and locale. Every setter returns
 * IPackageApp, and so does init, so configuration can be written as a single chain. The interface
 * fixes none of the callback behaviour itself; it only fixes which hooks a host can supply.
 */
package com.ralbetec.android.business1.liteapp.base.interfaces;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.business1.liteapp.base.callback.GetPackageGameInfoListener;
import com.ralbetec.android.business1.liteapp.base.callback.OnAntiAddictionSettingCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnFeedbackCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnGameSwitchListener;
import com.ralbetec.android.business1.liteapp.base.callback.OnLocaleConfiguration;
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnReportAnalyticsListener;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnOverseaCallback;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameAdProtocolCallback;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameBusinessService;
import com.ralbetec.android.gameengine.base.business.ifs.IViewManager;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameUpdateCallBack;

import java.util.List;

public interface IPackageApp extends IService {

    /**
     * @param appId appid
     * @param listener 监听器
     */
    void openApp(LiteAppBean appId, OnOpenCallback listener);

    void removeApp(String appId);

    IPackageApp setPackageId(String packageId);

    /**
     * Returns a raw List, so the element type is not fixed by this signature and callers must
     * cast.
     */
    List getPackageList();

    /**
     * The type filter is varargs, so this can be called with no type, one type, or several.
     */
    void queryGameInfo(GetPackageGameInfoListener listener, int... type);

    IPackageApp setBusinessService(OnPackageGameBusinessService onPackageGameBusinessService);

    IPackageApp setFeedbackCallback(OnFeedbackCallback onFeedbackcallback);

    IPackageApp setAdProtocolCallback(OnPackageGameAdProtocolCallback onPackageGameAdProtocolcallback);

    IPackageApp setOverseaCallback(OnOverseaCallback onOverseaCallback);

    IPackageApp setLoadTimeout(int seconds);

    IPackageApp setViewManager(IViewManager viewManager);

    /**
     * Also returns IPackageApp, so init can sit anywhere in a setter chain; what the flag changes
     * is left to the implementation.
     */
    IPackageApp init(boolean cacheAllPackage);

    IPackageApp setAntiAddictionCallback(OnAntiAddictionSettingCallback monitorTimeCallback);

    IPackageApp setGameSwitchListener(OnGameSwitchListener gameSwitchListener);

    IPackageApp setGameUpdateCallback(IGameUpdateCallBack callback);

    IPackageApp setAnalyticsListener(OnReportAnalyticsListener listener);

    IPackageApp setLocaleConfiguration(OnLocaleConfiguration onLocaleConfiguration);

}
