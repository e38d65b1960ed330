package com.ralbetec.jalnoren.base.weaknet.itfs

import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Callbacks for one weak-network data request (WeakNetObserverJava); each has an empty default.
 */
interface IWeakNetDataProxy<T> {

    /** No answer within 5 s: the caller falls back to its cache. */
    fun onWeakNet() {}

    /** Every answer, however late. */
    fun onData(response: BaseResponse<T>) {}

    /** An answer within 5 s. */
    fun onSuccess(response: BaseResponse<T>) {}

    /** A late answer (false) or none by 10 s (true). */
    fun onTimeout(isTimeout: Boolean) {}

    fun onError(error: ErrorEntity) {}

}
