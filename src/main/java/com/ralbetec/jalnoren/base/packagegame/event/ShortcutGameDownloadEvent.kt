/*
 * Closed set of two events: a shake-button guide signal and a toast carrying an optional message.
 */
package com.ralbetec.jalnoren.base.packagegame.event

sealed class ShortcutGameDownloadEvent private constructor() {

    /**
     * 摇晃悬浮按钮引导事件
     */
    class ShakeFlowBtnEvent : ShortcutGameDownloadEvent()

    /**
     * 弹出toast
     */
    class ToastEvent(val message: String?) : ShortcutGameDownloadEvent()

}
