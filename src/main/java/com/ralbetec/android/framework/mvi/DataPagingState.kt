/*
 * Sealed set of paging outcomes: none, failure with a message, end and success.
 */
package com.ralbetec.android.framework.mvi

sealed class DataPagingState {
    object None : DataPagingState()
    class Fail(private val msg: String = "") : DataPagingState()
    object End : DataPagingState()
    object Success : DataPagingState()
}
