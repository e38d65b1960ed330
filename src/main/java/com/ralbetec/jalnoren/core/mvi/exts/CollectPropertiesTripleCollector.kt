/*
 * Reads three properties from each upstream value through reflection and passes them downstream as
 * a single Triple.
 */
package com.ralbetec.jalnoren.core.mvi.exts

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class CollectPropertiesTripleCollector<T>(
    private val collector: FlowCollector<Triple<Any?, Any?, Any?>>,
    private val firstProperty: KProperty1<T, Any?>,
    private val secondProperty: KProperty1<T, Any?>,
    private val thirdProperty: KProperty1<T, Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val first = firstProperty.get(value)
        val second = secondProperty.get(value)
        // The getters run in order, and an exception from any of them stops the emit before
        // anything reaches downstream.
        val third = thirdProperty.get(value)
        collector.emit(Triple(first, second, third))
    }
}
