package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineLogHelper;

/**
 * 默认的自定义消息处理器：未设置处理器时使用，不认识任何 key，只记录日志并回空
 */
public class CustomMessageManager implements ICustomMessageManager {

    private static final CustomMessageManager instance = new CustomMessageManager();

    public static CustomMessageManager getInstance() {
        return instance;
    }

    private CustomMessageManager() {
    }

    @Override
    public String dispatchMessage(String key, String value) {
        EngineLogHelper.printLog("CustomMessage", "没有处理该消息的处理器", "key=" + key, "value=" + value);
        return null;
    }
}
