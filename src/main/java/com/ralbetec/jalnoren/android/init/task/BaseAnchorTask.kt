package com.ralbetec.jalnoren.android.init.task

import android.content.pm.ApplicationInfo
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.xj.anchortask.library.AnchorTask

/**
 * 启动任务基类：默认在主线程执行，异步任务重写 isAsyncTask
 */
open class BaseAnchorTask(name: String) : AnchorTask(name) {

    open fun isAsyncTask(): Boolean = false

    override fun isRunOnMainThread(): Boolean = !isAsyncTask()

    /** 调试包（debuggable）时打开各模块的调试开关 */
    protected fun isDebug(): Boolean =
        (BBModuleManager.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override fun run() {
        L.d("AnchorTask", "$taskName on ${Thread.currentThread().name}")
    }
}
