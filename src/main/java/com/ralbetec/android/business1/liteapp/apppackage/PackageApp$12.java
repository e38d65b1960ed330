/*
 * Presents a business try-play service to the engine's try-play interface. Each engine query is
 * answered with one call on the field, and its result is returned unchanged.
 */
package com.ralbetec.android.business1.liteapp.apppackage;

import com.ralbetec.android.gameengine.base.tryplay.ITryPlayDialogCallback;
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayService;

class PackageApp$12 implements ITryPlayService {
    /**
     * Must be set before the engine calls in. No method checks it for null, so an unset field
     * throws NullPointerException on first use.
     */
    com.ralbetec.android.business1.liteapp.base.interfaces.ITryPlayService tryPlayService;

    @Override
    public boolean isVip() {
        return tryPlayService.isTryPlayEnabled();
    }

    @Override
    public boolean isTryPlayAllowed(String gameId) {
        return tryPlayService.canTryPlay(gameId);
    }

    @Override
    public boolean isTryPlayActive(String gameId) {
        return tryPlayService.isTryPlayExpired(gameId);
    }

    @Override
    public long getTryPlayFreeSeconds() {
        // The value passes through as it is, with no unit conversion between the two services.
        return tryPlayService.getTryPlayDuration();
    }

    @Override
    public long getTryPlayDuration(String gameId) {
        return tryPlayService.getRemainingTryPlayTime(gameId);
    }

    @Override
    public void markTryPlayed(String gameId) {
        tryPlayService.stopTryPlay(gameId);
    }

    @Override
    public void showTryPlayDialog(String gameId, ITryPlayDialogCallback callback) {
        tryPlayService.startTryPlay(gameId, new com.ralbetec.android.business1.liteapp.base.interfaces.ITryPlayDialogCallback() {
        });
    }
}
