/*
 * A function object that sends each State to the matching callback: Loading calls onLoading;
 * Empty, Success and Error call their own handler and then onComplete; Idle does nothing.
 */
package com.ralbetec.android.framework.exts

import kotlin.jvm.functions.Function1

internal class LiveDataKtStateObserve6<T>(
    private val onLoading: () -> Unit,
    private val onEmpty: () -> Unit,
    private val onComplete: () -> Unit,
    private val onSuccess: (T?) -> Unit,
    private val onError: (String?, Throwable?) -> Unit
) : Function1<State<T?>, Unit> {
    override fun invoke(state: State<T?>) {
        when (state) {
            is State.Idle -> {
            }
            is State.Loading -> {
                onLoading.invoke()
            }
            is State.Empty -> {
                onEmpty.invoke()
                // onComplete always runs after the result handler, so it fires for each finished
                // state but never for Loading or Idle.
                onComplete.invoke()
            }
            is State.Success -> {
                onSuccess.invoke(state.data)
                onComplete.invoke()
            }
            is State.Error -> {
                onError.invoke(state.msg, state.exception)
                onComplete.invoke()
            }
        }
    }
}
