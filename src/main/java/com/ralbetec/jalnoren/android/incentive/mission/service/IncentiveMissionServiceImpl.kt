/*
 * Routed through ARouter, this service reacts to incentive state changes. It stores the server
 * date on the mission center as a yyyy-MM-dd string, then checks for a new task in a coroutine.
 */
package com.ralbetec.jalnoren.android.incentive.mission.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.incentive.mission.IncentiveMissionAPI
import com.ralbetec.jalnoren.android.incentive.mission.IncentiveSystemMissionCenter
import com.ralbetec.jalnoren.android.incentive.mission.utils.IncentiveDateUtil
import com.ralbetec.jalnoren.base.itfs.IIncentiveSystemBusiness
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Route(path = "/incentive/service")
class IncentiveMissionServiceImpl : IIncentiveSystemBusiness {
    override fun onIncentiveStateChanged(isStart: Boolean, date: Long) {
        // 记下服务端日期，再查当天的任务
        IncentiveSystemMissionCenter.serverDate = IncentiveDateUtil.formatDate(date)
        // The date is set before the launch; the IO dispatcher runs the task check off the calling
        // thread.
        BaseApp.appScope.launch(Dispatchers.IO) {
            IncentiveMissionAPI.checkNewTask(isStart)
        }
    }

    override fun init(context: Context?) {
    }
}
