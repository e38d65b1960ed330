package com.ralbetec.jalnoren.android.incentive.park

/**
 * 事件动作处理类
 */

/** 绑定点击监听动作 */
internal class BindClickListenerAction(private val activity: IncentiveParkActivity) {
    suspend fun execute() {
        // Only applies a pending clear through the activity; nothing else happens here.
        activity.checkToClearAllProperty()
    }
}
