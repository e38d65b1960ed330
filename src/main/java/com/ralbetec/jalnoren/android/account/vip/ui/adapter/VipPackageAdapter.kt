/*
 * A single-type list adapter for VipPackageUIBean items that keeps the IVipPackageCallback as a
 * public property and passes the separate three-argument lambda to the base class as its callback.
 */
package com.ralbetec.jalnoren.android.account.vip.ui.adapter

import com.ralbetec.android.framework.bav.BasicSingleAdapter
import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean
import com.ralbetec.jalnoren.android.account.vip.ifs.IVipPackageCallback

/**
 * @description VIP套餐列表 adapter
 */
class VipPackageAdapter(
    val callback: IVipPackageCallback? = null,
    stubClass: ((Any?, Any?, Any?) -> Unit)? = null
) : BasicSingleAdapter<VipPackageUIBean>(
    callback = stubClass
) {
    companion object
}
