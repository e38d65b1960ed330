/*
 * Collects the user's Google Play purchase history and current subscriptions before the next pay
 * node runs. run queries in-app history first. querySubsPurchaseHistory then adds subscription
 * history to the same two builders and stores them in a copy of the input. queryOwnedSubscriptions
 * records the latest owned member-package subscription and calls proceed with that copy before
 * notifying callback. Any failure sends handler message 9 with a PayHandlerObjExt, reports it and
 * calls callback.onError without calling proceed, which ends the flow.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.flownode

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.ralbetec.android.base.util.L
import com.ralbetec.android.google.BillingManager
import com.ralbetec.android.google.Utils
import com.ralbetec.android.google.interfaces.IGoogleQueryCallback
import com.ralbetec.android.google.interfaces.IOwnedPurchasesCallback
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandlerObjExt
import com.ralbetec.jalnoren.core.service.vip.pay.report.AbsMapReporter
import com.ralbetec.jalnoren.network.bean.ErrorEntity

class QueryPurchaseRecordNode(
    lifecycleOwner: LifecycleOwner,
    callback: PayNode.Callback?,
    handler: Handler,
    reporter: AbsMapReporter? = null
) : LifeCyclePayNode(lifecycleOwner, callback, handler, reporter) {

    /**
     * Set by run from payType before any query starts, and copied into every error message's
     * isSubscribeType.
     */
    private var subscribe = false

    /**
     * 将购买记录逐条串联起来，以逗号分隔
     * @param idBuilder 串联每条记录的 purchaseToken
     * @param tokenBuilder 串联每条记录的 originalJson
     * @param records 购买记录
     */
    private fun appendRecordIds(
        idBuilder: StringBuilder,
        tokenBuilder: StringBuilder,
        records: Collection<PurchaseHistoryRecord>?
    ) {
        // Null or empty records leave both builders unchanged, so an empty history adds nothing.
        if (records.isNullOrEmpty()) {
            return
        }
        // The builders are shared across both history queries, so the second call continues the
        // same lists: an in-app token a followed by a subs token b gives "a,b".
        for (record in records) {
            // A comma is added only once a builder already has content. Records r1 and r2 give ids
            // "token1,token2" and receipts "json1,json2".
            if (idBuilder.isNotEmpty()) {
                idBuilder.append(",")
            }
            if (tokenBuilder.isNotEmpty()) {
                tokenBuilder.append(",")
            }
            idBuilder.append(record.purchaseToken)
            tokenBuilder.append(record.originalJson)
        }
    }

    /**
     * 在订阅查询记录中找出属于会员套餐且状态为1的订单，
     * 将其token、sku及自动续订状态写入input
     * @param input 包含会员套餐sku列表
     * @param purchasesMap 订阅查询记录
     */
    private fun handleSubscribeDeferredLogic(
        input: Bundle,
        purchasesMap: Map<String, Purchase>?
    ) {
        // A missing list is treated as empty, so the method returns without touching input.
        val vipPackageSkus = input.getStringArrayList("vipPackageSkuIdList") ?: mutableListOf()
        if (vipPackageSkus.isEmpty()) {
            return
        }
        if (purchasesMap.isNullOrEmpty()) {
            return
        }
        // 按购买时间降序排列
        val purchaseList = purchasesMap.values.toMutableList()
        if (purchaseList.size > 1) {
            // Descending by purchase time, so the first match below is the latest purchase.
            purchaseList.sortWith { p1, p2 -> p2.purchaseTime compareTo p1.purchaseTime }
        }

        // A purchase qualifies only if its first sku is in the member package list and its state is
        // 1 (purchased).
        val old = purchaseList.firstOrNull { purchase ->
            vipPackageSkus.contains(Utils.getFirstSku((purchase))) && purchase.purchaseState == 1
        }
        // Example: if matching purchases at times 100 and 200 both qualify, sorting puts 200 first
        // and that one is saved. With no match, input is left as is.
        old?.saveSkuForSubscribeDeferredLogic(input)
    }

    /**
     * Writes the keys under which the chosen purchase's token, first sku and auto-renew flag reach
     * later nodes.
     */
    private fun Purchase.saveSkuForSubscribeDeferredLogic(input: Bundle) {
        input.putString("oldSkuPurchaseToken", purchaseToken)
        input.putString("oldSku", Utils.getFirstSku(this))
        input.putBoolean("oldSkuAutoRenewing", isAutoRenewing)
    }

    /**
     * 查询订阅商品记录
     * @param chain 节点链
     * @param input Bundle
     */
    private fun queryOwnedSubscriptions(chain: PayNode.Chain, input: Bundle) {
        // The owned-subscription query is the last step, and its success is the only path that
        // calls proceed.
        BillingManager.getInstance()
            .queryOwnedPurchases("subs", object : IOwnedPurchasesCallback {
                override fun onSuccess(map: Map<String, Purchase>) {
                    handleSubscribeDeferredLogic(input, map)
                    // proceed runs before callback.onSuccess, so the next node starts before the
                    // caller hears of success; both get the same Bundle.
                    chain.proceed(input)
                    callback?.onSuccess(input)

                    reporter?.report("查询订单成功")

                }

                override fun onError(errorCode: Int, msg: String) {
                    // Carries errorCode as resultCode, as the in-app history failure does.
                    val msgSend = Message.obtain(handler, 9, PayHandlerObjExt(resultCode = errorCode, isSubscribeType = subscribe))
                    handler.sendMessage(msgSend)
                    reporter?.report("查询订单失败", "${errorCode}_$msg")
                    callback?.onError(ErrorEntity(errorCode.toString(), msg))
                }

                override fun onAcknowledged(sku: String, purchaseToken: String) {

                }
            })
    }

    /**
     * 查询订阅项历史记录
     * @param chain 节点链
     * @param input Bundle
     * @param tokenBuilder 应用内购买记录中 originalJson 的串联结果
     * @param idBuilder 应用内购买记录中 purchaseToken 的串联结果
     */
    private fun querySubsPurchaseHistory(
        chain: PayNode.Chain,
        input: Bundle,
        tokenBuilder: StringBuilder,
        idBuilder: StringBuilder
    ) {
        BillingManager.getInstance()
            .queryPurchaseHistory(
                "subs",
                object : IGoogleQueryCallback<List<PurchaseHistoryRecord>> {
                    override fun onQuerySuccess(records: List<PurchaseHistoryRecord>?) {
                        // Copies input so that tokens and receiptData, and later the oldSku keys,
                        // go into the copy. The Bundle passed to run stays unchanged, and later
                        // nodes get the copy.
                        val skus = Bundle(input)
                        appendRecordIds(idBuilder, tokenBuilder, records)
                        // tokens receives the purchase tokens and receiptData the original JSON. Both are
                        // set only when each list is non-empty.
                        if (!tokenBuilder.isNullOrEmpty() && !idBuilder.isNullOrEmpty()) {
                            skus.putString("tokens", idBuilder.toString())
                            skus.putString("receiptData", tokenBuilder.toString())
                        }
                        L.d("Feat-pay", "购买记录 token:%s", idBuilder.toString())
                        queryOwnedSubscriptions(chain, skus)
                    }

                    override fun onQueryError(error: Exception, errorCode: Int) {
                        // No resultCode is set here, unlike the other two failure messages.
                        val msg = Message.obtain(handler, 9, PayHandlerObjExt(isSubscribeType = subscribe))
                        handler.sendMessage(msg)
                        reporter?.report("查询订单失败", "${errorCode}_${error.message}")
                        callback?.onError(ErrorEntity(errorCode.toString(), error.message))
                    }

                    override fun onQueryFail(error: Exception) {
                        // A query failure without a code is reported as code 999 through the same
                        // error path.
                        onQueryError(error, 999)
                    }
                })
    }

    override fun run(chain: PayNode.Chain, input: Bundle) {
        // Handler message 1 with arg1 3 and a cancellable-loading flag is sent only while isActive
        // is true.
        if (isActive) {
            handler.sendMessage(Message.obtain(handler, 1).apply { arg1 = 3; obj = PayHandlerObjExt(loadingCanCanceled = true) })
        }
        // 判断是订阅还是应用内购买
        subscribe = "PAY_GOOGLE_SUBSCRIBE" == input.getString("payType")
        // 查询购买记录
        BillingManager.getInstance()
            .queryPurchaseHistory(
                "inapp",
                object : IGoogleQueryCallback<List<PurchaseHistoryRecord>> {
                    override fun onQuerySuccess(records: List<PurchaseHistoryRecord>?) {
                        // Fresh builders on each run, so earlier runs do not leak tokens into this
                        // one.
                        val idBuilder = StringBuilder("")
                        val tokenBuilder = StringBuilder("")
                        appendRecordIds(idBuilder, tokenBuilder, records)
                        // In-app records are collected first, so in the joined lists they come
                        // before subscription records.
                        querySubsPurchaseHistory(chain, input, tokenBuilder, idBuilder)
                    }

                    override fun onQueryError(error: Exception, errorCode: Int) {
                        val msg = Message.obtain(handler, 9, PayHandlerObjExt(resultCode = errorCode, isSubscribeType = subscribe))
                        // This failure alone is delivered after a 1000 ms delay; the other
                        // failures are sent at once.
                        handler.sendMessageDelayed(msg, 1000)
                        reporter?.report("查询订单失败", "${errorCode}_${error.message}")
                        callback?.onError(ErrorEntity(errorCode.toString(), error.message))
                    }

                    override fun onQueryFail(error: Exception) {
                        onQueryError(error, 999)

                    }
                })
    }
}
