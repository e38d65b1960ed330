package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.account.base.header.AccountXXTeaHeader
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business2.busnetwork.base.BusinessNetwork
import com.ralbetec.android.sign.BBSignature
import com.ralbetec.jalnoren.android.main.appconfig.ServerTimeInterceptor
import com.ralbetec.jalnoren.core.service.BusinessConfigManager
import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostReplaceInterceptor
import com.ralbetec.jalnoren.core.service.dynamichost.stragey.DefaultHostReplaceStrategy

/**
 * 初始化网络库：之后的模块都在它之后请求; 签名模块先登记, 报文与请求头的密钥由它提供;
 * 请求头带上已登录帐号的签名;
 * 配置模块随后初始化, 全局配置的请求要在它之后才发得出
 */
class InitNetWorkAnchorTask : BaseAnchorTask("InitNetWorkAnchorTask") {

    override fun run() {
        super.run()
        BBSignature.getInstance(BBModuleManager.getContext(), isDebug()).init()
        BusinessNetwork.getDefault().setDebug(isDebug())
            .addHeaderInjectInterceptor { AccountXXTeaHeader().headerInject(it as MutableMap<String, String>) }
            .init(BASE_URL).addInterceptor(ServerTimeInterceptor())
            .addInterceptor(DynamicHostReplaceInterceptor(DefaultHostReplaceStrategy()))
        BusinessConfigManager.initModule(isDebug())
    }

    companion object {
        const val BASE_URL = "https://api.example/"
    }
}
