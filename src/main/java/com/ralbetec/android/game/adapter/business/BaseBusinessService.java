/*
 * Receives the game's load-outcome calls and forwards them to a replaceable IBaseBusinessService.
 * "gameLoaded" goes with its callback to GameLoadingInterceptManager. "gameLoadFailed" pulls a
 * message from JSON params, tells the super service if one is attached, and completes the callback
 * itself. onDestroy detaches the super service, and setSuperBusinessService can attach one again.
 */
package com.ralbetec.android.game.adapter.business;

import android.text.TextUtils;

import com.ralbetec.android.game.manager.GameLoadingInterceptManager;
import com.ralbetec.android.util.ArrayUtils;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBusinessService implements MethodCallHandler {

    private IBaseBusinessService mSuperBusinessService;

    /**
     * Kept in lower case because contain lowercases its argument, so "GameLoaded" and "GAMELOADED"
     * both match; onMethodCall itself compares names case-sensitively.
     */
    private String[] methodNames = {
            "gameloaded", "gameloadfailed"
    };

    public BaseBusinessService(IBaseBusinessService superBusinessService) {
        mSuperBusinessService = superBusinessService;
    }

    @Override
    public void onMethodCall(String method, String params, InvokeResult resultCallback) {
        if (method.equals("gameLoaded")) {
            // Completing resultCallback is left to the manager; this branch never calls success
            // itself.
            GameLoadingInterceptManager.getInstance().gameLoaded(mSuperBusinessService, resultCallback);
        } else if (method.equals("gameLoadFailed")) {

            if (mSuperBusinessService != null) {
                String message = "";
                // A missing key or unparsable params leaves message as "", and the failure is
                // still reported.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    L.log("onMethodCall: BusinessService解析参数失败:" + e.getMessage());
                }

                mSuperBusinessService.gameLoadFailed(message);
            }
            if (resultCallback != null) {
                resultCallback.success(null);
            }
        }
    }

    public boolean contain(String methodName) {
        return !TextUtils.isEmpty(methodName) && ArrayUtils.contains(methodNames, methodName.toLowerCase());
    }

    public IBaseBusinessService getSuperBusinessService() {
        return mSuperBusinessService;
    }

    @Override
    public void onDestroy() {
        mSuperBusinessService = null;
    }

    public void setSuperBusinessService(IBaseBusinessService mSuperBusinessService) {
        this.mSuperBusinessService = mSuperBusinessService;
    }
}
