/*
 * Terminal pay node base: run passes the input to the subclass's action and never calls
 * chain.proceed.
 */
package com.ralbetec.jalnoren.android.pay.flownode

import android.os.Bundle
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode

abstract class LastPayNode: PayNode {
    override fun run(chain: PayNode.Chain, input: Bundle) {
        action(input)
    }

    abstract fun action(input: Bundle)
}
