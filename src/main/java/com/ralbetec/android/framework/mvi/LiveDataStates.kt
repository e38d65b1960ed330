package com.ralbetec.android.framework.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import kotlin.reflect.KProperty1
import kotlinx.coroutines.Job

/** 对外只暴露只读的 LiveData */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

fun <T> MutableLiveData<T>.toReadOnly(): LiveData<T> = this

/**
 * 以当前状态归约出新状态并设置（主线程调用）；reducer 中 this 与 it 都是当前状态，尚无状态时不变
 */
fun <T> MutableLiveData<T>.setState(reducer: T.(T) -> T) {
    val current = value ?: return
    value = current.reducer(current)
}

fun <T> MutableLiveData<T>.updateState(reducer: T.(T) -> T) = setState(reducer)

/**
 * 只观察状态中的一个属性：属性值变化时才回调，状态其他部分变化不回调
 */
fun <T, A> LiveData<T>.observeState(owner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit) {
    map { prop1.get(it) }.distinctUntilChanged().observe(owner) { action(it) }
}

fun <T, A> LiveData<T>.bindState(owner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit) =
    observeState(owner, prop1, action)

fun <T, A> LiveData<T>.observeStates(owner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit) =
    observeState(owner, prop1, action)

/** 观察两个属性，任一变化时回调 */
fun <T, A, B> LiveData<T>.observeStates(
    owner: LifecycleOwner,
    prop1: KProperty1<T, A>,
    prop2: KProperty1<T, B>,
    action: (A, B) -> Unit
) {
    map { StateTuple2(prop1.get(it), prop2.get(it)) }.distinctUntilChanged()
        .observe(owner) { (a, b) -> action(a, b) }
}

/** 观察三个属性，任一变化时回调 */
fun <T, A, B, C> LiveData<T>.observeStates(
    owner: LifecycleOwner,
    prop1: KProperty1<T, A>,
    prop2: KProperty1<T, B>,
    prop3: KProperty1<T, C>,
    action: (A, B, C) -> Unit
) {
    map { StateTuple3(prop1.get(it), prop2.get(it), prop3.get(it)) }.distinctUntilChanged()
        .observe(owner) { (a, b, c) -> action(a, b, c) }
}

/**
 * 同 [observeStates]，但每次设置状态都回调（用于重复提交相同结果时也要刷新的场合）
 */
fun <T, A, B> LiveData<T>.observeStatesWithRefresh(
    owner: LifecycleOwner,
    prop1: KProperty1<T, A>,
    prop2: KProperty1<T, B>,
    action: (A, B) -> Unit
) {
    observe(owner) { action(prop1.get(it), prop2.get(it)) }
}

/** 生命周期销毁时取消此 Job */
fun Job.bindLifecycle(lifecycle: Lifecycle): Job = apply { bindJobToLifecycle(lifecycle) }

fun bindJobToLifecycle(job: Job, lifecycle: Lifecycle) = job.bindJobToLifecycle(lifecycle)
