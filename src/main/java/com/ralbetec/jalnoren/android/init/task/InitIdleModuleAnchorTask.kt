package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.jalnoren.firebase.FirebaseUtils

/**
 * 空闲任务：推送、统计等 Firebase 部分，只在主进程
 */
class InitIdleModuleAnchorTask(private val mainProcess: Boolean) : BaseAnchorTask("InitIdleModuleAnchorTask") {

    override fun run() {
        super.run()
        if (!mainProcess) {
            return
        }
        FirebaseUtils.init()
    }
}
