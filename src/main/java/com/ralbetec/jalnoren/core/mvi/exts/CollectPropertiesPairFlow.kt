package com.ralbetec.jalnoren.core.mvi.exts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * Maps each upstream value to the pair of the two property values.
 */
class CollectPropertiesPairFlow<T>(
    private val source: Flow<T>,
    private val firstProperty: KProperty1<T, Any?>,
    private val secondProperty: KProperty1<T, Any?>,
) : Flow<Pair<Any?, Any?>> {
    /**
     * The flow is cold. Each collect subscribes to source again and maps every value, with no
     * duplicate filtering.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Any?, Any?>>) {
        source.collect(CollectPropertiesPairCollector(collector, firstProperty, secondProperty))
    }
}
