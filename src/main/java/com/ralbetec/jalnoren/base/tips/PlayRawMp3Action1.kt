/*
 * Defines a no-argument function object whose invocation does nothing.
 */
package com.ralbetec.jalnoren.base.tips

object PlayRawMp3Action1:()->Unit {
    override fun invoke() {
    }
}
