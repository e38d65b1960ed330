package com.ralbetec.jalnoren.base.tips

/**
 * 把 ICallback 的三个回调分别转发给对应的函数。
 */
class PlayRawMp3Callback : Mp3Player.ICallbackAdapter() {
    /**
     * Assign all three before playing; reading an unset action throws.
     */
    lateinit var onStartAction: () -> Unit
    lateinit var onCompleteAction: () -> Unit
    lateinit var onErrorAction: () -> Unit

    override fun onStarted() {
        onStartAction()
    }

    override fun onError() {
        onErrorAction()
    }

    override fun onCompleted() {
        onCompleteAction()
    }
}
