/*
 * Shared no-op callback that accepts any PageState and ignores it.
 */
package com.ralbetec.jalnoren.base.framework.ext

import com.ralbetec.jalnoren.core.mvi.state.PageState

object ResolvePageStateNoOpE : (PageState<*>) -> Unit {
    override fun invoke(p1: PageState<*>) = Unit
}
