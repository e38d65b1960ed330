/*
 * Defines the contract for one step of a pay flow: run receives the shared Bundle and a Chain, and
 * calling proceed on that Chain hands a Bundle to the next step.
 */
package com.ralbetec.jalnoren.core.service.vip.pay

import android.os.Bundle
import com.ralbetec.jalnoren.network.bean.ErrorEntity

interface PayNode {
    fun run(chain: Chain, input: Bundle)

    interface Chain {
        fun proceed(input: Bundle)
    }

    interface Callback {
        fun onSuccess(params: Bundle)
        fun onError(entity: ErrorEntity?)
    }

    abstract class AbsCallback : Callback {
        override fun onSuccess(params: Bundle) {}
        override fun onError(entity: ErrorEntity?) {}
    }

    class Event {
        companion object
    }

    class Arg {
        companion object
    }

    class ExtraKey {
        companion object
    }
}
