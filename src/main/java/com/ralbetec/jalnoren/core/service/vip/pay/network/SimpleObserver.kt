/*
 * Gives subclasses an empty onAfter, so they need not implement it.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.network

import com.ralbetec.jalnoren.network.BaseObserver

abstract class SimpleObserver<T> : BaseObserver<T>() {
    override fun onAfter() {

    }
}
