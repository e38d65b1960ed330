/*
 * Wraps an activity as a store producer, so fetched ViewModels live in the activity's store.
 */
package com.ralbetec.jalnoren.android.incentive.park

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
