/*
 * Reads device facts lazily, each on first access: SDK version code, manufacturer and model
 * lowercased in the default locale, and total RAM in GB. ConfigBean holds matching criteria of the
 * same kinds: package ids, a minimum memory, a brand, models and an optional version range.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.packagefilterconfig

import android.app.ActivityManager
import android.content.Context
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.util.DeviceUtils
import java.util.Locale

class PackageFilterConfigWrapper {

    companion object

    private val deviceAndroidVersionCode by lazy { DeviceUtils.getSDKVersionCode() }

    private val deviceBrand by lazy { DeviceUtils.getManufacturer().lowercase(Locale.getDefault()) }

    private val deviceModel by lazy { DeviceUtils.getModel().lowercase(Locale.getDefault()) }

    private val deviceTotalRamGB by lazy { queryTotalRamGB() }

    private data class ConfigBean(
        val packageIdList: List<*>,
        val deviceMinMemory: Int,
        val brand: String,
        val modelList: List<*>,
        val systemVersionCodeRange: IntRange?
    )

    // Total device RAM in GB, or 0 when the ActivityManager is unavailable
    private fun queryTotalRamGB(): Float {
        val am = BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return 0f
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        /**
         * Converts bytes to GB by dividing by 1024 three times; 8589934592 bytes gives 8.0.
         */
        return mi.totalMem / 1024f / 1024f / 1024f
    }
}
