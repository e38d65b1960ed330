/*
 * Shares one app-wide coroutine scope: its supervisor job keeps a failing child from cancelling
 * its siblings, and its handler logs an uncaught throwable's message under the coroutine's name,
 * or AppScope when it has none.
 */
package com.ralbetec.jalnoren

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.core.BaseApplication
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseApp : BaseApplication() {
    companion object {
        //协程作用域
        val appScope = CoroutineScope(
            SupervisorJob() + CoroutineName("AppScope") + CoroutineExceptionHandler { context, throwable ->
                run { L.d(context[CoroutineName]?.name ?: "AppScope", throwable.message) }
            } + Dispatchers.Default
        )
    }
}
