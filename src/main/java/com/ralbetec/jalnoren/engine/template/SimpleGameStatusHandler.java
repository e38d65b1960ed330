/*
 * Drives a short game flow for a registered handler. register stores the config and adds the
 * handler to EngineMessageManager. Engine start loads the game with that config after a delay, a
 * loaded status starts it after another delay, and exit or error calls the subclass exit. reload
 * swaps the config and reloads only while registered, and unRegister removes the handler.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

/**
 * Description: 提供简短流程的带游戏状态扩展时的的状态处理（适用于全屏和非全屏的游戏）
 */
public abstract class SimpleGameStatusHandler extends GameStatusHandler {
    /**
     * 注册时的传参配置
     */
    String mGameConfig;
    boolean hasRegister = false;

    @Override
    public void engineStart() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                // The config reaches EngineHelper before the branch, so both the splash path and
                // the load path see it.
                EngineHelper.setGameConfig(mGameConfig);
                // 需要结束启动画面时直接分发状态 "1"
                if (EngineHelper.needEndSplash()) {
                    EngineMessageManager.dispatchGameStatus("1");
                } else {
                    EngineCallbackManager.loadGame(getEngineType(), mGameConfig);
                }
            }
        }, 20);

    }

    /**
     * 加载完成后开始游戏
     */
    @Override
    public void gameLoaded() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                EngineCallbackManager.startGame(getEngineType());
            }
        }, 20);
    }

    @Override
    public void gameExit() {
        // The engine is told to exit before the subclass exit runs.
        EngineCallbackManager.existGame();
        exit();
    }

    @Override
    public void gamePause() {

    }

    @Override
    public void gameDestroy() {

    }

    @Override
    public void gameError() {
        exit();
    }

    public void register(String gameConfig) {
        mGameConfig = gameConfig;
        EngineMessageManager.addGameStatusHandler(this);
        hasRegister = true;
    }

    public void reload(String gameConfig) {
        mGameConfig = gameConfig;
        // The new config is kept even when unregistered, so a later engine start uses it.
        if (!hasRegister) {
            return;
        }
        EngineCallbackManager.loadGame(gameConfig);
    }

    public void unRegister() {
        hasRegister = false;
        EngineMessageManager.removeGameStatusHandler(this);
    }

    protected abstract void exit();

    /**
     * 子类需要返回引擎的Type
     */
    protected int getEngineType() {
        return 0;
    }

}
