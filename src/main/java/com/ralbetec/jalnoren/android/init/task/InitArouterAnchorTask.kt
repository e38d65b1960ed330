package com.ralbetec.jalnoren.android.init.task

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.jalnoren.android.init.RouteTableRegister

/**
 * 初始化aRouter：先登记路由表（插件或 dex 找不到时），再 init
 */
class InitArouterAnchorTask(private val application: Application) : BaseAnchorTask("InitArouterAnchorTask") {

    override fun run() {
        super.run()
        if (isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        RouteTableRegister.register(application.classLoader)
        ARouter.init(application)
    }
}
