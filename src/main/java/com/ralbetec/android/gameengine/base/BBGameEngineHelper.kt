/*
 * Holds one process-wide engine reference that stays null until setGameEngine runs; each later
 * call replaces it.
 */
package com.ralbetec.android.gameengine.base

import com.ralbetec.android.gameengine.base.business.ifs.IGameEngine

object BBGameEngineHelper {
    private var gameEngine: IGameEngine? = null

    fun getGameEngine(): IGameEngine? {
        return gameEngine
    }

    fun setGameEngine(gameEngine: IGameEngine) {
        this.gameEngine = gameEngine
    }
}
