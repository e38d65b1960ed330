/*
 * Base of the route tables. doRoute ignores a null request; otherwise it calls
 * startMatchInterface, whose base form stores the request in a field. Subclasses override that
 * method, call super first and then switch on the interface name. The typed getters read the
 * request's parsed JSON object. They fall back to the default when the key is empty, no JSON
 * object exists, or the value is missing. The setResult overloads wrap a value in a
 * BBRouteResponse and store it back on the request. Map, Collection and String values go through
 * Gson, while boxed numbers and booleans go through String.valueOf.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameprotocol.NetworkConst;
import com.ralbetec.android.util.GsonUtils;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BBRouteTable {
    public String classify;
    /**
     * Holds the request stored by the latest startMatchInterface call; every helper below
     * dereferences it, so it must be set first.
     */
    protected BBRouteRequest bbRouteRequest;

    public BBRouteTable(String classify) {
        this.classify = classify;
    }

    public void doRoute(BBRouteRequest bbRouteRequest) {
        if (bbRouteRequest == null) {
            return;
        }
        startMatchInterface(bbRouteRequest);

    }

    /**
     * Overrides must call this before reading parameters or setting a result.
     */
    protected void startMatchInterface(BBRouteRequest bbRouteRequest) {
        this.bbRouteRequest = bbRouteRequest;
    }

    protected String getParamSrcString() {
        return bbRouteRequest.getParamSrcString();
    }

    protected String getPlatform(){
        return bbRouteRequest.platform;
    }

    protected void forward(String interfaceName){
        bbRouteRequest.forward(interfaceName);
    }

    protected void setResult(BBRouteResponse bbRouteResponse) {
        bbRouteRequest.bbRouteResponse = bbRouteResponse;
    }

    /**
     * Replaces any earlier response on the request. When NetworkConst.debug is on, it also logs
     * classify.interfaceName.Result: followed by the text.
     */
    protected void setResultJsonString(String resultString) {
        bbRouteRequest.bbRouteResponse = new BBRouteResponse(resultString);
        if (NetworkConst.debug) {
            L.d("===route===", bbRouteRequest.classify + "." + bbRouteRequest.interfaceName + ".Result:" + resultString);
        }
    }

    protected void setResult(Map map) {
        setResultJsonString(GsonUtils.toJson(map));
    }

    protected void setResult(Collection collection) {
        setResultJsonString(GsonUtils.toJson(collection));
    }

    protected void setResult(String str) {
        // Gson quotes and escapes the string, so abc is sent as "abc" with the quotes included.
        setResultJsonString(GsonUtils.toJson(str));
    }

    protected void setResult(Boolean bool) {
        // String.valueOf maps a null Boolean to the text "null"; the Integer, Double and Long
        // overloads behave the same way.
        setResultJsonString(String.valueOf(bool));
    }

    protected void setResult(Integer integer) {
        setResultJsonString(String.valueOf(integer));
    }

    protected void setResult(Double db) {
        setResultJsonString(String.valueOf(db));
    }

    protected void setResult(Long lg) {
        setResultJsonString(String.valueOf(lg));
    }

    /**
     * Always returns a new list. It is empty when the key is empty, there is no JSON object, or
     * getJSONArray throws because the key is missing or is not an array; that exception is printed
     * and swallowed.
     */
    protected List getArrayParam(String key) {
        List list = new LinkedList();
        if (!TextUtils.isEmpty(key) && bbRouteRequest.getParamJsonObject() != null) {
            try {
                JSONArray jsonArray = bbRouteRequest.getParamJsonObject().getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    protected String getStringParam(String key) {
        return getStringParam(key, "");
    }

    protected String getStringParam(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.getParamJsonObject() != null) {
            // optString returns the default for a missing key and turns non-string values into
            // text, so a JSON number 5 comes back as "5".
            return bbRouteRequest.getParamJsonObject().optString(key, defaultValue);
        }
        return defaultValue;
    }

    protected Long getLongParam(String key) {
        return getLongParam(key, 0L);
    }

    protected Long getLongParam(String key, long defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.getParamJsonObject() != null) {
            // optLong also reads numeric strings and falls back to the default when the value
            // can't be read as a number.
            return bbRouteRequest.getParamJsonObject().optLong(key, defaultValue);
        }
        return defaultValue;
    }

    protected Integer getIntegerParam(String key) {
        return getIntegerParam(key, 0);
    }

    protected Integer getIntegerParam(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.getParamJsonObject() != null) {
            // optInt truncates fractional numbers, so 2.9 yields 2.
            return bbRouteRequest.getParamJsonObject().optInt(key, defaultValue);
        }
        return defaultValue;
    }

    protected Double getDoubleParam(String key) {
        return getDoubleParam(key, 0.0);
    }

    protected Double getDoubleParam(String key, double defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.getParamJsonObject() != null) {
            return bbRouteRequest.getParamJsonObject().optDouble(key, defaultValue);
        }
        return defaultValue;
    }

    protected Boolean getBooleanParam(String key) {
        return getBooleanParam(key, false);
    }

    protected Boolean getBooleanParam(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.getParamJsonObject() != null) {
            // optBoolean also accepts the strings "true" and "false"; any other value yields the
            // default.
            return bbRouteRequest.getParamJsonObject().optBoolean(key, defaultValue);
        }
        return defaultValue;
    }

}
