package com.ralbetec.android.framework.mvi

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 全局一次性事件：每个事件类对应一个 MutableSharedFlow，无重放、缓冲1个并丢弃最旧的，
 * 故 tryEmit 从不挂起也不失败，事件只送达发送时正在收集的观察者一次。
 * 观察者先注册（[getFlow]）再收集；发送方取不到已注册的流时，事件无人接收。
 * 自身也是收集用的 CoroutineScope，收集的 Job 需绑定生命周期（[bindLifecycle]）。
 */
object SharedFlowEvents : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) {

    /** 事件类 -> 事件流 */
    @get:JvmName("eventFlowMap")
    val eventFlows: MutableMap<Class<*>, MutableSharedFlow<Any>> = ConcurrentHashMap()

    /** 事件类 -> 粘性事件流（重放最近一个） */
    val stickyEventFlows: MutableMap<Class<*>, MutableSharedFlow<Any>> = ConcurrentHashMap()

    val events get() = eventFlows

    val eventMap get() = eventFlows

    val flowMap get() = eventFlows

    fun flowMap() = eventFlows

    fun getEventFlows() = eventFlows

    /** 取出事件类的流，没有时注册一个 */
    fun getFlow(event: Class<*>): MutableSharedFlow<Any> =
        eventFlows.getOrPut(event) { MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST) }

    fun register(event: Class<*>) = getFlow(event)

    fun registerEvent(event: Class<*>) = getFlow(event)

    fun obtainEvent(event: Class<*>) = getFlow(event)
}
