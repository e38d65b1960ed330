/*
 * Shared no-op callback that ignores a nullable message and throwable.
 */
package com.ralbetec.jalnoren.base.framework.ext

object ResolveStateNoOpD : (String?, Throwable?) -> Unit {
    override fun invoke(p1: String?, p2: Throwable?) = Unit
}
