/*
 * Maps the home page load-time properties, one per loading step, to label_2 through label_6.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

/**
 * Desc:首页加载时长
 *
 */
class HomePageLoadUseTimeReportEvent:IEventTranslate {
    //事件名
    private val eventName="首页加载时长"

    /**
     * Only these five keys reach the log; other report properties are skipped.
     */
    private val params = mapOf(
        "AppConfigUseTime" to "label_2",
        "ColumnListUseTime" to "label_3",
        "PageDataUseTime" to "label_4",
        "SingleAppConfigUseTime" to "label_5",
        "PackageGameUpdateUseTime" to "label_6",
    )

    override fun getTranslations(): Map<String,String> {
        return params
    }


}
