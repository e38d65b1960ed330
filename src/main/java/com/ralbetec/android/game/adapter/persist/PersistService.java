/*
 * Serves key-value storage calls on the SpUtil store named by spName. "set" stores "value" under
 * "key". "get" and "getSync" reply {"value": ...}, with "" for a missing key. "has" replies {
 * "has": true|false }. "delete" and "deleteSync" remove the key. Unknown method names get no reply
 * at all.
 */
package com.ralbetec.android.game.adapter.persist;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存取服务
 */
public class PersistService implements MethodCallHandler {

    /**
     * Calls made before setSpName read and write the store with this default name.
     */
    private String spName = "undefined";

    private String getValue(String args, String key) {
        String value = "";
        try {
            value = new JSONObject(args).optString(key);
        } catch (JSONException e) {
            L.error("onMethodCall: PersistService解析参数失败:" + e.getMessage());
        }
        return value;
    }

    @Override
    public void onMethodCall(String method, String args, InvokeResult result) {
        // A missing key, or args that fail to parse, yields "", and the operation then acts on the
        // empty key.
        String keyValue = getValue(args, "key");
        switch (method) {
            case "set":
                String valueValue = getValue(args, "value");
                SpUtil.getInstance(spName).putString(keyValue, valueValue);
                result.success(null);
                break;
            case "getSync":
            case "get":
                // A missing key and a key stored as "" both reply with an empty value; only "has"
                // tells them apart.
                String string = SpUtil.getInstance(spName).getString(keyValue, "");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("value", string);
                    result.success(jsonObject.toString());
                } catch (JSONException e) {
                    // On this failure no reply is sent to result.
                    L.error("PersistService onMethodCall() get json转换错误: " + e.getMessage());
                }
                break;
            case "has":
                result.success("{ \"has\": " + SpUtil.getInstance(spName).contains(keyValue) + " }");
                break;
            case "deleteSync":
            case "delete":
                SpUtil.getInstance(spName).remove(keyValue);
                result.success(null);
                break;
            default:
                // Leaves result unanswered for unknown methods.
                break;
        }
    }

    @Override
    public void onDestroy() {

    }

    public void setSpName(String spName) {
        this.spName = spName;
    }
}
