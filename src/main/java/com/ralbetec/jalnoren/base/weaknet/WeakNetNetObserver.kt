/*
 * Base for RxJava observers of weak-network requests, built on BaseNetObserver with both
 * constructor arguments null. onAfter and onData only log, so subclasses override them for real
 * handling. onSubscribe and onNext run the base handling first and then log. onError does nothing
 * unless overridden.
 */
package com.ralbetec.jalnoren.base.weaknet

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.core.service.network.BaseNetObserver
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import io.reactivex.disposables.Disposable

/**
 *
 * 弱网请求网络Observer
 */

abstract class WeakNetNetObserver<T>
/**
 * 构造函数
 */
protected constructor()
    : BaseNetObserver<T>(null, null) {

    companion object

    override fun onAfter() {
        L.debug("WeakNetNetObserver.onAfter>>>");
    }

    override fun onData(response: BaseResponse<T>?) {
        L.debug("WeakNetNetObserver.onData>>>");
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        L.debug("WeakNetNetObserver.onSubscribe>>>");
    }

    override fun onNext(baseResponse: BaseResponse<*>) {
        super.onNext(baseResponse)
        L.debug("WeakNetNetObserver.onNext>>>");
    }

    /**
     * A subclass that does not override this drops errors silently, with no log.
     */
    open override fun onError(entity: ErrorEntity?) {
    }
}
