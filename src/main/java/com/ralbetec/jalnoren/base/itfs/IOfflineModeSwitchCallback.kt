/*
 * Lets the offline-mode switching code ask whether the return-to-normal transition may run and
 * whether recommendations may reload.
 */
package com.ralbetec.jalnoren.base.itfs

interface IOfflineModeSwitchCallback {
    /**
     * 是否可以处理主interrupt->main配置的转场动画
     */
    fun canInvokeSwitch2NormalTransition(): Boolean

    /**
     * 断网恢复联网后，是否可以重新请求推荐数据
     */
    fun canLoadRecommendData(): Boolean
}
