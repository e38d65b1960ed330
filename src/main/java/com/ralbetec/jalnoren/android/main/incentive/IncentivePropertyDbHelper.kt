/*
 * Seeds the incentive database with 24 props and seven task groups built from them.
 * prepareIncentiveData builds one IncentiveProperty per drawable id and passes the same unsaved
 * list first to assembleTaskData and then to saveProperties. Each step queries its own table and
 * skips writing if rows are already there, so the two tables are checked independently. Exceptions
 * in either step are caught and logged, not thrown.
 */
package com.ralbetec.jalnoren.android.main.incentive

import com.ralbetec.android.base.util.L
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.android.db.crud.callback.ISaveCallback
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.mission.bean.IncentiveTask
import com.ralbetec.jalnoren.android.main.R

/**
 * Describe：初始话激励道具数据
 */
object IncentivePropertyDbHelper {
    // 道具图片id
    private val drawableIds = arrayListOf(
        R.drawable.incentive_property_1,
        R.drawable.incentive_property_2,
        R.drawable.incentive_property_3,
        R.drawable.incentive_property_4,
        R.drawable.incentive_property_5,
        R.drawable.incentive_property_6,
        R.drawable.incentive_property_7,
        R.drawable.incentive_property_8,
        R.drawable.incentive_property_9,
        R.drawable.incentive_property_10,
        R.drawable.incentive_property_11,
        R.drawable.incentive_property_12,
        R.drawable.incentive_property_13,
        R.drawable.incentive_property_14,
        R.drawable.incentive_property_15,
        R.drawable.incentive_property_16,
        R.drawable.incentive_property_17,
        R.drawable.incentive_property_18,
        R.drawable.incentive_property_19,
        R.drawable.incentive_property_20,
        R.drawable.incentive_property_21,
        R.drawable.incentive_property_22,
        R.drawable.incentive_property_23,
        R.drawable.incentive_property_24,
    )

    // 道具名称
    val propertyNames = arrayListOf(
        "incentive_property_1", "incentive_property_2", "incentive_property_3", "incentive_property_4",
        "incentive_property_5", "incentive_property_6", "incentive_property_7", "incentive_property_8",
        "incentive_property_9", "incentive_property_10", "incentive_property_11", "incentive_property_12",
        "incentive_property_13", "incentive_property_14", "incentive_property_15", "incentive_property_16",
        "incentive_property_17", "incentive_property_18", "incentive_property_19", "incentive_property_20",
        "incentive_property_21", "incentive_property_22", "incentive_property_23", "incentive_property_24",
    )

    // 道具在图鉴中的顺序
    private val handbookOrder = arrayListOf(
        1, 2, 3,
        5, 10, 14,
        7, 4, 13,
        9, 12, 20,
        19, 11, 16,
        6, 18, 17,
        15, 8, 21,
        22, 23, 24
    )

    // 道具加入任务列表中的顺序
    private val sequenceOrder = arrayListOf(
        3, 2, 1,
        14, 10, 5,
        13, 4, 7,
        20, 12, 9,
        16, 11, 19,
        17, 18, 6,
        21, 8, 15,
        24, 23, 22
    )

    /**
     * 道具在个人中心中的顺序
     */
    val displayOrder = arrayListOf(
        3, 2, 1,
        8, 6, 18,
        9, 20, 12,
        5, 14, 11,
        7, 4, 21,
        13, 16, 17,
        15, 10, 19,
        24, 23, 22
    )

    // 任务列表中的道具组合
    private val taskGroups = arrayOf(
        arrayOf(5, 10, 14),
        arrayOf(7, 4, 13),
        arrayOf(9, 12, 20),
        arrayOf(19, 11, 16),
        arrayOf(6, 18, 17),
        arrayOf(15, 8, 21),
        arrayOf(22, 23, 24)
    )

