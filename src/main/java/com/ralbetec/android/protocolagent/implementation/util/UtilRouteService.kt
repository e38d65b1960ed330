/*
 * Answers the game's utility calls from the app context: toasts, memory and storage figures,
 * network type and image scaling. Toasts are always posted to the UI thread, and an error message
 * with a known download-failure phrase is swapped for a localized resource string. Both memory
 * queries fill an ActivityManager.MemoryInfo and return 0 when the service is not an
 * ActivityManager. Storage and image calls catch exceptions and return 0 or false.
 */
package com.ralbetec.android.protocolagent.implementation.util

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.gameprotocol.NetUtil
import com.ralbetec.android.gameprotocol.interfaces.IUtilRouteService
import com.ralbetec.android.protocolagent.R
import com.ralbetec.android.protocolagent.utils.BitmapUtil
import com.ralbetec.android.util.ActivityTaskUtils
import com.ralbetec.android.util.SDCardUtils
import com.ralbetec.android.util.ToastUtil
import com.ralbetec.android.util.Utils

class UtilRouteService:IUtilRouteService {
    override fun showToast(str: String) {
        // Posting to the UI thread lets callers on any thread request a toast.
        Utils.runOnUiThread{showGameToast(str)}
    }


    //错误提示
    private fun showGameToast(info: String) {
        var info = info
        // Empty messages skip the phrase check and are shown as they are.
        if (!TextUtils.isEmpty(info) && info.contains("下载资源不完整")) {
            info =
                BBModuleManager.getContext().getString(R.string.engine_toast_game_info_file_broken)
        }
        ToastUtil.showToast(BBModuleManager.getContext(), info)
    }

    override fun getAvailMemory(): Long {
        val context = BBModuleManager.getContext()
        // A missing or unexpected service falls through to the 0 result below.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
        val manager = if (am is ActivityManager) am else null
        val outInfo = ActivityManager.MemoryInfo()
        val result = manager?.let {
            it.getMemoryInfo(outInfo)
            outInfo.availMem
        } ?: 0L
        return result
    }

    override fun getNetworkType(): String {
        return NetUtil.getNetworkTypeName()
    }

    override fun getSDAvailableSizeByte(volume: Long): Long {
        var result: Long = 0
        try {
            // Example: 500 bytes free and volume 200 gives 300; a volume above the free space
            // gives a negative result, and an exception gives 0.
            result = SDCardUtils.getSDAvailSize() - volume
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun imageScaleByPercentage(
        pathIn: String?,
        pathOut: String?,
        scale: Float
    ): Boolean {
        // Any exception while scaling or saving the image is reported as false.
        return try {
            // The top activity is passed as the context used for scaling.
            BitmapUtil.scaleImage(
                ActivityTaskUtils.getDefault().getTopActivity(),
                pathIn,
                pathOut,
                scale
            )
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun getTotalMemory(): Long {
        val context = BBModuleManager.getContext()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
        val manager = if (am is ActivityManager) am else null
        val outInfo = ActivityManager.MemoryInfo()
        val result = manager?.let {
            it.getMemoryInfo(outInfo)
            // Same pattern as getAvailMemory, but reads the total rather than the available
            // memory.
            outInfo.totalMem
        } ?: 0L
        return result
    }

}
