/*
 * Contract for the lite-app manager. Configuration and registration calls return the manager so
 * they can be chained, getService finds registered services by name, and open starts a lite app
 * and reports through OnOpenCallback.
 */
package com.ralbetec.android.business1.liteapp.base;

import android.content.Context;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;
import com.ralbetec.android.business1.liteapp.base.interfaces.IAntiAddiction;
import com.ralbetec.android.business1.liteapp.base.interfaces.IPackageApp;
import com.ralbetec.android.business1.liteapp.base.interfaces.IService;
import com.ralbetec.jalnoren.core.service.taskchains.ITask;

/**
 * @describe 小程序管理
 */
public interface IBbLiteApp {
    /**
     * In BbLiteApp, returns null before any registration or for an unknown name.
     */
    IService getService(String name);

    IBbLiteApp registerPackageApp(IPackageApp packageApp);

    IBbLiteApp addTask(ITask task);

    IBbLiteApp setPortrait(boolean isPortrait);

    void open(final Context context, final LiteAppBean bean, final OnOpenCallback userCallback);

    Context getContext();

    IBbLiteApp registerAntiAddiction(IAntiAddiction antiAddiction);

    /**
     * In BbLiteApp, stores the application context that getContext later returns.
     */
    IBbLiteApp init(Context context);

    IBbLiteApp setChannelCode(String channelCode);

    IBbLiteApp setDebug(boolean debug);
}
