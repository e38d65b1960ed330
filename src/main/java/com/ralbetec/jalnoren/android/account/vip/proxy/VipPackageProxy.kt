/*
 * Package row for VIP items: each full bind, including the payload fallback, runs the shared bind,
 * then bindVipStyle.
 */
package com.ralbetec.jalnoren.android.account.vip.proxy

import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean

class VipPackageProxy : AbsVipPackageProxy() {
    override fun bind(data: VipPackageUIBean, position: Int) {
        super.bind(data, position)
        bindVipStyle()
    }
}
