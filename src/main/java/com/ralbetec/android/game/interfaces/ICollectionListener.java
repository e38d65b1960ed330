package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * The host's collection (favourites) of games.
 */
public interface ICollectionListener {

    boolean isCollected(String gameId);

    void collect(SimpleGameBean gameBean);

    void cancelCollect(String gameId);

    boolean isNeedLoginWhenCollectVipGame();

    void showCollectSuccessDialog();
}
