package com.ralbetec.jalnoren.core.mvi.exts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * Maps each upstream value to the value of the given property.
 */
class CollectPropertyFlow<T>(
    private val source: Flow<T>,
    private val property: KProperty1<T, Any?>,
) : Flow<Any?> {
    /**
     * Every upstream value is mapped and emitted, even when the property value is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(
            CollectPropertyCollector(
                collector,
                property
            )
        )
    }
}
