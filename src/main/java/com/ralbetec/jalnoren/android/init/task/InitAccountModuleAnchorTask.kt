package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.business2.usercenter.account.AccountImpl
import com.ralbetec.android.business2.usercenter.base.UserCenter
import com.ralbetec.android.business2.usercenter.vip.VipImpl

/**
 * 账号模块：用户中心登记账号与 VIP 服务，读出本地的用户和宝宝信息
 */
class InitAccountModuleAnchorTask : BaseAnchorTask("InitAccountModuleAnchorTask") {

    override fun isAsyncTask(): Boolean = true

    override fun run() {
        super.run()
        UserCenter.getInstance().init(isDebug()).addAccount(AccountImpl.newInstance()).addVip(VipImpl.create())
        BBAccountCenter.getInstance().loadUserInfo()
        BBAccountCenter.getInstance().loadBabyInfo()
    }
}
