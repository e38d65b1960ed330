/*
 * Gives the play-click event a null translation, so BaseReporter.logEvent returns before building
 * any parameters.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

/**
 * Desc:声荐播放点击
 * 没有参数映射，不会上报到 Firebase
 *
 */
class VideoPlayClickReportEvent:IEventTranslate {

    private var params: Map<String, String>? = null

    override fun getTranslations(): Map<String,String>? {
        return params
    }


}
