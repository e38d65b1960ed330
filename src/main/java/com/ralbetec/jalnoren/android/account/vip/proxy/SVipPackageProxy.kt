/*
 * Package row for SVIP items: each full bind, including the payload fallback, runs the shared
 * bind, then bindSVipStyle.
 */
package com.ralbetec.jalnoren.android.account.vip.proxy

import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean

class SVipPackageProxy : AbsVipPackageProxy() {
    override fun bind(data: VipPackageUIBean, position: Int) {
        super.bind(data, position)
        bindSVipStyle()
    }
}
