/*
 * Carries a game's detail info and its supplementary service info together as one callback
 * argument; both are set only by create and read back through the two getters.
 */
package com.ralbetec.android.gameengine.base.business.params;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean;

/**
 * 游戏回调信息参数
 */
public class GameListenerParams {

    /**
     * 对应游戏详情信息
     */
    private GameInfoBean gameInfo;
    /**
     * 对应游戏补充信息
     */
    private ServiceGameInfoBean serviceGameInfo;

    /**
     * Either argument may be null; it is stored as is and returned unchanged by its getter.
     */
    public static GameListenerParams create(GameInfoBean gameInfo, ServiceGameInfoBean serviceGameInfo) {
        GameListenerParams params = new GameListenerParams();
        params.gameInfo = gameInfo;
        params.serviceGameInfo = serviceGameInfo;
        return params;
    }

    /**
     * Private, so instances come only from create.
     */
    private GameListenerParams() {

    }

    public GameInfoBean getGameInfo() {
        return gameInfo;
    }

    public ServiceGameInfoBean getServiceGameInfo() {
        return serviceGameInfo;
    }
}
