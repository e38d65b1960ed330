/*
 * Supplies creation extras for an activity-scoped ViewModel, using the caller's producer when
 * given, else the activity's defaults.
 */
package com.ralbetec.jalnoren.android.incentive.park

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 实现了 extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
 */
private class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback applies only when extrasProducer is null, since the producer's result is
        // non-null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
