/*
 * Static entry points that forward Cocos2dx setup to BBCocos2dxHelper: the channel, the native
 * library path, SDK start, the debug flag and game initialization. Initializing by game name also
 * registers the single BBCocos2dxModule instance with BBModuleManager, both as the "SDK_Cocos2dx"
 * provider and as the "SDK_Engine" service.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.engine.GameSpUtil;

/**
 * 封装Cocos2dx接入工具类
 */
public class BBCocos2dxConfig {
    /**
     * 设置播放引擎渠道配置
     */
    public static void setChannel(String channel){
        BBCocos2dxHelper.setChannel(channel);
    }


    /**
     * 针对Cocos2dx
     * 设置Cocos2dx调用so路径
     */
    public static void setCocos2dxSoPath(String path) {
        BBCocos2dxHelper.setSoPath(path);
    }

    /**
     * 初始化Cocos2dx游戏
     */
    public static void initCocos2dx() {
        BBCocos2dxHelper.initSDK();
    }

    /**
     * 针对Cocos2dx
     * 播放游戏配置初始化
     */
    public static void init(String gameName) {
        // Cloud debugging defaults to off.
        init(gameName, false);
    }

    /**
     * 针对Cocos2dx
     * 播放游戏配置初始化
     */
    public static void init(String gameName, boolean enableCloudDebug) {
        BBCocos2dxHelper.init(gameName, enableCloudDebug);
        // If the provider registration throws, the service registration in the same try block is
        // skipped. The exception is only printed.
        try {
            BBModuleManager.registerProvider("SDK_Cocos2dx", BBCocos2dxModule.getInstance());
            BBModuleManager.registerService("SDK_Engine", BBCocos2dxModule.getInstance());
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置SP文件名
     */
    public static void setSpFileName(String fileName) {
        // A null or empty name is ignored, so GameSpUtil is not called.
        if (!TextUtils.isEmpty(fileName)) {
            GameSpUtil.setSp(fileName);
        }
    }

    /**
     * 设置是否是debug模式
     */
    public static void setDebug(boolean debug) {
        BBCocos2dxHelper.setDebug(debug);
    }
}
