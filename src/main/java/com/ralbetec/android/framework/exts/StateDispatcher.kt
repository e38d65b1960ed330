/*
 * Routes each State to its matching callback. Idle is ignored, and Loading calls only onLoading.
 * Empty, Success and Error each call their own handler and then onComplete.
 */
package com.ralbetec.android.framework.exts

internal class StateDispatcher(
    private val onLoading: () -> Unit,
    private val onEmpty: () -> Unit,
    private val onComplete: () -> Unit,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (String, Throwable?) -> Unit
) : (State<Any?>) -> Unit {

    override fun invoke(state: State<Any?>) {
        when (state) {
            is State.Idle -> Unit

            is State.Loading -> onLoading()

            is State.Empty -> {
                onEmpty()
                onComplete()
            }

            is State.Success -> {
                onSuccess(state.data)
                onComplete()
            }

            is State.Error -> {
                // A null message is passed on as an empty string.
                onError(state.msg ?: "", state.exception)
                onComplete()
            }
        }
    }

}
