/*
 * Shows a 59-second resend countdown on a TextView by formatting the remaining seconds into a
 * string resource. start() writes 59 at once, then an Rx interval ticks once a second on the
 * schedulers from Transformer. When the interval completes, the running flag is cleared and the
 * finish listener is called. The timer adds itself as a lifecycle observer at construction and
 * calls stop() on ON_DESTROY, which disposes the subscription.
 */
package com.ralbetec.jalnoren.android.account.member.tools

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.network.Transformer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Tip:短消息计时器工具
 */
class SmsCountdownTimer(
    private val timerView: TextView,
    lifecycle: Lifecycle
) : LifecycleEventObserver {
    private var onFinishListener: (() -> Unit)? = null
    private var running: Boolean = false
    private var disposable: Disposable? = null

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Disposing ends the subscription before it completes, so the finish listener is not called
     * for a manual stop.
     */
    fun stop() {
        running = false
        disposable?.dispose()
    }

    fun isRunning(): Boolean = running

    fun setOnFinishListener(listener: (() -> Unit)?) {
        this.onFinishListener = listener
    }

    fun start() {
        // A second start() while counting is ignored, so the existing disposable is never
        // overwritten by a new subscription.
        if (running) {
            return
        }

        running = true
        showSeconds(59.toString())
        // interval emits 0,1,2,…; the map turns these into 58,57,…; take(59) ends after 0. The
        // display therefore runs 59 to 0 over 59 seconds. Errors are swallowed, and only
        // completion calls onCountdownFinished.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .map { (58 - it) }
                .take(59)
                .compose(Transformer.applySchedulers())
                .subscribe(
                        { showSeconds(it.toString()) },
                        { },
                        { onCountdownFinished() })
    }

    private fun onCountdownFinished() {
        running = false
        onFinishListener?.invoke()
    }

    private fun showSeconds(sec: String) {
        val view = timerView ?: return
        val text = view.resources.getString(R.string.account_resend_code_with_seconds, "($sec)")
        view.text = text
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            stop()
        }
    }
}
