/*
 * Stores one AppVersionInfoBean as JSON under a single key in private SharedPreferences and reads
 * it back. Reads fall back to a default bean. Two in-memory flags sit alongside the stored bean,
 * and reset clears both of them.
 */
package com.ralbetec.jalnoren.base.update

import android.content.Context
import android.text.TextUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.update.bean.AppVersionInfoBean

object AppLaunchInfoHelper {

    /**
     * These flags are held only in memory and are not written to preferences, so they start false
     * in each new process.
     */
    private var isUpdating: Boolean = false
    private var isChecking: Boolean = false

    fun reset() {
        isUpdating = false
        isChecking = false
    }

    fun setIsUpdating(isUpdating: Boolean) {
        AppLaunchInfoHelper.isUpdating = isUpdating
    }

    /**
     * Returns a fresh default bean when nothing is stored or when parsing throws, so callers never
     * receive null from this path.
     */
    fun getLaunchInfo(context: Context): AppVersionInfoBean {
        return try {
            val sp =
                context.getSharedPreferences("spAppLaunchInfoFile", Context.MODE_PRIVATE)
            val json = sp.getString("spKeyLaunchInfo", "")
            if (TextUtils.isEmpty(json)) {
                AppVersionInfoBean()
            } else GsonUtils.fromJson(json, AppVersionInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            AppVersionInfoBean()
        }
    }

    fun saveLaunchInfo(context: Context, appVersionBean: AppVersionInfoBean) {
        val sp =
            context.getSharedPreferences("spAppLaunchInfoFile", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("spKeyLaunchInfo", GsonUtils.toJson(appVersionBean))
        // apply writes to disk asynchronously, but a following getLaunchInfo already sees the new
        // value in memory.
        editor.apply()
    }
}
