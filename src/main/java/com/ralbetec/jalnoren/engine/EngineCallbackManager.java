/*
 * Static entry points that build action messages for the game layer and deliver them to engines.
 * Every overload ends in the four-argument gameCallback. That method fills in an empty actionType,
 * serialises the message with EngineHelper.createActionStr, logs it, and delivers it to engine
 * type 1, type 2, or both when the type is 0. startGame checks EngineHelper's splash flag first;
 * while the old splash flow is pending it ends the splash instead of sending StartGame.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.IEngineCallbackV2;

/**
 * 通知给游戏层Action管理器
 */
public class EngineCallbackManager {

    /**
     * Action type of the load, start and exit messages; EngineHelper.createActionStr also uses it
     * as the default.
     */
    protected static final String ACTION_TYPE = "CommonAction";
    /**
     * Used when a caller passes an action but no action type.
     */
    protected static final String ACTION_TYPE_COMMON_CALLBACK = "CommonCallback";

    private static final String GAME_CALLBACK_LOADGAME = "LoadGame";
    private static final String GAME_CALLBACK_STARTGAME = "StartGame";
    private static final String GAME_CALLBACK_EXITGAME = "ExitGame";

    private static final String TAG = "EngineCallback";

    public static void commonCallback(String action) {
        // Uses engine type 0 and a null action type, which the four-argument gameCallback replaces
        // with CommonCallback.
        commonCallback(0, null, action, null);
    }

    private static void commonGameCallback(int engineType,String action){
        // engineType 为 0 时，依次通知类型 1 和类型 2 的引擎
        if(engineType == 0){
            commonGameCallbackImpl(1,action);
            commonGameCallbackImpl(2,action);
        }else {
            // Any other value, including types with no engine, is passed straight to the lookup.
            commonGameCallbackImpl(engineType,action);
        }
    }

    /**
     * Engines come from EngineFactory; a null engine is skipped and any exception is printed and
     * swallowed, so with type 0 a failure at engine 1 does not stop delivery to engine 2.
     */
    private static void commonGameCallbackImpl(int engineType, String action){
        try {
            IEngineCallbackV2 callback = EngineFactory.getEngine(engineType);
            if(callback != null){
                callback.commonGameCallback(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ExitGame to both engines through engine type 0.
     */
    public static void existGame() {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    public static void gameCallback(String actionType, String action) {
        gameCallback(actionType, action, null);
    }
    public static void loadGame() {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    public static void startGame() {
        // While the splash flag is set, StartGame is not sent at all; the call only ends the
        // splash.
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
        } else {
            gameCallback(ACTION_TYPE, GAME_CALLBACK_STARTGAME);
        }
    }

    public static void commonCallback(String action, String params) {
        commonCallback(0, null, action, params);
    }

    public static void commonCallback(String actionType, String action, String params) {
        gameCallback(actionType, action, params);
    }
    public static void loadGame(String gameConfig) {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME, gameConfig);
    }

    public static void existGame(int engineType) {
        gameCallback(engineType,ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    public static void commonCallback(int engineType,String actionType, String action, String params) {
        gameCallback(engineType,actionType, action, params);
    }

    public static void gameCallback(String actionType, String action, String params) {
        gameCallback(0, actionType,action,params);
    }

    public static void gameCallback(String action) {
        // The single argument becomes the action type, not the action, and the message carries no
        // action.
        gameCallback(0, action);
    }

    public static void gameCallback(int engineType, String actionType) {
        gameCallback(engineType, actionType, null);
    }

    public static void loadGame(int engineType, String gameConfig) {
        // Stored in EngineHelper before sending, so getGameConfig returns it afterwards; the other
        // loadGame overloads do not store their config.
        EngineHelper.setGameConfig(gameConfig);
        gameCallback(engineType,ACTION_TYPE, GAME_CALLBACK_LOADGAME, gameConfig);
    }
    public static void loadGame(int engineType) {
        gameCallback(engineType,ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }


    public static void startGame(int engineType) {
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
        } else {
            gameCallback(engineType,ACTION_TYPE, GAME_CALLBACK_STARTGAME);
        }
    }

    public static void gameCallback(int engineType,String actionType, String action) {
        gameCallback(engineType, actionType, action, null);
    }

    public static void gameCallback(int engineType,String actionType, String action, String params) {
        // ("", "Pause", null) becomes actionType CommonCallback; with both empty, nothing is sent
        // and only the error is logged.
        if (TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(action)) {
            actionType = ACTION_TYPE_COMMON_CALLBACK;
        }

        if (!TextUtils.isEmpty(actionType)) {
            String actionStr = EngineHelper.createActionStr(actionType, action, params);
            EngineLogHelper.printLog(TAG, "给游戏层发送消息：", actionStr, getDesc(actionType, action, params));
            commonGameCallback(engineType,actionStr);
        } else {
            EngineLogHelper.printLog(TAG, "给游戏层发送消息：", "engineType = " + engineType , "actionType = " + actionType, "action = " + action, "params = " + params, "参数异常：gameCallback 参数不能为空");
        }
    }

    /**
     * Supplies a log label only: the three game actions under ACTION_TYPE get their own, anything
     * else the custom-callback label.
     */
    private static String getDesc(String actionType, String action, String param) {
        if (ACTION_TYPE.equals(actionType) && action != null) {
            switch (action) {
                case GAME_CALLBACK_LOADGAME:
                    return "通知游戏层加载游戏";
                case GAME_CALLBACK_STARTGAME:
                    return "通知游戏层开始游戏";
                case GAME_CALLBACK_EXITGAME:
                    return "通知游戏层退出游戏";
            }
        }

        return "自定义回调";
    }
}
