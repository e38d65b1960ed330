/*
 * Fetches one A/B experiment value for a test key and variable, then caches the raw response.
 * request() posts an encrypted query, and the HTTP callback passes the response JSON to
 * handleData. handleData parses the status and the variable's value, sets the report and request
 * flags, may tag the user, and stores the JSON in preferences under spKey. Once getResult or
 * isNeedReport has been called, later handleData calls only refresh the cache and leave the
 * in-memory result unchanged. The synchronized methods share this state between the callback
 * thread and callers.
 */
package com.jalnoren.aiolos.business.abtest;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.core.AiolosSdk;
import com.jalnoren.aiolos.core.ConfigConstants;
import com.jalnoren.aiolos.log.PrefsUtil;
import com.jalnoren.aiolos.http.AiolosHttpClient;
import com.jalnoren.aiolos.utils.CryptoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTest {

    public static final String JSON_KEY_STATUS = "status";
    public static final String JSON_KEY_DATA = "data";

    private String key;

    private String var;
    /**
     * Preferences key derived from key and var; each cached response JSON is stored under it.
     */
    private String spKey;
    private String status;
    private String result = "";
    private boolean isNeedReport = false;
    /**
     * When true, a status of "3" switches off later network requests from request().
     */
    private boolean isNew;
    /**
     * 是否需要执行请求动作
     */
    private boolean isNeedRequest = true;
    /**
     * 是否已获取过数据
     */
    private boolean isAlreadyGetData = false;

    public ABTest(String key, String var, boolean isNew) {
        this.key = key;
        this.var = var;
        this.isNew = isNew;
        this.spKey = ABTestHelper.getSpKey(key, var);
    }

    /**
     * 请求实验 Api
     */
    @SneakyThrows
    private void requestServiceInfo() {
        // The query fields are serialized to one JSON object and encrypted as a whole, so only the
        // ciphertext, the version and the debug flag are sent as plain form fields.
        JSONObject object = new JSONObject();
        object.put("device", ConfigConstants.deviceId);
        ABTestHelper.log("spKey: device:" + ConfigConstants.deviceId);
        object.put("app_key", ConfigConstants.appKey);
        object.put("test_key", key);
        object.put("platform", ConfigConstants.platform);
        object.put("ab_version", "v1.2");
        String address = "https://abtest.example/api/TestApi/get_version";
        String data = CryptoUtils.encrypt(object.toString());
        Map<String, String> pairs = new HashMap<>();
        pairs.put("data", data);
        pairs.put("ab_version", "v1.2");
        pairs.put("debug", ConfigConstants.getInstance().isDebugABTest()?"1":"0");
        AiolosHttpClient.getInstance().post(address, pairs, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ABTestHelper.log("spKey: " + spKey + " 请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful response with a body is parsed; any other response that has a
                // body gets it closed so the connection is released.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    String json = response.body().string();
                    try {
                        handleData(json);
                    } catch (Exception e) {
                        //只处理JSON解析异常，其余异常继续抛出
                        if (!(e instanceof JSONException)) {
                            // Non-JSON failures from handleData propagate out of the callback
                            // instead of being printed.
                            throw e;
                        }
                        e.printStackTrace();
                    }
                } else if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
        }, "110336");
    }

    /**
     * Runs before each fresh parse, so an empty or partial response leaves an empty result, no
     * report and requests still enabled.
     */
    private void reset() {
        status = "";
        result = "";
        isNeedReport = false;
        isNeedRequest = true;
    }

    /**
     * Reading the result also freezes it: from now on handleData only updates the cache.
     */
    public synchronized String getResult() {
        this.isAlreadyGetData = true;
        return result;
    }

    /**
     * 处理返回到得 Json字段
     *
     * @param json
     */
    @SneakyThrows
    public synchronized void handleData(String json) {
        ABTestHelper.log("spKey: " + spKey + "  json: " + json);
        if (isAlreadyGetData) {
            //结果已被读取过，只缓存数据
            PrefsUtil.putString(AiolosSdk.getInstance().getContext(), spKey, json);
            return;
        }
        // Example: with var "color" and json {"status":"1","data":{"color":"red"}}, result becomes
        // "red", the tag is set to key with value "color-red", isNeedReport becomes true, and the
        // JSON is cached.
        reset();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        status = jsonObject.optString(JSON_KEY_STATUS);
        JSONObject data = jsonObject.optJSONObject(JSON_KEY_DATA);
        if (data != null) {
            result = data.optString(var);
        }
        // A missing status or value means nothing is cached and the fields stay as reset left
        // them.
        if (TextUtils.isEmpty(status) || TextUtils.isEmpty(result)) {
            return;
        }
        switch (status) {
            case "0":
                //不进行上报与缓存结果
                return;
            case "1":
                Aiolos.getInstance().setTag(key, var + "-" + result);
                isNeedReport = true;
                break;
            // Status "3" only changes anything for a new test, where it stops further requests;
            // the result is still cached.
            case "3":
                if (isNew) {
                    isNeedRequest = false;
                }
                break;
            default:
                break;
        }
        //缓存结果
        PrefsUtil.putString(AiolosSdk.getInstance().getContext(), spKey, json);
    }

    /**
     * Like getResult, this marks the data as read.
     */
    public synchronized boolean isNeedReport() {
        this.isAlreadyGetData = true;
        return isNeedReport;
    }

    /**
     * Is a no-op once a new test has received status "3"; otherwise each call sends a fresh
     * request.
     */
    public void request() {
        if (!isNeedRequest) {
            ABTestHelper.log("spKey: " + spKey + "    不请求接口");
            return;
        }
        requestServiceInfo();
    }

}
