/*
 * Shared no-op callback accepting any nullable value and ignoring it.
 */
package com.ralbetec.jalnoren.base.framework.ext

object ResolvePageStateNoOpC : (Any?) -> Unit {
    override fun invoke(it: Any?) = Unit
}
