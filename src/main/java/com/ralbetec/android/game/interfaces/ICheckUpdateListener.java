package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * Outcome of asking the game service for a game's package: 1 up to date, 2 update to download,
 * 3 update already on disk, 4 request failed.
 */
public interface ICheckUpdateListener {

    void result(int state, String msg, SimpleGameBean gameBean);
}
