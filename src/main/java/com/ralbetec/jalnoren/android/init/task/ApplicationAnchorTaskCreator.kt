package com.ralbetec.jalnoren.android.init.task

import android.app.Application
import com.ralbetec.android.util.ProcessUtils
import com.xj.anchortask.library.AnchorTask
import com.xj.anchortask.library.IAnchorTaskCreator

/**
 * 按名字创建启动任务；只在主进程要做的任务由 mainProcess 告知
 */
class ApplicationAnchorTaskCreator @JvmOverloads constructor(
    private val application: Application,
    private val processName: String = ProcessUtils.getCurrentProcessName()
) : IAnchorTaskCreator {

    fun isMainProcess(): Boolean = processName == application.packageName

    override fun createTask(taskName: String): AnchorTask? {
        val mainProcess = isMainProcess()
        return when (taskName) {
            "InitAutoSizeTask" -> InitAutoSizeTask(application)
            "InitArouterAnchorTask" -> InitArouterAnchorTask(application)
            "InitPbcSpAvatarsAnchorTask" -> InitPbcSpAvatarsAnchorTask()
            "InitFirstAnchorTask" -> InitFirstAnchorTask()
            "InitDeveloperAnchorTask" -> InitDeveloperAnchorTask()
            "InitBrowserAnchorTask" -> InitBrowserAnchorTask()
            "InitNetWorkAnchorTask" -> InitNetWorkAnchorTask()
            "InitPbcBaseModuleAnchorTask" -> InitPbcBaseModuleAnchorTask(mainProcess)
            "PbcTaskModule" -> PbcTaskModule(application, mainProcess)
            "InitDownloadTaskModule" -> InitDownloadTaskModule(mainProcess)
            "LiteAppTaskModule" -> LiteAppTaskModule(application)
            "initAdModuleAnchorTask" -> InitAdModuleAnchorTask(mainProcess)
            "InitAnalysisModuleAnchorTask" -> InitAnalysisModuleAnchorTask(mainProcess)
            "InitAccountModuleAnchorTask" -> InitAccountModuleAnchorTask()
            "InitSharjahModuleAnchorTask" -> InitSharjahModuleAnchorTask(mainProcess)
            "InitIdleModuleAnchorTask" -> InitIdleModuleAnchorTask(mainProcess)
            else -> null
        }
    }
}
