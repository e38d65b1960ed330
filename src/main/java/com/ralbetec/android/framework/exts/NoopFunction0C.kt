/*
 * Another singleton Function0 with an empty invoke, behaving like NoopFunction0B.
 */
package com.ralbetec.android.framework.exts

internal object NoopFunction0C : Function0<Unit> {
    override fun invoke() {
    }
}
