package com.ralbetec.jalnoren.android.account.vip

import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean

/**
 * What the member centre shows once the packages are loaded: the subscribe packages found in the
 * store, in the server's order.
 */
data class VipPageState(val packages: List<VipPackageUIBean>)
