/*
 * Looks up the activity's ViewModelStore only when invoked, so construction never touches the
 * store.
 */
package com.ralbetec.jalnoren.android.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
