package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.spavatars.library.BBSpAvatars

/**
 * 初始化键值存储（MMKV），其它模块的存储在它之后才可打开
 */
class InitPbcSpAvatarsAnchorTask : BaseAnchorTask("InitPbcSpAvatarsAnchorTask") {

    override fun run() {
        super.run()
        BBSpAvatars.getInstance().init(isDebug())
    }
}
