package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.jalnoren.android.init.AdInitHelper

/**
 * 广告模块，只在主进程
 */
class InitAdModuleAnchorTask(private val mainProcess: Boolean) : BaseAnchorTask("initAdModuleAnchorTask") {

    override fun run() {
        super.run()
        if (!mainProcess) {
            return
        }
        AdInitHelper.initAdSafely()
    }
}
