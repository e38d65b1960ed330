/*
 * Extends IPackageApp with a setter for a service game info listener, whose IPackageAppX return
 * type lets calls chain.
 */
package com.ralbetec.android.business1.liteapp.base.callback.packageGame;

import com.ralbetec.android.business1.liteapp.base.interfaces.IPackageApp;

public interface IPackageAppX extends IPackageApp {
    IPackageAppX setServiceGameInfoListener(OnServiceGameInfoListener onServiceGameInfoListeners);
}
