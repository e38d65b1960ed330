package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.account.base.BBAccountCenter

/**
 * 账号模块：读出本地的用户和宝宝信息
 */
class InitAccountModuleAnchorTask : BaseAnchorTask("InitAccountModuleAnchorTask") {

    override fun isAsyncTask(): Boolean = true

    override fun run() {
        super.run()
        BBAccountCenter.getInstance().setDebugMode(isDebug())
        BBAccountCenter.getInstance().loadUserInfo()
        BBAccountCenter.getInstance().loadBabyInfo()
    }
}
