/*
 * Reads the device's total RAM once through ActivityManager, keeps it in gigabytes, and answers
 * threshold checks against it. A failed read makes every threshold check return false.
 */
package com.ralbetec.jalnoren.base.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.ralbetec.android.base.BBModuleManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 *1G=1024M=1024*1024KB=1024*1024*1024B
 */
object DeviceRamUtils {
    private val ramReadFlag = AtomicBoolean(false)
    //设备是否为低内存设备
    val isLowRam: Boolean
        get() = isRamBelow(3.5F)

    /**
     * Lazy, so the system service is queried only on first access; for example, totalMem
     * 4294967296 bytes gives 4.0 GB, so isLowRam (below 3.5) is false.
     */
    private val totalRamSize by lazy {
        // 获取 ActivityManager 系统服务
        val activityManager = BBModuleManager.getContext()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 用ActivityManager获取内存信息
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        memoryInfo.totalMem / (1024f * 1024f * 1024f)
    }

    /**
     * @return GB
     */
    @JvmStatic
    fun getTotalRamSizeGB(): Float {
        return totalRamSize;
    }

    /**
     * 设备总内存是否小于 ram
     *
     * @param ram 内存大小，单位 GB
     * @return [Boolean] 读取内存失败时返回 false
     */
    fun isRamBelow(
        ram: Float,
    ): Boolean {
        val totalRamSizeGBTemp: Float
        try {
            totalRamSizeGBTemp = getTotalRamSizeGB()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed read counts as not below, so isLowRam is false and isLegacyLowRam then
            // depends only on the SDK check.
            return false
        }
        return totalRamSizeGBTemp < ram
    }

    /**
     * 系统版本高于 Android 7.1 且内存不低于 2.5G
     */
    fun isLegacyLowRam():Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && !isRamBelow(2.5F)
    }
}
