/*
 * Singleton function taking a nullable String and a nullable Throwable, ignoring both.
 */
package com.ralbetec.android.framework.exts

internal object NoopFunction2 : (String?, Throwable?) -> Unit {
    override fun invoke(p1: String?, p2: Throwable?) {
    }
}
