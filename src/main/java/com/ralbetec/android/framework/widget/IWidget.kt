/*
 * Lifecycle observer whose default onDestroy unregisters it from the owner, so destruction ends
 * observation.
 */
package com.ralbetec.android.framework.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface IWidget : DefaultLifecycleObserver {

    // 销毁时移除自身的生命周期观察
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
