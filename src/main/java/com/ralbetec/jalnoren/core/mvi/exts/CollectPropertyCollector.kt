/*
 * Passes downstream the value of one reflective property of each upstream item.
 */
package com.ralbetec.jalnoren.core.mvi.exts

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class CollectPropertyCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val property: KProperty1<T, Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(property.get(value))
    }
}
