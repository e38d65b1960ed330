/*
 * Event classes supply a property-name-to-label map here, or null when they have none.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces

interface IEventTranslate {
    //事件参数
    fun getTranslations(): Map<String, String>?
}
