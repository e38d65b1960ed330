/*
 * Base for pay nodes that follow a LifecycleOwner. It registers itself as an observer on
 * construction and keeps every observer subscribed through subscribeObserver. On ON_DESTROY it
 * releases those observers, unregisters itself and drops the owner. Subclasses override run and
 * use callback, handler and reporter to report results.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.flownode

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode
import com.ralbetec.jalnoren.core.service.vip.pay.network.SimpleObserver
import com.ralbetec.jalnoren.core.service.vip.pay.report.AbsMapReporter
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.IDisposableRelease
import com.ralbetec.jalnoren.network.Transformer
import io.reactivex.Observable

abstract class LifeCyclePayNode(
    protected var owner: LifecycleOwner?,
    val callback: PayNode.Callback?,
    val handler: Handler,
    val reporter: AbsMapReporter? = null
) : PayNode, LifecycleEventObserver {
    private val observers: MutableList<Any> = ArrayList()
    open var isPending: Boolean = false
    open var isActive: Boolean = false

    init {
        owner?.lifecycle?.addObserver(this)
    }

    /**
     * 释放观察者并清空列表
     */
    private fun releaseObservers() {
        // Every entry is cast to IDisposableRelease, so only such objects may be added; each is
        // released and then removed, which leaves the list empty.
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IDisposableRelease).release()
            iterator.remove()
        }
    }

    open override fun run(chain: PayNode.Chain, input: Bundle) {
    }

    protected fun <T> Observable<BaseResponse<T>>.subscribeObserver(observer: SimpleObserver<T>) {
        // 在生命周期结束时可以及时取消订阅
        observers.add(observer)
        compose(Transformer.applySchedulers<BaseResponse<T>>()).subscribe(observer)
    }

    /**
     * After ON_DESTROY owner is null, so later lifecycle calls through owner are skipped.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            releaseObservers()
            owner?.lifecycle?.removeObserver(this)
            owner = null
        }
    }
}
