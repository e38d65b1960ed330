/*
 * Shared no-op callback taking no arguments; invoking it does nothing.
 */
package com.ralbetec.jalnoren.base.framework.ext

object ResolveStateNoOpA : () -> Unit {
    override fun invoke() = Unit
}
