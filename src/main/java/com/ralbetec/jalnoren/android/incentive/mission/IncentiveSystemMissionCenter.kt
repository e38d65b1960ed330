/*
 * Tracks the user's daily incentive task and whether all tasks are done, caching both in memory in
 * front of IncentiveTaskHelper's database queries. checkNewTask should run after serverDate is
 * set: it counts completed tasks and, if no record carries that date yet, stamps the next-numbered
 * task with serverDate. getCurrentTask then finds that task by date. receiveGift writes status 2,
 * the value that the completed-task queries count.
 */
package com.ralbetec.jalnoren.android.incentive.mission

import androidx.annotation.Keep
import com.ralbetec.android.base.util.L
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.android.incentive.mission.bean.IncentiveTask
import com.ralbetec.jalnoren.android.incentive.mission.ifs.IMissionCenter
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.IncentiveTaskReporter
import com.ralbetec.jalnoren.core.service.abtest.AbTestHelper
import kotlinx.coroutines.coroutineScope

/**
 * 激励系统任务中心
 */
internal class IncentiveSystemMissionCenter : IMissionCenter {
    // 当前任务
    private var currentTask: IncentiveTask? = null

    // 任务是否全部完成
    private var tasksCompleted = false

    /**
     * 查询已完成的任务数量，并上报下一个任务的序号；当天没有任务时定下当天的任务
     */
    suspend fun checkNewTask(isFromSplash: Boolean) {
        coroutineScope {
            val tasks = IncentiveTaskHelper.queryCompletedTasks()
            // With 3 completed tasks the next number is 4. That count is reported only when called
            // from splash, and task "4" is the one dated below.
            reportTaskCount(isFromSplash, tasks.size + 1)
            // 当天还没有任务时，下一个任务成为当天的任务
            if (IncentiveTaskHelper.queryTodayTask() == null) {
                val nextNo = (tasks.size + 1).toString()
                // If no record has that number, nothing is saved.
                DatabaseManager.where("no = ?", nextNo).findFirst(IncentiveTask::class.java)
                    ?.apply { dateTimeStr = serverDate }?.saveOrUpdate("no = ?", nextNo)
            }
        }
    }

    /**
     * 启动时上报的接口
     */
    private fun reportTaskCount(fromSplash: Boolean, taskCount: Int) {
        if (!fromSplash) {
            return
        }
        // 埋点上传
        IncentiveTaskReporter.reportTaskStats(head = taskCount)
    }

    /**
     * 返回今天的任务，同一天的任务不变
     */
    override fun getCurrentTask(): IncentiveTask? {
        if (tasksCompleted || !isEnabled()) {
            return null
        }
        val today = currentTask
        // The cache is filled once, and a null lookup leaves it null, so the next call queries
        // again.
        if (today == null) {
            currentTask = IncentiveTaskHelper.queryTodayTask()
        }
        return currentTask
    }


    // 是否启用激励系统
    fun isEnabled(): Boolean {
        return isAbTestEnabled()
    }

    // 根据 ab 实验结果判断
    fun isAbTestEnabled(): Boolean {
        return AbTestHelper.isAbValueMatch("B", "IncentiveAB")
    }

    /**
     * 是否完成所有任务，完成后不再重复查询
     */
    override fun checkAllCompleted(): Boolean {
        if (tasksCompleted) {
            return true
        }
        // Only a true result sticks, and a false result is queried again on the next call.
        tasksCompleted = IncentiveTaskHelper.isAllTasksDone()
        return tasksCompleted
    }

    /**
     * 领取礼物
     */
    override fun receiveGift(task: IncentiveTask): IncentiveTask {
        val incentiveTask = task
        L.debug("fun_incentive_system", "领取礼物 = $incentiveTask")
        incentiveTask.status = 2
        incentiveTask.saveOrUpdate("no = ?",incentiveTask.no.toString())
        return incentiveTask

    }
    @Keep
    companion object {
        var serverDate = "" // 服务端日期，为空时没有当天的任务
    }
}
