/*
 * Immutable triple of three covariant values, compared, copied and destructured as a data class.
 */
package com.ralbetec.android.framework.mvi

data class StateTuple3<out A, out B, out C>(val a: A, val b: B, val c: C)
