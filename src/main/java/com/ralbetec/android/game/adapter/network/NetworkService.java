/*
 * Runs HTTP requests for the game side and reports the server type. "request" (matched ignoring
 * case) reads url, method, data, headers and the isNormalRequest flags from the JSON arguments. It
 * converts data and headers into maps and hands everything, with the callback, to RequestPresent.
 * "getServerType" answers from BBGame's debug flag. Other method names are ignored.
 */
package com.ralbetec.android.game.adapter.network;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.network.mvp.RequestPresent;
import com.ralbetec.android.util.GsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 网络请求 服务
 */
public class NetworkService implements MethodCallHandler, MethodCallHandler2 {

    @Override
    public void onDestroy() {

    }

    private static final String PARAMS_URL_KEY = "url";
    private static final String PARAMS_DATA_KEY = "data";
    private static final String PARAMS_HEADERS_KEY = "headers";
    private static final String PARAMS_METHOD_KEY = "method";
    private static final String PARAMS_NORMAL_REQUEST = "isNormalRequest";
    private static final String PARAMS_NORMAL_POST_DATA = "normalPostData";

    @Override
    public void onMethodCall(String method, String arguments, InvokeResult resultCallback) {
        if (method.equalsIgnoreCase("request")) {
            try {
                // Malformed arguments, or data or headers strings that are not JSON objects, end
                // in the catch below, which answers resultCallback with an error.
                JSONObject arg = new JSONObject(arguments);

                // Defaults used when a key is absent: method "get", no body data and no headers.
                String methodStr = "get";
                String dataJson = "";
                String headerJson = "";
                String urlStr = null;
                Map<String, Object> data = null;
                // Kept as text: it stays null when the flag is absent, and Boolean.valueOf(null)
                // later gives false.
                String isNormalRequest = null;
                String normalPostData = null;
                if(arg.has(PARAMS_NORMAL_REQUEST)){
                    boolean isNormal = arg.optBoolean(PARAMS_NORMAL_REQUEST,false);
                    isNormalRequest = String.valueOf(isNormal);
                    // normalPostData is only read when isNormalRequest is true; with the flag
                    // false it is ignored even if present.
                    if(isNormal && arg.has(PARAMS_NORMAL_POST_DATA)){
                        normalPostData = arg.optString(PARAMS_NORMAL_POST_DATA);
                    }
                }


                if (arg.has(PARAMS_URL_KEY)) {
                    urlStr = arg.optString(PARAMS_URL_KEY);
                } else {
                    urlStr = "";
                }

                if (arg.has(PARAMS_METHOD_KEY)) {
                    methodStr = arg.optString(PARAMS_METHOD_KEY);
                }

                if (arg.has(PARAMS_DATA_KEY)) {
                    // optString turns a nested object into its JSON text, so data (and headers
                    // below) may arrive either as an object or as a string holding JSON; both
                    // forms are parsed again below.
                    dataJson = arg.optString(PARAMS_DATA_KEY);
                }

                if (arg.has(PARAMS_HEADERS_KEY)) {
                    headerJson = arg.optString(PARAMS_HEADERS_KEY);
                }

                if (!TextUtils.isEmpty(dataJson)) {
                    JSONObject dataObj = new JSONObject(dataJson);

                    Iterator<String> keys = dataObj.keys();

                    data = new HashMap<>();

                    String key;

                    Object value;

                    //获取data
                    while (keys.hasNext()) {
                        key = keys.next();    //获得key
                        value = dataObj.opt(key);  //根据key获得value
                        // Double and Integer values are stored as numbers; any other value, such
                        // as a nested JSONObject, a Long or a Boolean, is stored as it is.
                        if (value instanceof Double) {
                            data.put(key, ((Double) value).doubleValue());
                        } else if (value instanceof Integer) {
                            data.put(key, ((Integer) value).intValue());
                        } else {
                            data.put(key, value);
                        }
                    }

                }

                Map<String, String> headerMap = new HashMap<>();
                if (!TextUtils.isEmpty(headerJson)) {
                    JSONObject dataObj = new JSONObject(headerJson);

                    Iterator<String> keys = dataObj.keys();

                    String key;

                    Object value;

                    //获取header
                    while (keys.hasNext()) {
                        key = keys.next();    //获得key
                        value = dataObj.opt(key);  //根据key获得value
                        // Only string header values are kept: {"A":"x","B":5} yields just A=x.
                        if (value instanceof String) {
                            headerMap.put(key, (String) value);
                        }
                    }

                }

                // Checked after parsing, so malformed data or headers report the JSON error rather
                // than the empty url.
                if (TextUtils.isEmpty(urlStr)) {
                    if (resultCallback != null) {
                        resultCallback.error("-1", "url 为空", "");
                    }
                    return;
                }

                // From here the callback belongs to RequestPresent; this method does not answer it
                // again.
                new RequestPresent().request(urlStr,Boolean.valueOf(isNormalRequest), methodStr, data, headerMap, normalPostData, resultCallback);
            } catch (JSONException e) {
                e.printStackTrace();
                if (resultCallback != null) {
                    resultCallback.error("-1", e.getMessage(), "");
                }
            }

        } else if (method.equalsIgnoreCase("getServerType")) {

            boolean debug = BBGame.getInstance().isDebug();

            // A debug build answers {"type":"development"}, any other build {"type":"prod"}.
            String serverType = debug ? "development" : "prod";

            Map<String, Object> typeMap = new HashMap<>();

            typeMap.put("type", serverType);

            if (resultCallback != null) {
                resultCallback.success(GsonUtils.toJson(typeMap));
            }
        }
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
