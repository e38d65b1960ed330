package com.ralbetec.android.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 剩余内存判断：进程启动后第一次询问时读取系统内存状态，之后都用这个结果，
 * 系统处于低内存时不初始化各模块，页面转到 ResidueMemoryActivity。
 */
public final class ResidueMemoryUtils {

    private static final ResidueMemoryUtils INSTANCE = new ResidueMemoryUtils();

    private Boolean needInitModule;

    private ResidueMemoryUtils() {
    }

    public static ResidueMemoryUtils getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isNeedInitModule() {
        if (needInitModule == null) {
            ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                needInitModule = true;
            } else {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                needInitModule = !info.lowMemory;
            }
        }
        return needInitModule;
    }
}
