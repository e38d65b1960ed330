package com.ralbetec.jalnoren.android.init.task

import android.app.Application
import com.ralbetec.android.business1.liteapp.base.BbLiteApp

/**
 * 小游戏模块（各游戏进程也要）
 */
class LiteAppTaskModule(private val application: Application) : BaseAnchorTask("LiteAppTaskModule") {

    override fun run() {
        super.run()
        BbLiteApp.getInstance().init(application)
    }
}
