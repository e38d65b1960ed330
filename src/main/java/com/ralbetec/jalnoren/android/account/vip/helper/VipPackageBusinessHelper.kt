/*
 * Calls refreshSubscribeButtonText on every item of the given list, in order; an empty list does
 * nothing.
 */
package com.ralbetec.jalnoren.android.account.vip.helper

import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean

object VipPackageBusinessHelper {

    fun deselectAll(list: MutableList<VipPackageUIBean>) {
        list.forEach { it.refreshSubscribeButtonText() }
    }
}
