/*
 * Defines a source-only annotation with an empty companion and no listed allowed values.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

@Retention(AnnotationRetention.SOURCE)
annotation class PropertyActionStep {

    companion object
}
