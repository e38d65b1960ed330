package com.ralbetec.android.framework.mvi

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Collects events of type [T] until the job is cancelled or [lifecycle] is destroyed. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> CoroutineScope.onEvent(
        lifecycle: Lifecycle,
        noinline action: suspend (T) -> Unit
): Job {
    // The lookup key is the exact Java class of T.
    val event = T::class.java
    return launch {
        // If no flow is registered for this class when the coroutine starts, the job ends at once
        // and never collects a flow added later.
        val flow = SharedFlowEvents.eventFlows[event] as MutableSharedFlow<Any?>? ?: return@launch
        // Values that are not T, including null, are skipped.
        flow.collect { if (it is T) action(it) }
    }.apply { bindJobToLifecycle(lifecycle) }
}

/** Collects events of type [T] until the job is cancelled. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> CoroutineScope.onEventNoLifecycle(noinline action: suspend (T) -> Unit): Job {
    val event = T::class.java
    return launch {
        val flow = SharedFlowEvents.eventFlows[event] as MutableSharedFlow<Any?>? ?: return@launch
        flow.collect { if (it is T) action(it) }
    }
}

/** Collects sticky events of type [T] until the job is cancelled or [lifecycle] is destroyed. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> CoroutineScope.onStickyEvent(
        lifecycle: Lifecycle,
        noinline action: suspend (T) -> Unit
): Job {
    val event = T::class.java
    return launch {
        // Sticky map lookup; a missing flow likewise ends the job immediately.
        val flow = SharedFlowEvents.stickyEventFlows[event] as MutableSharedFlow<Any?>? ?: return@launch
        flow.collect { if (it is T) action(it) }
    }.apply { bindJobToLifecycle(lifecycle) }
}

/** Collects sticky events of type [T] until the job is cancelled. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> CoroutineScope.onStickyEventNoLifecycle(noinline action: suspend (T) -> Unit): Job {
    val event = T::class.java
    return launch {
        val flow = SharedFlowEvents.stickyEventFlows[event] as MutableSharedFlow<Any?>? ?: return@launch
        flow.collect { if (it is T) action(it) }
    }
}

/**
 * The observer cancels this job on ON_DESTROY, then unregisters itself.
 */
fun Job.bindJobToLifecycle(lifecycle: Lifecycle) {
    lifecycle.addObserver(LifecycleProxyJob(this))
}
