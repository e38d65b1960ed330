/*
 * Defines the one intent, a data load, that the view model accepts.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.mvi

internal sealed class IncentiveHandbookIntent {
    object LoadData : IncentiveHandbookIntent()
}