    /**
     * 初始化图鉴道具数据
     */
    @JvmStatic
    fun prepareIncentiveData() {
        // Index i pairs drawable i with propertyNames[i], the string and integer i + 1,
        // displayOrder[i], and true only for the first three; index 0 gives incentive_property_1,
        // "1", 1, 3, true. The three lists must stay the same length because they are read by
        // index.
        val propertyList = drawableIds.mapIndexed { index, drawableId ->
            IncentiveProperty(propertyNames[index], drawableId, (index + 1).toString(), index + 1, displayOrder[index], index < 3)
        }
        // Tasks are built from this unsaved list, so they don't need saveProperties to run first,
        // and because each step catches its own errors, the second step still runs.
        assembleTaskData(propertyList)
        saveProperties(propertyList)
    }


    // 保存道具数据
    private fun saveProperties(propertyList: List<IncentiveProperty>) {
        try {
            L.debug("fun_incentive_system", "初始化道具数据开始 ")
            // A non-empty result means the properties were already seeded, so nothing is written
            // again.
            val queryHandbookList = DatabaseManager.where("").find(IncentiveProperty::class.java)
            if (!queryHandbookList.isNullOrEmpty()) {
                L.debug("fun_incentive_system", "初始化道具数据开始 已经存在，退出")
                return
            }
            // The elvis branch logs only when no database comes back for the class or the list is
            // empty, because apply otherwise yields the non-null database.
            DatabaseManager.getInstance().getIDatabaseForClass(IncentiveProperty::class.java)
                ?.takeIf { propertyList.isNotEmpty() }?.apply {
                    saveAll(propertyList)
                } ?: L.debug("fun_incentive_system", "初始化道具数据库失败")
        } catch (e: Exception) {
            e.printStackTrace()
            L.debug("fun_incentive_system", "初始化道具数据库失败 = ${e.message}")
        }
    }

    // 拼装初始化道具的任务列表
    fun assembleTaskData(propertyList: List<IncentiveProperty>) {
        try {
            L.debug("fun_incentive_system", "初始化任务列表开始 ${Thread.currentThread().name}")
            val incentiveTaskList = DatabaseManager.where("").find(IncentiveTask::class.java)
            // If tasks already exist, the method returns; otherwise this empty result list is
            // reused to collect the new tasks.
            if (!incentiveTaskList.isNullOrEmpty()) {
                L.debug("fun_incentive_system", "初始化任务列表 已经存在，退出")
                return
            }
            // One scratch list is shared by all groups: it is cleared per group and turned into
            // JSON before the next clear, so each task keeps its own snapshot.
            val tempPropertyList = arrayListOf<IncentiveProperty>()
            // The bound 7 matches the number of rows in taskGroups.
            for (i in 0 until 7) {
                tempPropertyList.clear()
                taskGroups[i].forEach {
                    // Each group number is matched against noInHandbook; an unmatched number is
                    // skipped. Group 0 is 5, 10, 14, so task 1 gets the props numbered 5, 10 and
                    // 14 in that order.
                    propertyList.findLast { property ->
                        property.noInHandbook == it
                    }?.apply {
                        tempPropertyList.add(this)
                    }
                }

                // Task ids run 1 to 7 in group order, and each task stores its group's props as a
                // JSON string.
                incentiveTaskList.add(IncentiveTask(i + 1, 0, 0, 0, null, 0, GsonUtils.toJson(tempPropertyList)))
            }

            DatabaseManager.getInstance().getIDatabaseForClass(IncentiveTask::class.java)?.apply {
                // The save is async; a failed save is logged separately from a successful one.
                saveAllAsync(incentiveTaskList).registerCallbackAndExecute(object : ISaveCallback {
                    override fun onFinish(isSuccess: Boolean) {
                        if (!isSuccess) {
                            L.debug("fun_incentive_system", "任务列表初始化失败 = 保存失败")
                            return
                        }
                        L.debug("fun_incentive_system", "初始化任务列表结果 = ${incentiveTaskList} ")
                    }

                })
                // This runs as soon as the save starts, not when it ends; the callback above
                // reports the real outcome.
                L.debug("fun_incentive_system", "任务列表初始化完成 = ${incentiveTaskList}")
            } ?: L.debug("fun_incentive_system", "任务列表初始化失败 = 数据库为空")
        } catch (e: Exception) {
            e.printStackTrace()
            L.debug("fun_incentive_system", "任务列表初始化失败 = ${e.message}")
        }
    }
}
