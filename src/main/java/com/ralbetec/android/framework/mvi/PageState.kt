/*
 * Sealed page states: loading, empty or error with optional details, and content.
 */
package com.ralbetec.android.framework.mvi

sealed class PageState{
    object Loading : PageState()

    class Empty(private val msg: String = "") : PageState()

    class Error(private val msg: String = "", private val cause: Throwable? = null) : PageState()

    object Content : PageState()
}
