package com.ralbetec.jalnoren.android.setup

import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode

/**
 * 设备相关初始化：统计模块在启动时只做了预初始化（preInit），设备信息到 LaunchActivity 才读取，
 * 每个进程一次
 */
class DeviceInit private constructor() {

    @Volatile
    private var done = false

    fun init() {
        synchronized(this) {
            if (done) {
                return
            }
            done = true
        }
        (AnalysisModuleTypeMode.AIOLOS.module as? IBBAiolosAnalysis)?.aftInit()
    }

    companion object {
        @JvmStatic
        val instance: DeviceInit by lazy { DeviceInit() }
    }
}
