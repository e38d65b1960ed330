/*
 * Runs the database queries behind the incentive mission center. It finds the task dated with
 * serverDate, lists and counts tasks with status 2, and reads or updates properties by their taken
 * flag. Most queries catch exceptions, print the stack trace and fall back to null, false, an
 * empty list or an empty string, so callers never see the failure. markPropertiesTaken is the one
 * write and has no such catch.
 */
package com.ralbetec.jalnoren.android.incentive.mission

import android.content.ContentValues
import com.ralbetec.android.base.util.L
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.mission.bean.IncentiveTask

/**
 * 激励系统，关于任务查询、物品查询的数据辅助类
 */
internal object IncentiveTaskHelper {

    /**
     * 查询服务端日期对应的当天任务
     */
    fun queryTodayTask(): IncentiveTask? {
        // Until serverDate holds a value, no lookup runs and null is returned. If several records
        // share that date, only the first is returned.
        if (IncentiveSystemMissionCenter.serverDate.isNotEmpty()) {
            try {
                val records = DatabaseManager.where("dateTimeStr = ?", IncentiveSystemMissionCenter.serverDate)
                    .findFirst(IncentiveTask::class.java)
                return records
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        L.debug("fun_incentive_system", "没有当天的任务：当前没有服务端时间")
        return null
    }

    /**
     * 是否有已完成的任务
     */
    suspend fun hasCompletedTask(): Boolean {
        val mission = queryCompletedTasks()
        return mission.isNotEmpty()
    }

    /**
     * 已生效的物品数量是否大于 3
     */
    fun hasEnoughTakenProperties(): Boolean {
        try {
            val properties = DatabaseManager.where("taken = 1")
                .find(IncentiveProperty::class.java)
            if (properties != null) {
                // Four or more taken properties give true, and exactly three give false.
                return properties.size > 3
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    // 标记所有权益收纳盒生效
    fun markPropertiesTaken(isAlert: Boolean) {
        // 生效
        val drawers = DatabaseManager.where(
            if (isAlert) {
                "taken = 0 "
            } else {
                "taken = 0 and noInHandbook not in (24, 23, 22)"
            }
        ).find(
            IncentiveProperty::class.java
        )
        // Builds an OR condition from the untaken properties, with isAlert deciding whether
        // numbers 24, 23 and 22 are included. For example, numbers 5 and 9 give "noInHandbook = 5
        // or noInHandbook = 9". If none are found, the builder stays empty and the update is
        // skipped.
        val noInHandBooks = StringBuilder()
        drawers!!.forEachIndexed { index, property ->
            if (index == 0) {
                noInHandBooks.append("noInHandbook = ${property.noInHandbook}")
            } else {
                noInHandBooks.append(" or noInHandbook = ${property.noInHandbook}")
            }
        }
        if (noInHandBooks.isEmpty()) return
        val values = ContentValues()
        // Sets taken on every matched row in a single updateAll call.
        values.put("taken", true)
        DatabaseManager.getInstance().getIDatabaseForClass(
            IncentiveProperty::class.java
        )?.updateAll(IncentiveProperty::class.java, values, noInHandBooks.toString())
    }

    /**
     * 所有成就已完成
     */
    fun isAllTasksDone(): Boolean {
        return try {
            val completedTasks = DatabaseManager.where("status = 2")
                .find(IncentiveTask::class.java)
            val completedTasksNum = completedTasks.size
            L.debug("fun_incentive_system", "已完成的任务数量 = $completedTasksNum ")
            // True only when exactly 7 tasks have status 2, so more or fewer gives false.
            completedTasksNum == 7
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 查找所有已完成的成就
     */
    suspend fun queryCompletedTasks(): List<IncentiveTask> {
        return try {
            // 查找所有已完成的成就

            DatabaseManager.where("status = 2")
                .find(IncentiveTask::class.java)

        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }

    }

    /**
     * 未领取的物品列表
     */
    fun getUntakenPropertiesJson(): String {
        return try {
            val properties = DatabaseManager.where("taken = 0 and noInHandbook in (24, 23, 22)")
                .find(IncentiveProperty::class.java)
            // Serializes only the untaken properties numbered 24, 23 or 22, and a query error
            // yields an empty string.
            GsonUtils.toJson(properties)

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

}
