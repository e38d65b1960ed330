/*
 * Wraps an activity as a factory producer, so ViewModels created through it use the activity's
 * default factory.
 */
package com.ralbetec.jalnoren.android.incentive.park

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
