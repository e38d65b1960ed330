/*
 * Maps the no-network page click properties to label_2 through label_5.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

/**
 * Desc:打开无网页上报
 *
 */
class NoNetPageClickReportEvent:IEventTranslate {
    //事件名
    private val eventName="无网页点击"

    /**
     * Keys are case-sensitive, so Net and netState are separate properties.
     */
    private val params = mapOf(
        "Operation" to "label_2",
        "Net" to "label_3",
        "netState" to "label_4",
        "Source" to "label_5"
    )

    override fun getTranslations(): Map<String,String> {
        return params
    }


}
