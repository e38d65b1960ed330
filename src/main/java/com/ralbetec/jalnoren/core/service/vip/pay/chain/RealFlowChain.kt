/*
 * Runs PayNodes in list order: each proceed call builds the chain for the next index and passes it
 * to the current node. A node therefore moves the flow forward only by calling proceed on the
 * chain it was given.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.chain

import android.os.Bundle
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode

class RealFlowChain(private val index: Int, private val payNodes: List<PayNode>) : PayNode.Chain {
    /**
     * 确保一个节点只使用"proceed"触发下一个节点
     */
    private var callCount = 0

    override fun proceed(input: Bundle) {
        if (index >= payNodes.size) {
            L.d("Chain has come to end")
            return
        }
        // Each chain object lets its node advance once; a second proceed on the same object does
        // nothing.
        ++callCount
        if (callCount <= 1) {
            val next = RealFlowChain(index + 1, payNodes)
            val current = payNodes[index]
            current.run(next, input)
        } else {
            try {
                throw IllegalStateException("PayNode can just run once")
            } catch (e: Exception) {
                // 重复调用时只捕获异常，不向外抛出
            }
        }
    }

    class RealFlowChainBuilder {
        private val payNodes: MutableList<PayNode> = ArrayList()

        fun add(payNode: PayNode): RealFlowChainBuilder {
            payNodes.add(payNode)
            return this
        }

        fun execute(input: Bundle?) {
            if (payNodes.isEmpty()) {
                return
            }
            val first = RealFlowChain(0, payNodes)
            // input must be non-null here; a null Bundle throws at this line.
            first.proceed(input!!)
        }
    }

    companion object {
        fun startWith(startNode: PayNode): RealFlowChainBuilder {
            return RealFlowChainBuilder().add(startNode)
        }
    }
}
