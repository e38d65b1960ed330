/*
 * Turns a one-argument function into an androidx Observer whose onChanged calls that function.
 * Equality and hash code follow the wrapped function, so two wrappers of one function are equal.
 */
package com.ralbetec.android.framework.mvi

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * @Dest 通过function实现的Observer，该Observer为kotlinsam转换结果，故名之
 */
internal class SamObserver(private val function: (any: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) = function.invoke(t)

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
