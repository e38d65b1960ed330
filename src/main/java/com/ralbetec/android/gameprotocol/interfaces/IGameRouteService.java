package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * 游戏组件接口
 */
public interface IGameRouteService extends IService {

    /**
     * Sole member of this service: a state query with no arguments.
     */
    boolean isGameRunning();
}
