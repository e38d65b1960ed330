/*
 * Delivers the result of one HTTP request back to game code on the UI thread, by one of two routes
 * chosen by the setters that were called. When a game key is set, success and failure both go to
 * GameCallbackManager under that key. Otherwise both go to OldGameCallbackManager, in a shape
 * picked by resultType. A failure is turned into a JSON body with resultCode "-1" and the
 * throwable's message, so it arrives on the same route a success would use. The fields are read
 * only when a result arrives, so the setters must run before then.
 */
package com.ralbetec.android.protocolagent.implementation.base.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.gameengine.base.GameCallbackManager;
import com.ralbetec.android.gameengine.base.OldGameCallbackManager;
import com.ralbetec.android.util.Utils;

import org.json.JSONObject;

import retrofit2.Response;

public class BBPlatformRequestObserver extends BBResponseObserver<String> {

    private String resultType;
    private String responseKey;
    private String callbackName;
    private String gameKey;
    private String gameCallbackName;

    /**
     * Sends nothing unless both type and callback are non-empty. Type "2" nests the body under
     * name and sends it with sendKeyedCallback: name "data" and body {"a":1} give
     * {"data":{"a":1}}. Type "1" passes name and the raw body to sendNamedCallback. Any other type
     * sends nothing.
     */
    private void sendOldCallback(final String jsonString,
                                 final String type,
                                 final String callback,
                                 final String name) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(callback)) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(type, "2") && name != null) {
                        try {
                            JSONObject jSONObject = new JSONObject();
                            JSONObject jSONObject2 = new JSONObject(jsonString);
                            jSONObject.put(name, jSONObject2);
                            OldGameCallbackManager.sendKeyedCallback(callback,
                                    jSONObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that is not valid JSON is reported as an error. With no game
                            // key, that comes back here carrying a Gson-built BBResponse body,
                            // which does parse.
                            wrapException(null, e);
                        }
                    } else if (TextUtils.equals(type, "1") && !TextUtils.isEmpty(name)) {
                        OldGameCallbackManager.sendNamedCallback(callback,
                                name,
                                jsonString);
                    }
                }
            });
        }
    }

    /**
     * Drops the result when callbackKey is empty; an empty callback name falls back to
     * "CommonCallback".
     */
    private void sendGameCallback(final String jsonString,
                                  final String callback,
                                  final String callbackKey) {
        if (TextUtils.isEmpty(callbackKey)) {
            return;
        }
        Utils.runOnUiThread(() -> GameCallbackManager.sendGameCallbackDefault(TextUtils.isEmpty(callback) ? "CommonCallback" : callback,
                callbackKey,
                jsonString));
    }

    public void setResponseKey(String responseKey) {
        this.responseKey = responseKey;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    /**
     * With a game key, the error goes out as {"resultCode":"-1","message":...}, or as "" if
     * building the JSON fails. Without a game key, the same fields travel in a Gson-serialized
     * BBResponse. A null message leaves the message field out in both forms, since org.json's put
     * removes a key given null and Gson skips null fields by default.
     */
    @Override
    public void wrapException(Response response, Throwable throwable) {
        super.wrapException(response, throwable);
        if (!TextUtils.isEmpty(gameKey)) {
            String jSONObject;
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("resultCode", "-1");
                jSONObject2.put("message", throwable.getMessage());
                jSONObject = jSONObject2.toString();
            } catch (Exception e) {
                e.printStackTrace();
                jSONObject = "";
            }
            sendGameCallback(jSONObject,
                    gameCallbackName,
                    gameKey);
            return;
        }
        BBResponse bBResponse = new BBResponse<>();
        bBResponse.setResultCode("-1");
        bBResponse.setMessage(throwable.getMessage());
        String toJson = new Gson().toJson(bBResponse);
        sendOldCallback(toJson,
                resultType,
                callbackName,
                responseKey);
    }

    @Override
    public void onSuccess(String result) {
        // The response string is passed on unchanged once the base class has handled it.
        super.onSuccess(result);
        if (!TextUtils.isEmpty(gameKey)) {
            sendGameCallback(result,
                    gameCallbackName,
                    gameKey);
            return;
        }
        sendOldCallback(result,
                resultType,
                callbackName,
                responseKey);
    }

    public void setGameCallbackName(String gameCallbackName) {
        this.gameCallbackName = gameCallbackName;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

}
