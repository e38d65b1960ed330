/*
 * Extends the base status dispatch with four full-screen codes, "3", "4", "5" and "6", each
 * calling its own abstract hook. Every other code goes to GameStatusHandler.gameStatus. Null or
 * empty codes are ignored, and any exception a hook throws is printed and swallowed.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

/**
 * Description: 提供游戏全屏幕状态扩展时的的状态处理（只有全屏的游戏才需要使用）
 */
public abstract class FullGameStatusHandler extends GameStatusHandler {
    /**
     * @param status 3,关卡,进入游戏
     *               4,首页,离开欢迎页
     *               5,首页,返回欢迎页
     *               6,关卡,返回桌面
     *               其它交给父类处理
     */
    @Override
    public void gameStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }

        try {
            switch (status) {
                case "3":
                    intoGame();
                    break;
                case "4":
                    leaveWelcomeScene();
                    break;
                case "5":
                    backToWelcomeScene();
                    break;
                case "6":
                    goBackToHomePage();
                    break;
                default:
                    // The parent handles 0, 1, 2, 10 to 13, 100 and 404; any other code, such as
                    // "7", ends there with no hook called.
                    super.gameStatus(status);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入游戏（关卡）
     */
    public abstract void intoGame();

    /**
     * 离开欢迎页
     */
    public abstract void leaveWelcomeScene();

    /**
     * 返回欢迎页
     */
    public abstract void backToWelcomeScene();

    /**
     * 返回桌面
     */
    public abstract void goBackToHomePage();
}
