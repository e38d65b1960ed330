/*
 * Forwards each player event to a lambda property; each must be assigned before its event fires,
 * or lateinit access throws UninitializedPropertyAccessException.
 */
package com.ralbetec.jalnoren.base.tips

class PlayRawMp3Callback : GlobalMp3Player.ICallbackAdapter() {
    lateinit var onStartAction: () -> Unit
    lateinit var onCompletedAction: () -> Unit
    lateinit var onErrorAction: () -> Unit

    override fun onStart() {
        onStartAction()
    }

    override fun onError() {
        onErrorAction()
    }

    override fun onCompleted() {
        onCompletedAction()
    }
}
