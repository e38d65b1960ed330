package com.ralbetec.android.game.adapter.business;

/**
 * The host side of the game's BusinessService: told when the game has loaded or failed to.
 */
public interface IBaseBusinessService {

    /**
     * @param loadTime when the game reported itself loaded (ms)
     */
    void gameLoaded(long loadTime);

    void gameLoadFailed(String reason);
}
