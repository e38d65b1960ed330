package com.ralbetec.jalnoren.android.init.task

import android.app.Application
import com.ralbetec.android.marketchannel.MarketChannel
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig

/**
 * 应用市场模块，只在主进程
 */
class PbcTaskModule(private val application: Application, private val mainProcess: Boolean) : BaseAnchorTask("PbcTaskModule") {

    override fun isAsyncTask(): Boolean = true

    override fun run() {
        super.run()
        if (!mainProcess) {
            return
        }
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        val config = BBMarketConfig()
        config.appName = application.applicationInfo.loadLabel(application.packageManager).toString()
        config.versionCode = packageInfo.versionCode
        config.channel = MarketChannel.getChannelCode()
        config.debug = isDebug()
        config.logEnabled = isDebug()
        config.runEnvironment = 1
        BBMarketSDKManager.get().init(config)
    }
}
