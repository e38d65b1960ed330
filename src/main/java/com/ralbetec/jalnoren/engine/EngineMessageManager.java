/*
 * Receives messages from the game layer by key and routes them. gameStatus goes to every
 * registered status handler, openProtocol to the single protocol handler, and commonAction to
 * CommonActionHelper. Any other key goes to the custom message handler, or to the
 * CustomMessageManager singleton when none is set. Handlers are static, so registrations last for
 * the process and are shared by all callers. The first status dispatch marks the engine as
 * started, and handlers added after that are notified at once.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.CustomMessageManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;
import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;
import com.ralbetec.jalnoren.engine.template.ICustomMessageManager;
import com.ralbetec.jalnoren.engine.template.IGameStatusHandler;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 引擎通信消息管理器
 */

public final class EngineMessageManager {
    static String TAG = "EngineMessage";


    /** 事件类型: 游戏状态事件 */
    public static final String EVENT_GAME_STATUS = "gameStatus";
    /** 事件类型: 协议事件 */
    public static final String EVENT_OPEN_PROTOCOL = "openProtocol";
    /** 事件类型: 通用事件 */
    public static final String EVENT_ACTION_COMMON = "commonAction";


    /**
     * 是否引擎已经启动
     */
    private static boolean isEngineStarted = false;

    /**
     * 游戏状态侦听处理器列表
     */
    private static List<IGameStatusHandler> gameStatusHandlerList = new CopyOnWriteArrayList<>();

    /**
     * 协议处理器,是一个单例
     */
    private static IProtocolHandler protocolHandler;

    /**
     * 消息处理器,是一个单例
     */
    private static ICustomMessageManager customMessageHandler;


    /**
     * Never returns null: an empty key, a missing handler, a swallowed exception or a game status
     * dispatch all become "".
     */
    public static final String sendMessage(String key, String value) {
        String result = dispatchMessage(key, value);
        return result == null ? "" : result;
    }

    /**
     * 设置通用 Action 处理
     *
     * @param actionType actionType
     * @param handler    handler
     */
    public static void setCommonActionHandler(String actionType, ICommonActionHandler handler) {
        CommonActionHelper.setCommonActionHandler(actionType, handler);
    }

    /**
     * CommonAction 回调
     *
     * @param handler
     */
    public static void setCommonActionHandler(ICommonActionHandler handler) {
        CommonActionHelper.setCommonActionHandler(handler);
    }


    /**
     * 移除通用 Action 处理
     *
     * @param actionType
     */
    public static void removeCommonActionHandler(String actionType) {
        CommonActionHelper.removeCommonActionHandler(actionType);
    }



    /**
     * 添加游戏状态监听
     * @param handler handler
     */
    public static void addGameStatusHandler(GameStatusHandler handler) {
        // Null or already registered handlers are ignored, so each handler is in the list at most
        // once.
        if (handler == null || gameStatusHandlerList.contains(handler)) {
            return;
        }

        gameStatusHandlerList.add(handler);

        // A handler added after the first status dispatch gets engineStart immediately, since it
        // missed that event.
        if (isEngineStarted) {
            handler.engineStart();
        }
    }

    /**
     * 移除游戏状态监听
     * @param handler handler
     */
    public static void removeGameStatusHandler(GameStatusHandler handler) {
        if (handler == null) {
            return;
        }

        gameStatusHandlerList.remove(handler);
    }


    /**
     * 分发游戏状态给已注册的监听
     * @param value value
     */
    public static String dispatchGameStatus(String value) {
        // Set before the empty check, so a status with no listeners still marks the engine
        // started.
        isEngineStarted = true;

        if (gameStatusHandlerList == null || gameStatusHandlerList.size() == 0) {
            return null;
        }

        try {
            // CopyOnWriteArrayList iterates over a snapshot, so handlers may add or remove
            // themselves during the loop without affecting this pass.
            for (IGameStatusHandler handler : gameStatusHandlerList) {
                if (handler == null) {
                    continue;
                }
                handler.gameStatus(value);
            }
        } catch (Exception e) {
            // The try wraps the whole loop, so an exception in one handler stops delivery to the
            // handlers after it.
            e.printStackTrace();
        }

        // Always null; status delivery produces no result.
        return null;

    }

    /**
     * 设置协议处理器
     * @param protocolHandler
     */
    public static void setProtocolHandler(IProtocolHandler protocolHandler) {
        EngineMessageManager.protocolHandler = protocolHandler;
    }

    /**
     * 设置消息处理器
     * @param customMessageHandler
     */
    public static void setCustomMessageHandler(ICustomMessageManager customMessageHandler) {
        EngineMessageManager.customMessageHandler = customMessageHandler;
    }


    private static String dispatchMessage(String key, String value) {

        // An empty key is logged and yields null, which sendMessage turns into "".
        if (TextUtils.isEmpty(key)) {
            EngineLogHelper.printLog(TAG, "收到游戏层发送的消息:key = null");
            return null;
        }

        String desc = getDesc(key,value);
        EngineLogHelper.printLog(TAG, "收到游戏层发送的消息:" + desc, "key=" + key, "value=" + value);

        String result;
        // Keys are matched exactly and case-sensitively.
        if (TextUtils.equals(EVENT_GAME_STATUS, key)) {
            result =  dispatchGameStatus(value);
        } else if (TextUtils.equals(EVENT_OPEN_PROTOCOL, key)) {
            result =  dispatchProtocol(value);
        } else if (TextUtils.equals(EVENT_ACTION_COMMON, key)) {
            result = CommonActionHelper.dispatch(value);
        }else {
            result =  dispatchCustomMessage(key,value);
        }

        EngineLogHelper.printLog(TAG, desc + "处理结果", "key=" + key, "value=" + value, "结果：" + result);
        return result;
    }

    private static String dispatchCustomMessage(String key, String value) {
        try {
            // With no custom handler set, the CustomMessageManager singleton takes the message.
            if (customMessageHandler == null) {
                return CustomMessageManager.getInstance().dispatchMessage(key,value);
            }else {
                return customMessageHandler.dispatchMessage(key,value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * With no protocol handler set, openProtocol messages return null.
     */
    private static String dispatchProtocol(String value) {
        try {
            if (protocolHandler != null) {
                return protocolHandler.dispatchProtocol(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Labels used only in log output; they do not affect routing.
     */
    private static String getDesc(String key, String value){
        if (TextUtils.equals(EVENT_OPEN_PROTOCOL, key)) {
            return "路由";
        }else if (TextUtils.equals(EVENT_GAME_STATUS, key)) {
            switch (value) {
                case "0":
                    return "游戏引擎启动";
                case "1":
                    return "游戏加载完成";
                case "2":
                    return "开始游戏";
                case "10":
                    return "触发退出游戏";
                case "11":
                    return "游戏通关请求退出";
                case "12":
                    return "游戏通关";
                case "13":
                    return "游戏暂停";
                case "100":
                    return "游戏释放完成";
                default:
                    return "自定义消息";
            }
        }
        return "自定义消息";
    }
}
