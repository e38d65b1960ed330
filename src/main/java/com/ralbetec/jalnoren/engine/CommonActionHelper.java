package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 游戏层 commonAction 消息的分发：消息为 {"actionType","action","params"}（见
 * EngineHelper.createActionStr），按 actionType 交给对应处理器，没有时交给默认处理器
 */
class CommonActionHelper {

    private static final Map<String, ICommonActionHandler> handlers = new ConcurrentHashMap<>();
    private static ICommonActionHandler defaultHandler;

    static void setCommonActionHandler(String actionType, ICommonActionHandler handler) {
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        if (handler == null) {
            handlers.remove(actionType);
        } else {
            handlers.put(actionType, handler);
        }
    }

    static void setCommonActionHandler(ICommonActionHandler handler) {
        defaultHandler = handler;
    }

    static void removeCommonActionHandler(String actionType) {
        if (!TextUtils.isEmpty(actionType)) {
            handlers.remove(actionType);
        }
    }

    /**
     * 消息无法解析或没有处理器时返回 null
     */
    static String dispatch(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            String actionType = json.optString("actionType", EngineCallbackManager.ACTION_TYPE);
            ICommonActionHandler handler = handlers.get(actionType);
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler == null) {
                EngineLogHelper.printLog("CommonAction", "没有处理该消息的处理器", "actionType=" + actionType);
                return null;
            }
            return handler.onCommonAction(json.optString("action"), json.optString("params"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
