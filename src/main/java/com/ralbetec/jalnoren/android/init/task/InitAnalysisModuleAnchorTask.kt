package com.ralbetec.jalnoren.android.init.task

import com.jalnoren.aiolos.Aiolos
import com.ralbetec.android.analysis.aiolos.bean.AiolosAnalysisConfigBean
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode
import com.ralbetec.android.marketchannel.MarketChannel
import com.ralbetec.jalnoren.network.util.ProjectHelper

/**
 * 统计模块（Aiolos），只在主进程；设备信息等 LaunchActivity 里 DeviceInit 再取
 */
class InitAnalysisModuleAnchorTask(private val mainProcess: Boolean) : BaseAnchorTask("InitAnalysisModuleAnchorTask") {

    override fun run() {
        super.run()
        if (!mainProcess) {
            return
        }
        val config = AiolosAnalysisConfigBean()
        config.appKey = ProjectHelper.getProductId().toString()
        config.channel = MarketChannel.getChannelCode()
        config.platform = Aiolos.Platform.ANDROID_PHONE
        config.platform2 = Aiolos.Platform2.ANDROID
        config.productID = ProjectHelper.getProductId().toString()
        config.projectID = ProjectHelper.getProjectId().toString()
        config.setDebug(isDebug())
        config.setPreInit(true)
        config.setLifeCycleFromApp(true)
        val analysis = AnalysisModuleTypeMode.AIOLOS.module as? IBBAiolosAnalysis ?: return
        analysis.initModule(object : IAnalysisModuleInfo {
            override fun getModuleName(): String = AnalysisModuleTypeMode.AIOLOS.moduleName

            override fun getConfigBuildBean(): Any = config
        })
    }
}
