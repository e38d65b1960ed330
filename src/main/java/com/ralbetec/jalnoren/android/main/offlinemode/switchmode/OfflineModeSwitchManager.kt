/*
 * Exposes a static facade over one lazily created OfflineModeSwitchImpl, and every companion
 * function forwards to that shared instance. The lazy delegate has no synchronisation, so first
 * access should come from a single thread. bindScope gives the instance its coroutine scope, and
 * release cancels and drops that scope, so later use needs bindScope again.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.switchmode

import com.ralbetec.jalnoren.base.itfs.IOfflineModeSwitchCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * 离线模式切换管理类
 *
 */
class OfflineModeSwitchManager {
    companion object {
        val manager: OfflineModeSwitchImpl by lazy(LazyThreadSafetyMode.NONE) { OfflineModeSwitchImpl() }

        /**
         * 重置状态
         */
        fun reset(){
            manager.clearCache()
        }

        /**
         * 释放：清空回调，取消并清空协程作用域
         */
        fun release(){
            manager.setCallback(null)
            // The safe call covers a scope that was never bound or was already released;
            // cancelling before nulling also stops coroutines launched in it.
            manager.scope?.cancel()
            manager.scope = null
        }

        /**
         * 在线切换
         */
        fun prepareSwitch(){
            manager.loadRecommendData()
        }

        /**
         * 直接切到正常模式
         */
        fun finishSwitch(){
            manager.switchToNormalMode()
        }

        fun bindScope(scope: CoroutineScope){
            manager.setCoroutineScope(scope)
        }

        fun setCallback(callback: IOfflineModeSwitchCallback?){
            manager.setCallback(callback)
        }
    }
}
