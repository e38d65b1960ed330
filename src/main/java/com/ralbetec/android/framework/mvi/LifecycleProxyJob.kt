/*
 * Wraps a coroutine job as a lifecycle observer: every Job member is delegated to the wrapped job,
 * which is cancelled once the observed lifecycle reaches ON_DESTROY.
 */
package com.ralbetec.android.framework.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class LifecycleProxyJob(private val job: Job) : Job by job, LifecycleEventObserver {

    override fun cancel(cause: CancellationException?) {
        if (!job.isCancelled) {
            job.cancel()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancel()
            // Removing itself after cancelling leaves the lifecycle holding no reference to this
            // observer.
            source.lifecycle.removeObserver(this)
        }
    }
}
