package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.business2.busnetwork.base.BusinessNetwork

/**
 * 初始化网络库：之后的模块都在它之后请求
 */
class InitNetWorkAnchorTask : BaseAnchorTask("InitNetWorkAnchorTask") {

    override fun run() {
        super.run()
        BusinessNetwork.getDefault().setDebug(isDebug()).init(BASE_URL)
    }

    companion object {
        const val BASE_URL = "https://api.example/"
    }
}
