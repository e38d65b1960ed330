package com.ralbetec.jalnoren.android.init.task

import android.app.Application
import com.ralbetec.android.business1.antiaddiction.AntiAddiction
import com.ralbetec.android.business1.liteapp.apppackage.PackageApp
import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.jalnoren.base.liteapp.LiteAppManager
import com.ralbetec.jalnoren.base.liteapp.LiteAppManagerAdProtocolCallback
import com.ralbetec.jalnoren.base.liteapp.LiteAppManagerLocaleConfiguration
import com.ralbetec.jalnoren.base.liteapp.LiteAppManagerMonitorTimeCallback
import com.ralbetec.jalnoren.base.liteapp.LiteAppManagerOverseaCallback
import com.ralbetec.jalnoren.base.liteapp.LiteAppManagerPackageGameBusinessService
import com.ralbetec.jalnoren.base.liteapp.LiteAppManagerReporterAnalyticsListener
import com.ralbetec.jalnoren.base.liteapp.LiteAppManagerServiceGameInfoListener
import com.ralbetec.jalnoren.base.liteapp.LiteAppManagerViewManager

/**
 * 小游戏模块（各游戏进程也要）
 */
class LiteAppTaskModule(private val application: Application) : BaseAnchorTask("LiteAppTaskModule") {

    override fun run() {
        super.run()
        BbLiteApp.getInstance().registerAntiAddiction(AntiAddiction.create().setMonitorTimeCallback(LiteAppManagerMonitorTimeCallback()))
        LiteAppManager.refreshTimeLimit()
        BbLiteApp.getInstance().init(application).registerPackageApp(PackageApp.create()
            .setServiceGameInfoListener(LiteAppManagerServiceGameInfoListener())
            .setLocaleConfiguration(LiteAppManagerLocaleConfiguration())
            .setBusinessService(LiteAppManagerPackageGameBusinessService())
            .setViewManager(LiteAppManagerViewManager())
            .setAnalyticsListener(LiteAppManagerReporterAnalyticsListener())
            .setOverseaCallback(LiteAppManagerOverseaCallback())
            .setAdProtocolCallback(LiteAppManagerAdProtocolCallback())
            .init(isDebug()))
    }
}
