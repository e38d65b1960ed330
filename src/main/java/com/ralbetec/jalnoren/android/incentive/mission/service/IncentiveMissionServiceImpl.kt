package com.ralbetec.jalnoren.android.incentive.mission.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.jalnoren.base.itfs.IIncentiveSystemBusiness

/**
 * ARouter finds this service by this path, so callers using an old path stop resolving it.
 */
@Route(path = "/incentive/service")
class IncentiveMissionServiceImpl : IIncentiveSystemBusiness {
    override fun onIncentiveStateChanged(isStart: Boolean, date: Long) {
    }

    override fun init(context: Context?) {
    }
}
