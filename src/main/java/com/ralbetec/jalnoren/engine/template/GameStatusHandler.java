/*
 * Turns a string status code into a call on one abstract lifecycle hook, so subclasses only
 * implement the hooks. Matching is by exact string, so "01" or " 1" match nothing and are ignored
 * like any unknown code. Exceptions thrown by a hook are printed and swallowed rather than passed
 * to the caller.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

/**
 * Description: <br/>
 * 只提供（基本的游戏状态扩展）的状态处理（适用于全屏和非全屏的游戏）<br/>
 */
public abstract class GameStatusHandler implements IGameStatusHandler {
    @Override
    public void gameStatus(String status) {
        // A null or empty status returns with no hook called.
        if (TextUtils.isEmpty(status)) {
            return;
        }

        try {
            switch (status) {
                case "0":
                    engineStart();
                    break;
                case "1":
                    gameLoaded();
                    break;
                case "2":
                    gameStart();
                    break;
                case "13":
                    gamePause();
                    break;
                case "10":
                    gameExit();
                    break;
                case "12":
                    gameCompleted();
                    break;
                // 完成并退出
                case "11":
                    // Completion runs before the exit step; if gameCompleted throws, the catch
                    // below skips gameCompletedNExit.
                    gameCompleted();
                    gameCompletedNExit();
                    break;
                case "100":
                    gameDestroy();
                    break;
                case "404":
                    gameError();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认等同于 gameExit()
     */
    public void gameCompletedNExit() {
        // So by default status "11" ends as gameCompleted followed by gameExit.
        gameExit();
    }

    //0-引擎启动
    public abstract void engineStart();

    //1-游戏加载完成
    public abstract void gameLoaded();

    //2-开始游戏
    public abstract void gameStart();

    //13-游戏暂停
    public abstract void gamePause();

    //12、11-完成
    public abstract void gameCompleted();

    //10-退出游戏
    public abstract void gameExit();

    //404-游戏出错
    public abstract void gameError();

    //100-游戏销毁
    public abstract void gameDestroy();

}
