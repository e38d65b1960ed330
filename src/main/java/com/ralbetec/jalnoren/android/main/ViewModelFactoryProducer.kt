/*
 * Returns the activity's default ViewModel factory, read on each invocation rather than captured
 * at construction.
 */
package com.ralbetec.jalnoren.android.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
