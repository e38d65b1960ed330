/*
 * Routes a lite app's time-limit events into LiteAppManager's parent checks. Starting a limit and
 * reaching it both call interruptWithParentCheck with no bean and the incoming check type and
 * listener. An extension shows the use-time parent check with the listener. Warnings do nothing,
 * and a stop is only logged.
 */
package com.ralbetec.jalnoren.base.liteapp

import com.ralbetec.android.antiaddiction.IAntiAddictionParentCheckListener
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.callback.OnMonitorTimeCallback
import com.ralbetec.android.antiaddiction.impl.AntiAddictionTimeManager

internal class LiteAppManagerMonitorTimeCallback:OnMonitorTimeCallback
{
    override fun onTimeLimitStart(bean: LiteAppBean?, checkType: String?, listener: IAntiAddictionParentCheckListener?)
    {
        L.d("LiteAppManager","doCommonInterrupt")
        LiteAppManager.interruptWithParentCheck(null, checkType, listener);
    }

    override fun onTimeWarning(
        bean: LiteAppBean?,
        checkType: String?,
        listener: IAntiAddictionParentCheckListener?
    ) {
    }

    override fun onTimeLimitReached(bean: LiteAppBean?, checkType: String?, listener: IAntiAddictionParentCheckListener?) {
        // Usage is cleared before the interrupt is requested, so it is already reset whatever the
        // parent check later returns.
        AntiAddictionTimeManager.getInstance().clearUsage()
        L.d("LiteAppManager","doOnceRestInterrupt")
        LiteAppManager.interruptWithParentCheck(null, checkType, listener);
    }

    override fun onTimeLimitStop(bean: LiteAppBean?) {
        L.d("LiteAppManager","afterInterruptPass")
    }

    override fun onTimeExtended(bean: LiteAppBean?, checkType: String?, listener: IAntiAddictionParentCheckListener?) {
        LiteAppManager.showUseTimeParentCheck(listener);
    }
}
