/*
 * Rates the device on a 9–13 scale, once by CPU core count and once by the VM's maximum heap, and
 * caches each rating after its first computation. isLowEndDevice combines the two ratings with the
 * SDK version, and a rating of 9 on either scale marks the device as low-end.
 */
package com.ralbetec.android.gameengine.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.ralbetec.android.base.BBModuleManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UIUtil {

    /**
     * With SOURCE retention the annotation is not kept in the class file, so its constants are
     * used as plain ints. The values 10 and 12 are also produced but have no name here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel {
        /**
         * 普通手机
         */
        int PHONE_LEVEL_COMMON = 11;
        /**
         * 高端手机
         */
        int PHONE_LEVEL_HIGH = 13;
        /**
         * 低端手机（阈值见{@link #getMemoryLevel()}和{@link #getCpuLevel()}）
         */
        int PHONE_LEVEL_LOW = 9;
    }

    /**
     * A value of 0 means not yet computed. Every stored level lies in 9–13, so the cache check
     * cannot confuse a result with that marker.
     */
    private static int cachedMemoryLevel;
    private static int cachedCpuLevel;
    /**
     * -1 marks total memory as not yet fetched.
     */
    private static long cachedTotalMemory = -1;

    /**
     * 获得手机CPU分值，按核心数划分（9为低端机，11为普通机，13为高端机，异常时为12）
     */
    public static int getCpuLevel() {
        if (cachedCpuLevel != 0) {
            return cachedCpuLevel;
        }
        try {
            if (cachedTotalMemory == -1) {
                // Runs before the core count, so an exception here also lands in the catch and
                // gives 12.
                cachedTotalMemory = getTotalMemory(BBModuleManager.getContext());
            }
            //2核或以下是低端机
            int coreNumber = Runtime.getRuntime().availableProcessors();
            // For example, 2 cores gives 9, 4 gives 11, and 8 or more gives 13.
            if (coreNumber <= 2) {
                cachedCpuLevel = PhoneLevel.PHONE_LEVEL_LOW;
            } else if (coreNumber < 8) {
                //8核以下是普通机，8核及以上是高端机
                cachedCpuLevel = PhoneLevel.PHONE_LEVEL_COMMON;
            } else {
                cachedCpuLevel = PhoneLevel.PHONE_LEVEL_HIGH;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cachedCpuLevel = 12;
        }
        return cachedCpuLevel;
    }

    /**
     * 获得手机运存分值，分值范围在9-13分之间（9为低端机，11为普通机，13为高端机）
     *     * 基于可用的最大内存（也就是-Xmx值）划分等级
     */
    public static int getMemoryLevel() {
        if (cachedMemoryLevel != 0) {
            return cachedMemoryLevel;
        }
        try {
            // The heap limit is in whole MB. For example, 128 gives 9, 140 gives 10, 256 gives 12,
            // and 512 gives 13.
            int maxMemoryMb = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
            if (maxMemoryMb < 130) {
                cachedMemoryLevel = PhoneLevel.PHONE_LEVEL_LOW;
            } else if (maxMemoryMb < 150) {
                cachedMemoryLevel = 10;
            } else if (maxMemoryMb < 200) {
                cachedMemoryLevel = PhoneLevel.PHONE_LEVEL_COMMON;
            } else if (maxMemoryMb < 300) {
                cachedMemoryLevel = 12;
            } else {
                cachedMemoryLevel = PhoneLevel.PHONE_LEVEL_HIGH;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the common level, 11, unlike the CPU rating's 12.
            cachedMemoryLevel = PhoneLevel.PHONE_LEVEL_COMMON;
        }
        return cachedMemoryLevel;
    }

    /**
     * 获得机器的内存
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info, and totalMem is the device's total RAM in bytes.
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * 是否低端机
     */
    public static boolean isLowEndDevice() {
        //Android 7.0以下的也当做低端机处理
        if (getMemoryLevel() <= 9
                || getCpuLevel() <= 9
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Because of short-circuiting, a memory level of 9 returns before getCpuLevel is first
            // computed.
            return true;
        }
        return false;
    }
}
