/*
 * Maps the app-launch property names to the numbered labels they are logged under; getTranslations
 * returns this fixed map.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

/**
 * Desc:应用启动
 *
 */
class AppLaunchReportEvent:IEventTranslate {
    //事件名
    private val eventName="应用启动"

    /**
     * Keys are incoming property names; values are output parameter names.
     */
    private val params = mapOf(
        "NetworkType" to "label_2",
        "BrowserVersion" to "label_3",
        "DeviceArea" to "label_4",
        "DeviceModel" to "label_5",
        "DeviceLang" to "label_6",
        "Lang" to "label_7"
    )

    override fun getTranslations(): Map<String,String> {
        return params
    }


}
