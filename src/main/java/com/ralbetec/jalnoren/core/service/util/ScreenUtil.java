package com.ralbetec.jalnoren.core.service.util;

import com.ralbetec.android.base.BBModuleManager;

/**
 * 屏幕状态
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * 是否处于平板的魔窗（应用分屏并排显示）模式：系统把这一模式写在当前配置里
     */
    public static boolean isInMagicWindow() {
        String config = BBModuleManager.getContext().getResources().getConfiguration().toString();
        return config.contains("hwMultiwindow-magic") || config.contains("hw-magic-windows");
    }
}
