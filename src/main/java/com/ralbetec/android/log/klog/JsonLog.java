package com.ralbetec.android.log.klog;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 JSON 文本缩进后输出，前面带上调用位置
 */
final class JsonLog {

    private JsonLog() {
    }

    static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            if (msg.startsWith("{")) {
                message = new JSONObject(msg).toString(4);
            } else if (msg.startsWith("[")) {
                message = new JSONArray(msg).toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        BaseLog.print(Log.DEBUG, tag, headString + KLog.LINE_SEPARATOR + message);
    }
}
