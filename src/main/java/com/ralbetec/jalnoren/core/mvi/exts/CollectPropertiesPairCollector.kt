/*
 * Reads two properties from each upstream value through reflection and passes them downstream as a
 * (first, second) pair.
 */
package com.ralbetec.jalnoren.core.mvi.exts

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class CollectPropertiesPairCollector<T>(
    private val collector: FlowCollector<Pair<Any?, Any?>>,
    private val firstProperty: KProperty1<T, Any?>,
    private val secondProperty: KProperty1<T, Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val first = firstProperty.get(value)
        val second = secondProperty.get(value)
        collector.emit(first to second)
    }
}
