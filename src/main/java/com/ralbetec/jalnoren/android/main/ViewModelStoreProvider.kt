/*
 * Hands out the activity's ViewModelStore on demand, reading it from the activity at each invoke.
 */
package com.ralbetec.jalnoren.android.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
