/*
 * Static state and helpers shared by the engine classes: the last game config, the old-flow splash
 * flag, the JSON action string format, and wrappers that run work on ThreadUtils' cached pool.
 * startSplash sets the flag and reports game status "0". checkEndSplash clears the flag once and
 * sends END_SPLASH through OldEngineCallbackManager. EngineCallbackManager.startGame calls
 * checkEndSplash instead of sending StartGame while the flag is set.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.android.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineHelper {
    private static String mGameConfig;
    /**
     * Set by startSplash and cleared by checkEndSplash; a plain static with no synchronization.
     */
    private static boolean needEndSplash;

    public static String getGameConfig() {
        return mGameConfig;
    }
    public static void setGameConfig(String gameConfig) {
        mGameConfig = gameConfig;
    }
    /**
     * Builds a JSON object with an actionType key plus action and params keys, the last two only
     * when non-empty; an empty actionType becomes CommonAction, and a JSONException yields an
     * empty string.
     */
    public static String createActionStr(String actionType, String action, String params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionType", TextUtils.isEmpty(actionType) ? EngineCallbackManager.ACTION_TYPE : actionType);
            if (!TextUtils.isEmpty(action)) {
                jsonObject.put("action", action);
            }
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps 1 to status "2" and 2 to "10", which EngineMessageManager labels as game start and exit
     * triggered; any other value does nothing.
     */
    public static void gameStatus(int status) {
        if (status == 1) {
            EngineMessageManager.dispatchGameStatus("2");
        }else if(status == 2){
            EngineMessageManager.dispatchGameStatus("10");
        }
    }

    /**
     * Runs the runnable on ThreadUtils' cached pool after the delay. The result is ignored.
     */
    public static void delay(final Runnable runnable, long delayMillis) {
        ThreadUtils.executeByCachedWithDelay(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public Object doInBackground() throws Throwable {
                // Runs on a pool thread after the delay, not on the caller's thread.
                runnable.run();
                return null;
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the runnable at once on a cached pool thread; as with delay, no result or completion
     * reaches the caller.
     */
    public static void run(final Runnable runnable) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();
                return null;
            }
        });
    }

    public static boolean needEndSplash(){
        return needEndSplash;
    }

    public static void checkEndSplash(){
        // The guard makes END_SPLASH fire at most once per startSplash.
        if (needEndSplash) {
            needEndSplash = false;

            EngineLogHelper.printLog("EngineHelper", "旧启动流程", "触发END_SPLASH");
            OldEngineCallbackManager.gameCallback("END_SPLASH");
        }
    }

    public static void startSplash() {
        needEndSplash = true;

        EngineLogHelper.printLog("EngineHelper", "旧启动流程", "触发START_SPLASH");
        EngineMessageManager.dispatchGameStatus("0");
    }

}
