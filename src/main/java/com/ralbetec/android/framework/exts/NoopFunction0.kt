/*
 * Singleton no-argument function whose invoke does nothing and returns Unit.
 */
package com.ralbetec.android.framework.exts

internal object NoopFunction0 : () -> Unit {
    override fun invoke() {
    }
}
