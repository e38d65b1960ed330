/*
 * Receives the GameInfoBean for one package, together with that package's name and game name.
 */
package com.ralbetec.android.business1.liteapp.base.callback.packageGame;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;

public interface OnServiceGameInfoListener {
    void onServiceGameInfo(String pkgName, String gameName, GameInfoBean gameInfoBean);
}
