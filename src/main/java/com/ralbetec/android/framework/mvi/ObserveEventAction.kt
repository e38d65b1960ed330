/*
 * Turns a per-event action into a list action, applied in order; an empty list does nothing.
 */
package com.ralbetec.android.framework.mvi

internal class ObserveEventAction<T>(private val action: (T) -> Unit) : (List<T>) -> Unit {
    override fun invoke(events: List<T>) {
        for (i in events) {
            action(i)
        }
    }
}
