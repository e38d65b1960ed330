/*
 * Decodes navigation calls from the game side and passes them to an INavigationServiceSend. "show"
 * wraps the caller's callback in a NavigationServiceReceive so the sender can answer later, while
 * "exit" and "replace" answer at once. After onDestroy drops the sender, calls are ignored and
 * getVersion falls back to 1.
 */
package com.ralbetec.android.game.adapter.navigation;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationService implements MethodCallHandler, MethodCallHandler2 {

    //登录
    public static final String LOGIN = "Login";
    /**
     * 家长中心
     */
    public static final String PARENT_CENTER = "ParentCenter";
    protected INavigationServiceSend send;

    public NavigationService(INavigationServiceSend send) {
        this.send = send;
    }

    /**
     * Shared with NavigationServiceV2; a missing key and unparsable arguments both yield "", so
     * callers treat absence and failure alike.
     */
    protected String getValue(String arguments, String key) {
        String value = "";
        try {
            JSONObject json = new JSONObject(arguments);
            value = json.optString(key);
        } catch (JSONException e) {
            L.error("onMethodCall: NavigationService解析参数失败:" + e.getMessage());
        }
        return value;
    }

    @Override
    public void onMethodCall(String method, String arguments, InvokeResult resultCallback) {
        // Set to null by onDestroy; the call then returns without invoking resultCallback.
        if (null == send) {
            return;
        }
        switch (method) {
            case "show":
                String target_show = getValue(arguments, "page");
                // parseBoolean is true only for "true" in any letter case; "", "1" or "yes" all
                // give false.
                boolean isOpenWindowManager = Boolean.parseBoolean(getValue(arguments, "needResult"));
                String params = getValue(arguments, "params");
                // The sender owns the answer here: resultCallback is only invoked when the sender
                // calls sendResult on this object.
                NavigationServiceReceive receive = new NavigationServiceReceive(resultCallback);
                send.show(target_show, isOpenWindowManager, params, receive);
                break;
            case "exit":
                send.exit();
                resultCallback.success(null);
                break;
            case "replace"://替代方法。
                String target_replace = getValue(arguments, "page");
                String args_replace = getValue(arguments, "params");
                send.showOfReplace(target_replace, args_replace);
                // A replacement opens the new page first and then closes the current one through
                // the listener, in that order.
                send.exit();
                resultCallback.success(null);
                break;
            default:
                resultCallback.notImplemented();
                break;
        }
    }

    @Override
    public int getVersion() {
        if (null != send) {
            return send.getVersion();
        } else {
            return 1;
        }
    }

    @Override
    public void onDestroy() {
        send = null;
    }
}
