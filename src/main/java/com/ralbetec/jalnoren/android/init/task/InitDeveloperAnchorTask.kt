package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.jalnoren.android.init.develop.DeveloperExtraOptionImpl2

/**
 * 初始化开发者模式
 */
class InitDeveloperAnchorTask : BaseAnchorTask("InitDeveloperAnchorTask") {

    override fun run() {
        super.run()
        BBDeveloper.getInstance().init(isDebug())
        BBDeveloper.getInstance().setExtraOption(false, DeveloperExtraOptionImpl2())
    }
}
