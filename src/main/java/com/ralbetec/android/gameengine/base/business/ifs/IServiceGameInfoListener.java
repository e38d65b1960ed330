package com.ralbetec.android.gameengine.base.business.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;

/**
 * Desc: 云服务游戏信息回调
 */
public interface IServiceGameInfoListener {

    /**
     * 游戏信息加载
     */
    void onGameInfoLoaded(String packageId, String ident, GameInfoBean gameInfoBean);

    /**
     * 游戏信息更新
     */
    void onGameInfoUpdated(String ident, GameInfoBean newGameInfoBean);
}
