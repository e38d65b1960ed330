package com.ralbetec.jalnoren.engine;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * 引擎工厂：按引擎类型找到已注册的引擎（模块名 SDK_Engine），由它创建引擎视图
 */
public class EngineFactory {

    /**
     * 引擎模块注册名，见 BBCocos2dxConfig.init
     */
    private static final String ENGINE_SERVICE = "SDK_Engine";

    /**
     * 未注册该类型的引擎时返回 null
     */
    public static IEngine getEngine(int engineType) {
        IModule module = BBModuleManager.getModule(ENGINE_SERVICE);
        if (module != null && module.getIModuleImpl() instanceof IEngine) {
            IEngine engine = (IEngine) module.getIModuleImpl();
            if (engine.getEngineType() == engineType) {
                return engine;
            }
        }
        return null;
    }

    /**
     * 引擎未注册时返回 null
     */
    public static BaseEngineView createEngineView(int engineType, Context context) {
        IEngine engine = getEngine(engineType);
        if (engine == null) {
            EngineLogHelper.printLog("EngineFactory", "未注册引擎", "engineType = " + engineType);
            return null;
        }
        return engine.createEngineView(context);
    }
}
