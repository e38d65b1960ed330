/*
 * A function object whose invoke does nothing.
 */
package com.ralbetec.jalnoren.base.tips

/**
 * 空操作的回调函数。
 */
object PlayRawMp3Empty2 : () -> Unit {
    override fun invoke() {
    }
}
