/*
 * Writes stored property positions to the database: it clears every
 * IncentiveParkPropertyLocationBean row, deletes one bean, or rewrites a bean's bounds and saves
 * it. The functions are suspend but do not switch dispatcher, so the work runs on the caller's
 * context.
 */
package com.ralbetec.jalnoren.android.incentive.park.helper

import com.ralbetec.android.base.util.L
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean

object IncentiveParkPropertyLocationDbHelper {
    /**
     * 删除所有道具位置
     */
    suspend fun deleteAllPropertyLocations() {
        try {
            // Failures in this delete and the single-bean delete below are printed, not rethrown,
            // so callers cannot detect them.
            DatabaseManager.getInstance().deleteAll(IncentiveParkPropertyLocationBean::class.java)
            L.debug("fun_incentive_system", "清空所有道具定位")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除道具位置
     *
     * @param bean IncentiveParkPropertyLocationBean
     */
    suspend fun deletePropertyLocation(bean: IncentiveParkPropertyLocationBean) {
        try {
            bean.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新道具位置
     *
     * @param bean IncentiveParkPropertyLocationBean?
     * @param left Int
     * @param top Int
     * @param right Int
     * @param bottom Int
     */
    suspend fun updatePropertyLocation(
        bean: IncentiveParkPropertyLocationBean?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // A null bean is skipped silently. Otherwise all four edges are replaced before save() is
        // called, and nothing here catches its exceptions.
        bean?.apply {
            this.left = left
            this.right = right
            this.top = top
            this.bottom = bottom
            save()
        }
    }
}
