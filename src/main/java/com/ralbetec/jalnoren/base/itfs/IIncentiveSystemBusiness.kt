/*
 * ARouter provider that is told when the incentive system is switched on or off, along with a time
 * value.
 */
package com.ralbetec.jalnoren.base.itfs

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 激励系统开关状态回调
 */
interface IIncentiveSystemBusiness : IProvider {
    fun onIncentiveStateChanged(enable: Boolean, time: Long)
}
