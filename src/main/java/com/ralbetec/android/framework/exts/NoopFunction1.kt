/*
 * Singleton one-argument function that ignores its nullable argument entirely.
 */
package com.ralbetec.android.framework.exts

internal object NoopFunction1 : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
