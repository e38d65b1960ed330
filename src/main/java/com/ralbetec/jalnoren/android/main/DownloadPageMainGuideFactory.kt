/*
 * Factory object that builds a fresh DownloadGuidePageMain on each invoke.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.guide.DownloadGuidePageMain

/**
 * 下载引导页工厂
 */
internal object DownloadPageMainGuideFactory : Function0<DownloadGuidePageMain> {
    override fun invoke(): DownloadGuidePageMain = DownloadGuidePageMain()
}
