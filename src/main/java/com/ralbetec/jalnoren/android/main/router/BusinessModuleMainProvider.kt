/*
 * Registered under an ARouter path, this class provides the main module's business interface. init
 * does nothing, isReady reports whether ExitTraceAfterPackageGameDownloadAnalyse is recording, and
 * release starts that recording.
 */
package com.ralbetec.jalnoren.android.main.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.jalnoren.android.main.util.trace.analyse.ExitTraceAfterPackageGameDownloadAnalyse
import com.ralbetec.jalnoren.core.service.interfaces.IBusinessModuleMain

/**
 * 主模块业务接口实现类
 */
@Route(path = "/main/business/provider")
class BusinessModuleMainProvider: IBusinessModuleMain {
    override fun init(context: Context?) {
    }

    override fun isReady(): Boolean = ExitTraceAfterPackageGameDownloadAnalyse.isRecording()

    override fun release() {
        ExitTraceAfterPackageGameDownloadAnalyse.startRecording()
    }
}
