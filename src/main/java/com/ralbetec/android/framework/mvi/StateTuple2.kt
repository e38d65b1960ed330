/*
 * Immutable pair of two covariant values, compared, copied and destructured as a data class.
 */
package com.ralbetec.android.framework.mvi

data class StateTuple2<out A, out B>(val a: A, val b: B)
