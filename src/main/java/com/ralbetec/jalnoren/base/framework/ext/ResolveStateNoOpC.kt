/*
 * Shared no-op callback accepting any nullable value and ignoring it.
 */
package com.ralbetec.jalnoren.base.framework.ext

object ResolveStateNoOpC : (Any?) -> Unit {
    override fun invoke(it: Any?) = Unit
}
