/*
 * Base class of the route tables: it holds the request being served and gives subclasses typed
 * parameter readers and response writers. dispatch stores the request in currentRequest,
 * optionally runs a parent check, then calls handleRequest, which subclasses override to switch on
 * the action. The readers take values from the request's params JSON with defaults, and
 * setResponse or the reply methods store the result on the request's response field. Every reader
 * and writer goes through currentRequest, so they must only be called after dispatch has set it.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.ParentCheckBean;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;
import com.ralbetec.android.util.Utils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBRouteTable {

    public String tableName;

    /**
     * Shared by all readers and writers; replaced on each dispatch and again when a parent check
     * succeeds.
     */
    protected BBRouteRequest currentRequest;

    public BBRouteTable(String tableName) {
        this.tableName = tableName;
    }

    /**
     * 处理家长验证，需要家长验证时返回true
     */
    private boolean handleParentCheck(BBRouteRequest request){
        String parentCheck = getStringWithDefault("parentCheck", "");
        if (!TextUtils.isEmpty(parentCheck)){
            ParentCheckBean bean = new Gson().fromJson(parentCheck, ParentCheckBean.class);
            if (null == bean) {
                setResponse(BBRouteConstant.getInvalidParamResponse());
                return true;
            }
            IDeeplinkProtocolInterface iface = BBRoute.getDeeplinkProtocolInterface();
            if (iface != null){
                // The check runs later on the UI thread, so it finishes after dispatch has
                // returned.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iface.parentCheckPermission(bean.getData().getType(), new IParentCheckResult() {
                            @Override
                            public void onSuccess() {
                                // Restores the request, which a later dispatch may have replaced,
                                // and calls handleRequest directly so the parent check is not run
                                // again; the handler's response then overwrites the earlier
                                // success on the same request object.
                                currentRequest = request;
                                handleRequest(request);
                            }

                            @Override
                            public void onFail() {
                                L.debug("====BBRouteTable====家长验证失败");
                            }
                        });
                    }
                });
            }
            // The caller gets success at once, whether or not the check later passes, and also
            // when no deeplink protocol interface is registered, in which case handleRequest is
            // not called.
            setResponse(BBRouteConstant.getSuccessResponse());
            return true;
        }
        return false;
    }

    /**
     * 分发处理
     */
    public void dispatch(BBRouteRequest request) {
        // A null request is ignored and leaves currentRequest unchanged.
        if (null != request) {
            currentRequest = request;
            if (handleParentCheck(request)) return;
            handleRequest(request);
        }
    }

    protected void handleRequest(BBRouteRequest request) {

    }

    protected String getModuleName() {
        return currentRequest.module;
    }

    protected List getList(String key) {
        List list = new LinkedList();
        if (!TextUtils.isEmpty(key) && currentRequest.params != null) {
            try {
                // A missing key or a value that is not an array throws and is only logged, so the
                // result is an empty list rather than null.
                JSONArray jsonArray = currentRequest.params.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object o = jsonArray.get(i);
                    list.add(o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    protected String getString(String key) {
        return getStringWithDefault(key, "");
    }

    protected String getStringWithDefault(String key, String def) {
        if (!TextUtils.isEmpty(key) && currentRequest.params != null) {
            return currentRequest.params.optString(key, def);
        }
        return def;
    }

    protected Boolean getBoolean(String key, boolean def) {
        if (!TextUtils.isEmpty(key) && currentRequest.params != null) {
            return currentRequest.params.optBoolean(key, def);
        }
        return def;
    }

    protected Double getDouble(String key) {
        return getDoubleWithDefault(key, 0);
    }

    protected Double getDoubleWithDefault(String key, double def) {
        if (!TextUtils.isEmpty(key) && currentRequest.params != null) {
            return currentRequest.params.optDouble(key, def);
        }
        return def;
    }

    protected Integer getInt(String key, int def) {
        if (!TextUtils.isEmpty(key) && currentRequest.params != null) {
            // optInt also accepts numeric text, e.g. "7" gives 7, and falls back to def when the
            // value cannot be read as a number.
            return currentRequest.params.optInt(key, def);
        }
        return def;
    }


    protected Long getLong(String key, long def) {
        if (!TextUtils.isEmpty(key) && currentRequest.params != null) {
            return currentRequest.params.optLong(key, def);
        }
        return def;
    }

    protected void setResponse(BBRouteResponse response) {
        currentRequest.response = response;
    }

    protected void replyBoolean(Boolean o) {
        replyRaw(new Gson().toJson(o));
    }

    protected void replyInteger(Integer o) {
        replyRaw(new Gson().toJson(o));
    }

    protected void replyString(String o) {
        // The string is quoted and escaped, e.g. abc is sent as "abc" with the quotes; replyRaw is
        // the path for text that is already JSON.
        replyRaw(new Gson().toJson(o));
    }

    protected void replyMap(Map o) {
        replyRaw(new Gson().toJson(o));
    }

    protected void replyRaw(String info) {
        currentRequest.response = new BBRouteResponse(info);
        // Each reply made through these helpers is logged as module.action.Result: followed by the
        // reply text.
        L.d("===route===", currentRequest.module+"."+ currentRequest.action + ".Result:" + info);
    }

}
