/*
 * Routes logging calls from the game side to the L logger: onMethodCall reads the "message" field
 * from the JSON arguments, writes it at error, warn or debug level, then answers with a null
 * success.
 */
package com.ralbetec.android.game.adapter.log;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

public class LogService implements MethodCallHandler {
    @Override
    public void onDestroy() {

    }

    /**
     * Returns the key's string value, or "" when the key is missing or the arguments are not a
     * JSON object; a parse failure is itself logged as an error.
     */
    private String getValue(String arguments,String key){
        String value = "";
        try {
            JSONObject json = new JSONObject(arguments);
            value = json.optString(key);
        } catch (JSONException e) {
            L.error("LogService:解析参数失败 "+e.getMessage());
        }
        return value;
    }

    @Override
    public void onMethodCall(String method, String arguments, InvokeResult resultCallback) {
        String message = getValue(arguments, "message");
        // Any other method name matches no case, so nothing is logged and resultCallback is not
        // called.
        switch (method) {
            case "error":
                L.error(message);
                resultCallback.success(null);
                break;
            case "warn":
                L.warn(message);
                resultCallback.success(null);
                break;
            case "debug":
                L.debug(message);
                resultCallback.success(null);
                break;
        }
    }
}
