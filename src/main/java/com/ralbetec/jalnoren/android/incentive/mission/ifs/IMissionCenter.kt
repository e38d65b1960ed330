/*
 * Declares the mission center contract: get the current task, check completion, and receive a
 * task's gift.
 */
package com.ralbetec.jalnoren.android.incentive.mission.ifs

import com.ralbetec.jalnoren.android.incentive.mission.bean.IncentiveTask

/**
 * 激励系统
 *
 */
interface IMissionCenter {
    fun getCurrentTask(): IncentiveTask?

    fun checkAllCompleted(): Boolean

    /**
     * By default this runs checkAllCompleted again on each call.
     */
    fun isAllCompleted(): Boolean = checkAllCompleted()

    fun receiveGift(task: IncentiveTask): IncentiveTask
}
