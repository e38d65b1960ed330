package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.jalnoren.base.utils.CommonBusinessUtil

/**
 * 首任务：先接住 Rx 的全局错误，之后的模块才开始请求
 */
class InitFirstAnchorTask : BaseAnchorTask("InitFirstAnchorTask") {

    override fun run() {
        super.run()
        CommonBusinessUtil.catchGlobalRxError()
    }
}
