/*
 * Applies the given action to each list element, in list order.
 */
package com.ralbetec.android.framework.mvi

private class EventListForwarder(
    private val action: (Any?) -> Unit
) : (List<Any?>) -> Unit {
    override fun invoke(event: List<Any?>) {
        event.forEach(action)
    }
}
