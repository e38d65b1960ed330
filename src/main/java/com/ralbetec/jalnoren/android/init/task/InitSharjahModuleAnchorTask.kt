package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode

/**
 * 事件上报模块（Sharjah），只在主进程；网络库已先设好域名
 */
class InitSharjahModuleAnchorTask(private val mainProcess: Boolean) : BaseAnchorTask("InitSharjahModuleAnchorTask") {

    override fun isAsyncTask(): Boolean = true

    override fun run() {
        super.run()
        if (!mainProcess) {
            return
        }
        AnalysisModuleTypeMode.SHARJAH.module
    }
}
