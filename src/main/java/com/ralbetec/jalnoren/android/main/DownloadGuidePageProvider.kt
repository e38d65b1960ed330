/*
 * Creates a fresh DownloadGuidePageMain on every invoke, so nothing is cached or shared between
 * calls.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.guide.DownloadGuidePageMain

private object DownloadGuidePageProvider : () -> DownloadGuidePageMain {
    override fun invoke(): DownloadGuidePageMain {
        return DownloadGuidePageMain()
    }
}
