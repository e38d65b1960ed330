/*
 * Maps the single Operation property of the bottom tab switch report to label_2.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

/**
 * Desc:导航栏切换
 *
 */
class MainBottomTabSwitchReportEvent:IEventTranslate {
    //事件名
    private val eventName="导航栏切换"

    private val params = mapOf(
        "Operation" to "label_2"
    )

    /**
     * Always returns the same one-entry map.
     */
    override fun getTranslations(): Map<String,String> {
        return params
    }


}
