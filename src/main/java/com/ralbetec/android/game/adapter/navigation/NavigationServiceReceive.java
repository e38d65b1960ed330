/*
 * Carries a pending navigation result from the SDK side back to the game: NavigationService
 * creates one per "show" call, and the sender calls sendResult when the page has an outcome.
 */
package com.ralbetec.android.game.adapter.navigation;

import java.io.Serializable;

import com.ralbetec.jalnoren.game.InvokeResult;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：SDK端处理结果的返回接口
 */
public class NavigationServiceReceive implements Serializable {
    private InvokeResult resultCallback;
    public NavigationServiceReceive( InvokeResult resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Native端返回Fragment的操作结果
     * @param result 操作结果
     */
    public void sendResult(String result) {
        // A non-null result is sent wrapped as JSON, e.g. "ok" gives {"result":"ok"}; null answers
        // with a null success.
        if (null != result) {
            JSONObject sendData = new JSONObject();
            try {
                sendData.put("result", result);
                resultCallback.success(sendData.toString());
            } catch (JSONException e) {
                L.error("NavigationServiceReceive result json转换错误: " + e.getMessage());
            }
        } else {
            resultCallback.success(null);
        }
        resultCallback = null;
    }
}
