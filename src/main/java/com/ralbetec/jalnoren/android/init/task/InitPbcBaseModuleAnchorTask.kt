package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.networkchange.BBNetWorkChange
import com.ralbetec.jalnoren.base.ModuleBaseDiffImpl
import com.ralbetec.jalnoren.base.miv.MivInit
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper

/**
 * 初始化基础模块：网络变化监听、隐私
 */
class InitPbcBaseModuleAnchorTask(private val mainProcess: Boolean) : BaseAnchorTask("InitPbcBaseModuleAnchorTask") {

    override fun isAsyncTask(): Boolean = true

    override fun run() {
        super.run()
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).initModule()
        InitPrivacyModuleAnchorTask(mainProcess).run()
        ModuleBaseDiffHelper.getInstance().setDelegate(ModuleBaseDiffImpl())
        MivInit.init(BBModuleManager.getContext())
    }
}
