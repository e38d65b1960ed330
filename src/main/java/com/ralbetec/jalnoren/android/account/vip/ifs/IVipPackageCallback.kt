/*
 * Callback through which package rows read the page's chosen package (null if none) and report a
 * default row.
 */
package com.ralbetec.jalnoren.android.account.vip.ifs

import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean

interface IVipPackageCallback {
    fun getSelectedPackage(): VipPackageUIBean?
    fun onDefaultSelected(item: VipPackageUIBean)
}
