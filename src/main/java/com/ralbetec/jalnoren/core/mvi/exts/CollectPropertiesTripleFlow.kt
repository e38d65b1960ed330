/*
 * Makes a cold flow that maps every value of the source to the triple of three property values,
 * using the triple collector to do the mapping.
 */
package com.ralbetec.jalnoren.core.mvi.exts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * Maps each upstream value to the triple of the three property values.
 */
class CollectPropertiesTripleFlow<T>(
    private val source: Flow<T>,
    private val firstProperty: KProperty1<T, Any?>,
    private val secondProperty: KProperty1<T, Any?>,
    private val thirdProperty: KProperty1<T, Any?>,
) : Flow<Triple<Any?, Any?, Any?>> {
    /**
     * Each collection wraps the caller's collector in a new triple collector and collects the
     * source again.
     */
    override suspend fun collect(collector: FlowCollector<Triple<Any?, Any?, Any?>>) {
        source.collect(
            CollectPropertiesTripleCollector(
                collector,
                firstProperty,
                secondProperty,
                thirdProperty
            )
        )
    }
}
