/*
 * Exposes the incentive mission center as one shared object that forwards every call unchanged to
 * a single IncentiveSystemMissionCenter, so all callers share its cached current task and
 * completion flag.
 */
package com.ralbetec.jalnoren.android.incentive.mission

import com.ralbetec.jalnoren.android.incentive.mission.bean.IncentiveTask
import com.ralbetec.jalnoren.android.incentive.mission.ifs.IMissionCenter

object IncentiveMissionAPI : IMissionCenter {
    /**
     * Built on first access and reused for every later call.
     */
    private val manager by lazy { IncentiveSystemMissionCenter() }

    suspend fun checkNewTask(isFromSplash: Boolean) {
        manager.checkNewTask(isFromSplash)
    }

    override fun getCurrentTask(): IncentiveTask? {
        return manager.getCurrentTask()
    }

    override fun checkAllCompleted(): Boolean {
        return manager.checkAllCompleted()
    }

    override fun receiveGift(task: IncentiveTask) : IncentiveTask{
        return manager.receiveGift(task)
    }

}
