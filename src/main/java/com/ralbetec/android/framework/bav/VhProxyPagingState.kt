/*
 * Defines the states of the paging (preload) hint row: loading, success, end, and an error with an
 * optional message. The three states without a message are singleton objects, so they can be
 * checked by identity.
 */
package com.ralbetec.android.framework.bav

import androidx.annotation.Keep

/**
 * 预加载状态 ViewHolder 对应的类型
 */
@Keep
sealed class VhProxyPagingState {

    class Error(private val msg: String = "") : VhProxyPagingState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false
            if (msg != other.msg) return false
            return true
        }

        override fun hashCode(): Int = msg.hashCode()
        override fun toString(): String = "Error(msg=$msg)"
    }

    object Loading : VhProxyPagingState()
    object Success : VhProxyPagingState()
    object End : VhProxyPagingState()
}
