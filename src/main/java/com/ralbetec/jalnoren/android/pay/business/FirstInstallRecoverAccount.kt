/*
 * Starts an account-recovery pay flow: it first runs a purchase-record query node and then an
 * account-recovery node marked pending, and both post to a main-looper handler. It also reads and
 * writes a first-install flag through SpUtil, and one shared instance is reached through
 * getInstance.
 */
package com.ralbetec.jalnoren.android.pay.business

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.core.service.vip.pay.chain.RealFlowChain
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.QueryPurchaseRecordNode
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.RecoverAccountNode

class FirstInstallRecoverAccount {

    fun recoverIfFirstInstall(owner: LifecycleOwner?): Boolean {
        // When owner is null, the inline lambda returns false from this method before check can
        // throw, and nothing is started.
        check(owner != null) {
            return false
        }
        recoverAccount(owner)
        return true
    }

    /**
     * 恢复账户
     */
    fun recoverAccount(lifecycleOwner: LifecycleOwner) {
        val mainHandler = Handler(Looper.getMainLooper())

        val queryPurchaseRecordNode = QueryPurchaseRecordNode(
            lifecycleOwner = lifecycleOwner, callback = null, handler = mainHandler
        )

        // Both nodes share the same lifecycle owner and handler, and neither has a callback.
        val recoverAccountNode = RecoverAccountNode(lifecycleOwner = lifecycleOwner, callback = null, handler = mainHandler)
        recoverAccountNode.isPending = true

        // The query node runs first and the recovery node is added after it; the chain starts from
        // an empty Bundle sized for 8 entries.
        RealFlowChain.startWith(queryPurchaseRecordNode)
            .add(recoverAccountNode)
            .execute(Bundle(8))
    }

    fun isFirstInstall(): Boolean {
        // Returns true when the key has never been written.
        return SpUtil.getInstance().getBoolean("sp_key_is_first_install", true)
    }

    fun setFirstInstall(first: Boolean) {
        SpUtil.getInstance().putBoolean("sp_key_is_first_install", first)
    }



    companion object {
        private val instance = FirstInstallRecoverAccount()

        @JvmStatic
        fun getInstance() = instance
    }
}
