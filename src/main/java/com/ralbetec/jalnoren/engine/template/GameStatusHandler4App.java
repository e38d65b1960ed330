/*
 * Fills in the full-screen handler so that engine start triggers a delayed load. After
 * EngineHelper.delay with 20, a pending splash end makes it dispatch status "1" through
 * EngineMessageManager; otherwise EngineCallbackManager loads the game for getEngineType. Pause,
 * loaded, destroy and error are no-ops, leaving the other hooks to subclasses.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

/**
 * Description: 提供游戏状态扩展时的的状态处理（适用于全屏和非全屏的游戏）
 */
public abstract class GameStatusHandler4App extends FullGameStatusHandler {
    @Override
    public void engineStart() {
        loadGame();
    }

    /**
     * 延迟后加载游戏；需要结束启动画面时直接分发状态 "1"
     */
    public void loadGame() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                if (EngineHelper.needEndSplash()) {
                    EngineMessageManager.dispatchGameStatus("1");
                } else {
                    EngineCallbackManager.loadGame(getEngineType());
                }
            }
        }, 20);
    }

    @Override
    public void gamePause() {

    }

    @Override
    public void gameLoaded() {

    }

    @Override
    public void gameDestroy() {

    }

    @Override
    public void gameError() {

    }

    /**
     * 子类需要返回引擎的Type
     */
    protected int getEngineType() {
        // Without an override, loadGame loads engine type 0.
        return 0;
    }
}
