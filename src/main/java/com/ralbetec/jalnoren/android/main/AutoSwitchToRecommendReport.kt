/*
 * Callback that reports an offline-mode click event for the automatic switch to the recommend
 * page.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter

/**
 * 上报自动切换到推荐页
 */
internal object AutoSwitchToRecommendReport : Function0<Unit> {
    override fun invoke() {
        EventReporter.offlineModeClick("自动切换到推荐页")
    }
}
