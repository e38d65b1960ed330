/*
 * Defines the page-level states a page state view holder can show: empty, error and loading, each
 * with an optional message. Equality is written out by hand, so two instances with the same
 * message (and, for Error, the same throwable) are equal and hash alike.
 */
package com.ralbetec.android.framework.bav

import androidx.annotation.Keep

/**
 * 页面状态 ViewHolder 对应的类型
 */
@Keep
sealed class VhProxyPageState {

    class Empty(private val msg: String = "") : VhProxyPageState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Empty) return false
            if (msg != other.msg) return false
            return true
        }

        override fun hashCode(): Int = msg.hashCode()
        override fun toString(): String = "Empty(msg=$msg)"
    }

    /**
     * The throwable is compared with its own equals, and Throwable does not override equals, so
     * unless a subclass does, two errors with equal messages but separate exception objects are
     * not equal.
     */
    class Error(private val msg: String = "", private val throwable: Throwable? = null) :
        VhProxyPageState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false
            if (msg != other.msg) return false
            if (throwable != other.throwable) return false
            return true
        }

        /**
         * Combines the hashes with a multiplier of 31, and a null throwable adds 0, so Error("x")
         * hashes to "x".hashCode() * 31.
         */
        override fun hashCode(): Int {
            var result = msg.hashCode()
            result = 31 * result + (throwable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Error(msg=$msg, throwable=$throwable)"
    }

    class Loading(private val msg: String = "") : VhProxyPageState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false
            if (msg != other.msg) return false
            return true
        }

        override fun hashCode(): Int = msg.hashCode()
        override fun toString(): String = "Loading(msg=$msg)"
    }
}
