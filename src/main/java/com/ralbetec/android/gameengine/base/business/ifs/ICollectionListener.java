package com.ralbetec.android.gameengine.base.business.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;

/**
 * Desc: 游戏收藏
 */
public interface ICollectionListener {

    boolean isCollected(String gameId);

    void addCollection(GameInfoBean gameInfo);

    void removeCollection(String gameId);

    /**
     * 收藏是否需要先登录
     */
    boolean isLoginRequired();

    /**
     * 游戏进程收到主进程的收藏请求（3000）
     */
    void onCollectRequest();
}
