/*
 * Singleton Function0 whose invoke does nothing, like NoopFunction0.
 */
package com.ralbetec.android.framework.exts

internal object NoopFunction0B : Function0<Unit> {
    override fun invoke() {
    }
}
