/*
 * Decides, at most once per checker instance, whether a WebGL-related script error in a game's log
 * should trigger a host notification. markGameLoaded persists a loaded flag. checkGameException
 * reacts only after that flag is set and when a notify listener is registered. Instances come from
 * build().
 */
package com.ralbetec.android.game.helper;

import android.app.Activity;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.INotifyEventListener;
import com.ralbetec.android.game.interfaces.INotifyHandleListener;

import com.ralbetec.android.base.util.SpUtil;

public class GameRuntimeExceptionChecker {

    private static final String SP_GAME_LOADED = "sp_game_loaded";

    /**
     * Set on the first match and never reset here, so each instance notifies at most once.
     */
    private boolean isShowNotification;

    public void checkGameException(final SimpleGameBean gameBean, final Activity context, final String log) {
        if (gameBean == null || context == null) return;
        if (context.isFinishing()) return;
        if (log == null) return;
        final INotifyHandleListener notifyHandleListener = BBGame.getInstance().getNotifyHandleListener();
        if (notifyHandleListener == null) return;
        if (isShowNotification) return;
        // This is the flag written by markGameLoaded, so errors seen before any game has loaded
        // are ignored.
        boolean isGameLoaded = SpUtil.getInstance("ProcessGameSP").getBoolean(SP_GAME_LOADED, false);
        if (!isGameLoaded) return;
        boolean matchesGlError = log.contains("Cannot read properties of null (reading 'getParameter')")
                || log.contains("Cannot read property 'getParameter' of null")
                || log.contains("Failed to execute 'shaderSource' on 'WebGLRenderingContext': parameter 1 is not of type 'WebGLShader'");
        boolean isExistException = matchesGlError;

        if (isExistException) {
            isShowNotification = true;
            // Sends notification type 1 with a callback that ignores the answer.
            notifyHandleListener.result(gameBean, context, 1, new INotifyEventListener() {
                @Override
                public void notify(boolean isSupportNotify) {
                }
            });
        }
    }

    public void markGameLoaded() {
        INotifyHandleListener notifyHandleListener = BBGame.getInstance().getNotifyHandleListener();
        if (notifyHandleListener == null) return;
        // Skipped when no listener is registered, so the flag is set only where checkGameException
        // could act on it.
        SpUtil.getInstance("ProcessGameSP").putBoolean(SP_GAME_LOADED, true);
    }

    private GameRuntimeExceptionChecker() {
    }

    public static GameRuntimeExceptionChecker build() {
        return new GameRuntimeExceptionChecker();
    }

}
