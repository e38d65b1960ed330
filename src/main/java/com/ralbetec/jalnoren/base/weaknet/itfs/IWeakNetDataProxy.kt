package com.ralbetec.jalnoren.base.weaknet.itfs

import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Callbacks for one weak-network data request. T is not used by any member.
 */
interface IWeakNetDataProxy<T> {

    fun onStart()

    fun onSuccess(response: BaseResponse<*>)

    fun onCacheHit(response: BaseResponse<*>)

    fun onLoadingChanged(loading: Boolean)

    fun onError(error: ErrorEntity)

}
