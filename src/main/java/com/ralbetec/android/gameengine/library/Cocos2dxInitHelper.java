/*
 * Configures Cocos2dx with the channel code and starts it, loading the library from the pack
 * manager's path unless the build is oversea. A load error whose message contains "dlopen failed"
 * only sets dlopenFailed, and any other error is rethrown.
 */
package com.ralbetec.android.gameengine.library;

import android.text.TextUtils;

import com.ralbetec.android.gameengine.library.download.GameSoFileManager;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.jalnoren.cocos2dx.BBCocos2dxConfig;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * Cocos2dx 引擎初始化辅助
 */
public class Cocos2dxInitHelper {
    private static boolean cocosSoPathSet = false;
    public static boolean dlopenFailed = false;

    /**
     * 初始化 Cocos2dx 引擎，so 加载失败（dlopen failed）时只记录标记
     */
    public static void init() {
        BBCocos2dxConfig.init(ProjectHelper.getChannelCode(), true);
        if (GameSoFileManager.getInstance().isOverseas()) {
            try {
                BBCocos2dxConfig.initCocos2dx();
            } catch (Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("dlopen failed")) {
                    dlopenFailed = true;
                } else {
                    throw e;
                }
            }
        } else if (GameSoFileManager.getInstance().isSoFileValid()) {
            // Set before initCocos2dx runs, so it stays true even when loading then fails.
            cocosSoPathSet = true;
            BBCocos2dxConfig.setCocos2dxSoPath(BBPackManager.getInstance().getGameSoPath());
            try {
                BBCocos2dxConfig.initCocos2dx();
            } catch (Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("dlopen failed")) {
                    dlopenFailed = true;
                } else {
                    throw e;
                }
            }
        }
    }
}
