package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.jalnoren.android.init.BrowserInitHelper

/**
 * 初始化内嵌浏览器
 */
class InitBrowserAnchorTask : BaseAnchorTask("InitBrowserAnchorTask") {

    override fun run() {
        super.run()
        BrowserInitHelper.openBrowser(isDebug())
    }
}
