package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * Told when a game page comes to the front and when it leaves it.
 */
public interface IGameStateListener {

    void onGameStart(SimpleGameBean gameBean);

    void onGameDestroy(SimpleGameBean gameBean);
}
