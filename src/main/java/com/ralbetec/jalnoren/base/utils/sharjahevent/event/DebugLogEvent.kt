/*
 * Maps the debug log's tag and data properties to label_2 and label_3.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

/**
 * Desc:日志事件
 *
 */
class DebugLogEvent: IEventTranslate {
    //事件名
    private val eventName = "应用启动"

    private val params = mapOf(
        "DebugTag" to "label_2",
        "DebugData" to "label_3",
    )

    /**
     * Every call returns the same two-entry map.
     */
    override fun getTranslations(): Map<String,String> {
        return params
    }


}
