package com.ralbetec.jalnoren.base.advippackage

import com.ralbetec.android.analysis.helper.UmengAssistHelper

/**
 * Reports the outcome of a purchase started from the low-VIP offer (events beside its c140/c141).
 */
object AdVipTracker {

    fun reportPaid(packageId: String?) {
        UmengAssistHelper.eventPot("c141", "advip_pay", "购买成功_" + packageId)
    }

    fun reportFailed() {
        UmengAssistHelper.eventPot("c141", "advip_pay", "购买失败")
    }
}
