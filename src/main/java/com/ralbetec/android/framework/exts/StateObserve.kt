package com.ralbetec.android.framework.exts

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * 按生命周期观察 [State]；同一个函数重复观察只登记一次
 */
fun <T> LiveData<State<T>>.stateObserve(owner: LifecycleOwner, observer: (State<T>) -> Unit) {
    observe(owner, LiveDataKtSamObserver(observer))
}
