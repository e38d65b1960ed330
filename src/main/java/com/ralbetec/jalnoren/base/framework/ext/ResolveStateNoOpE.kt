/*
 * Shared no-op callback that accepts any State and ignores it.
 */
package com.ralbetec.jalnoren.base.framework.ext

import com.ralbetec.android.framework.exts.State

object ResolveStateNoOpE : (State<*>) -> Unit {
    override fun invoke(p1: State<*>) = Unit
}
