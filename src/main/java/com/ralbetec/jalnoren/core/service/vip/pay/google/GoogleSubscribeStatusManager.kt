/*
 * Works out whether the signed-in user holds an active Google Play subscription in each of two
 * tiers and stores the result. onLoadFrom gates requests by login state, a one-shot flag for the
 * settings source and a one-second debounce, then startSyncSubscribeStatusImpl asks BillingManager
 * for owned subscriptions. Its success callback hands the map to handleSuccess on the app
 * coroutine scope, which runs checkPurchaseType, saves or clears the status through
 * GoogleSubscribeStatusHelper, and posts UpdateGoogleVipSubscribeEvent on the main thread. All
 * state lives in one eagerly built instance whose fields are read and written without locking.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.base.util.L
import com.ralbetec.android.google.BillingManager
import com.ralbetec.android.google.interfaces.IOwnedPurchasesCallback
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GoogleSubscribeStatusManager private constructor() {
    /**
     * Wall-clock time in milliseconds of the last sync that passed the debounce; starting at zero
     * lets the first call through.
     */
    private var lastSyncTime = 0L
    /**
     * One-shot permit for the settings source: onLoadFrom consumes it, and only setEnabled(true)
     * grants it again.
     */
    private var enabled = true
    private var pendingSync = true

    /**
     * Returns the pair (super tier, regular tier). For each tier only the newest purchase by
     * purchaseTime is kept, so at most two candidates reach the check loop; e.g. super-tier
     * purchases at times 100 and 200 leave only the one at 200, even if the older one is still
     * renewing.
     */
    private fun checkPurchaseType(map: Map<String, Purchase>): Pair<Boolean, Boolean> {
        val resultList = mutableListOf<PurchaseExt>()
        // findSVIP
        map.filterKeys {
            GoogleSubscribeStatusHelper.isSuperVipSku(it)
        }.asSequence().map {
            PurchaseExt(it.key, it.value)
        }.toMutableList().apply {
            if (this.size > 1) {
                // sort
                this.sortByDescending { it.getPurchase().purchaseTime }
            }
        }.firstOrNull {
            // add always returns true, so firstOrNull stops after adding the first, newest
            // element; an empty list adds nothing.
            resultList.add(it)
        }

        // findVIP
        map.filterKeys {
            GoogleSubscribeStatusHelper.isJalnorenVipSku(it)
        }.asSequence().map {
            PurchaseExt(it.key, it.value)
        }.toMutableList().apply {
            if (this.size > 1) {
                // sort
                this.sortByDescending { it.getPurchase().purchaseTime }
            }
        }.firstOrNull {
            resultList.add(it)
        }

        L.d("GP-subscribe", "resultList = $resultList ")

        var isSVipSubscribe = false
        var isVipSubscribe = false

        run loop@{
            resultList.forEach { purchaseExt ->
                val purchaseState = purchaseExt.getPurchase()

                L.d("GP-subscribe", "packageName = ${purchaseExt.getSkuID()} ,purchaseState = ${purchaseState} ")
                // A purchase whose account identifier is missing or fails to parse yields null
                // here and is skipped without setting either flag.
                val obfuscatedAccountId = ObfuscatedAccountIdBean.parse(purchaseState.accountIdentifiers?.obfuscatedAccountId)

                obfuscatedAccountId?.let {
                    // A non-numeric id becomes null and so does not match a signed-in account ID.
                    if (it.id.toLongOrNull() != UserCenterHelper.getInstance().getUserBean()?.accountID) {
                        // 不是当前的账号。需要过滤
                        L.d(
                            "GP-subscribe",
                            "不是当前账号的订阅，跳过, ${it.id.toLongOrNull()} , 当前账号：" + UserCenterHelper.getInstance().getUserBean()?.accountID
                        )
                        // Acts as continue: moves on to the next candidate rather than leaving the
                        // loop.
                        return@forEach
                    }
                    // A tier counts only if the purchase is auto-renewing and in PURCHASED state;
                    // pending or non-renewing subscriptions leave the flag false.
                    if (!isSVipSubscribe
                        && GoogleSubscribeStatusHelper.isSuperVipSku(purchaseExt.getSkuID())
                        && purchaseState.isAutoRenewing
                        && purchaseState.purchaseState == Purchase.PurchaseState.PURCHASED
                    ) {
                        L.d("GP-subscribe", "是当前账号的订阅，isSVipSubscribe")
                        isSVipSubscribe = true
                    }
                    if (!isVipSubscribe
                        && GoogleSubscribeStatusHelper.isJalnorenVipSku(purchaseExt.getSkuID())
                        && purchaseState.isAutoRenewing
                        && purchaseState.purchaseState == Purchase.PurchaseState.PURCHASED
                    ) {
                        L.d("GP-subscribe", "是当前账号的订阅，isVipSubscribe")
                        isVipSubscribe = true
                    }
                }

                // Both tiers are found, so the remaining candidates cannot change the result.
                if (isSVipSubscribe && isVipSubscribe) {
                    return true to true
                }
            }
        }
        L.d("GP-subscribe", "查询结果 SVIP订阅 = $isSVipSubscribe, VIP订阅 = $isVipSubscribe")
        return isSVipSubscribe to isVipSubscribe
    }

    /**
     * A null or empty map means no owned subscriptions, so the stored status is cleared rather
     * than saved as two false flags; the event is posted in both cases so listeners re-read the
     * status.
     */
    private suspend fun handleSuccess(map: Map<String, Purchase>?, it: UserBean) {
        // 保存订阅情况
        if (!map.isNullOrEmpty()) {
            L.d("GP-subscribe", "保存查询到的订阅状态")
            val isSVipSubscribe: Boolean
            val isVipSubscribe: Boolean
            checkPurchaseType(map).also {
                isSVipSubscribe = it.first
                isVipSubscribe = it.second
            }
            val subscribeStatusBean = GoogleSubscribeStatusBean(it.accountID, isSVipSubscribe, isVipSubscribe)
            GoogleSubscribeStatusHelper.saveStatus(subscribeStatusBean)
        } else {
            // 跟新订阅信息
            L.d("GP-subscribe", "清空当前账号的订阅信息")
            GoogleSubscribeStatusHelper.clearSubscribeStatus()
        }

        // 主线程
        withContext(Dispatchers.Main) {
            // EventBus delivers to default-mode subscribers on the posting thread, so posting here
            // reaches them on the main thread.
            EventBus.getDefault()
                .post(UpdateGoogleVipSubscribeEvent())
        }
    }

    /**
     * Setting true re-arms the one-shot sync for the settings source; it does not start a sync
     * itself.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Returns early when there is no user or the user is not logged in. A settings call with
     * enabled true flips it to false before the debounce check, so the flag is used up even if
     * that call is then dropped.
     */
    fun onLoadFrom(loadFrom: String?) {
        if (UserCenterHelper.getInstance().getUserBean() == null
            || UserCenterHelper.getInstance().isLogin() == false
        ) {
            return
        }
        L.d("GP-subscribe", "loadFrom = $loadFrom")
        // 来自设置页的请求，只在启用时同步一次
        if (loadFrom == "loadSourceSetting") {
            if (enabled) {
                enabled = false
            } else {
                return
            }
        }
        // Any source within 1000 ms of the last accepted sync is dropped; e.g. calls at 5000 and
        // 5600 ms accept only the first.
        if (System.currentTimeMillis() - lastSyncTime < 1000) {
            L.d("GP-subscribe", "请求太快，触发防抖")
            return
        }
        lastSyncTime = System.currentTimeMillis()

        startSyncSubscribeStatusImpl()
    }

    /**
     * Calling this directly bypasses the login check, the one-shot flag and the debounce. Errors
     * are only logged, leaving the stored status unchanged.
     */
    fun startSyncSubscribeStatusImpl() {
        BillingManager.getInstance()
            .queryOwnedPurchases(
                BillingClient.SkuType.SUBS,
                object : IOwnedPurchasesCallback {
                    override fun onError(errorCode: Int, msg: String) {
                        L.d(
                            "GP-subscribe",
                            "errorCode = $errorCode, msg = $msg"
                        )
                    }

                    override fun onAcknowledged(sku: String, purchaseToken: String) {
                    }

                    // Login is checked again because the query finishes later and the user may
                    // have signed out in the meantime.
                    override fun onSuccess(map: MutableMap<String, Purchase>) {
                        // 如果未登录什么都不做
                        UserCenterHelper.getInstance().getUserBean()?.let { userInfo ->
                            if (UserCenterHelper.getInstance().isLogin()) {
                                BaseApp.appScope.launch {
                                    handleSuccess(map, userInfo)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Eager singleton created at class load; every caller shares its debounce time and flag.
     */
    companion object {
        //构造单例(饿汉式):
        private val instance = GoogleSubscribeStatusManager()
        fun getInstance() = instance
    }
}
