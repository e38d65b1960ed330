/*
 * Loads the VIP purchase page and publishes it as a State through liveState. loadData fetches the
 * backend package list from VipRepo and groups its product ids by billing type. loadBillingInfo
 * then queries BillingManager and suspends until a result arrives. The query callbacks and a
 * 5-second timeout coroutine race to resume the same continuation. They share timeoutJob to tell
 * whether the other side has already finished, and resumeSafely lets only the first of them
 * resume. The surviving subscription packages are sorted, limited to two and given a default. The
 * result becomes Success, Empty or Error.
 */
package com.ralbetec.jalnoren.android.account.vip.ui.viewmodel

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.google.BillingManager
import com.ralbetec.android.google.interfaces.IGoogleQueryCallback
import com.ralbetec.jalnoren.android.account.vip.VipPageState
import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageInfoBeanExt
import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean
import com.ralbetec.jalnoren.android.account.vip.helper.VipPackageBusinessHelper
import com.ralbetec.jalnoren.android.account.vip.repository.VipRepo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VipVModel : ViewModel() {

    // 选中的套餐
    var selectedPackage: VipPackageUIBean? = null

    // 进入来源
    var entrySource = ""

    // 订单号
    var orderId = ""

    // VIP类型
    var productCode = ""

    // vip页面的标题
    var vipTitle = ""

    // vip页面的言语描述
    var vipDesc = ""

    // 支付文案
    var payTip = ""

    // 套餐查询超时时间
    private val timeoutMillis = 5000L

    // 超时监听job
    private var timeoutJob: Job? = null

    // 刷新数据的job
    private var refreshJob: Job? = null

    // 加载数据的job
    private var loadDataJob: Job? = null

    // 页面状态LiveData
    private val mutableState = MutableLiveData<State<VipPageState>>()
    /**
     * This is the same object as mutableState, exposed as read-only, so only this class can post
     * states.
     */
    val liveState = mutableState as LiveData<State<VipPageState>>

    // 缓存的连续包月或订阅的套餐（key:vipGroupId  value:packageIdList）
    private val packagesByGroup = SparseArray<List<String>>()

    // 套餐最大展示数量
    private val maxPackageCount = 2

    /**
     * The repository is created on first use, which is the first loadData call.
     */
    private val vipRepo by lazy { VipRepo() }

    /**
     * 开启一个监听超时的协程(超过timeoutMillis未返回套餐数据，表达套餐数据查询失败)
     */
    private fun startTimeoutJob(continuation: CancellableContinuation<Pair<List<VipPackageUIBean>, List<VipPackageUIBean>>>) {
        // The timeout job is cancelled and replaced on each load, so the callbacks' timeoutJob
        // checks always refer to the most recent query.
        timeoutJob?.cancel()
        // The timeout runs in viewModelScope, so it stops when the ViewModel is cleared. After
        // 5000 ms it fails the wait with a plain Exception, which assembleVipPackageUIList turns
        // into State.Error with a null message.
        timeoutJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(timeoutMillis)
                continuation.resumeSafely {
                    continuation.resumeWithException(Exception())
                }
            }
        }
    }

    /**
     * （1）整合对GP端查询套餐列表的UI数据bean
     * （2）目前分两条套餐产品线：
     *     consumablePackages：1次性支付套餐
     *     subscribePackages：订阅制支付套餐
     * （3）一般都会有一个默认选中的套餐
     */
    private fun assemblePackageDataLists(
        map: Map<String, ProductDetails>,
        packageList: List<VipPackageInfoBeanExt>
    ): Pair<List<VipPackageUIBean>, List<VipPackageUIBean>> {
        val subscribePackages = ArrayList<VipPackageUIBean>()

        // 先处理连续包月类型的套餐
        map.values.forEach { details ->
            // 在B端套餐列表找到GP端查询到的具体某条套餐
            val packageInfo = packageList.find { packageInfo ->
                details.productId == packageInfo.vipPackageInfoBean.apple_ProductID
            }
            // A product is kept only if its productId matches some backend apple_ProductID and
            // that record's group is 2001. A product with no matching backend record is dropped.
            if (packageInfo != null && packageInfo.vipGroupID == 2001) {
                // 组装成UI bean
                val vipData = VipPackageUIBean.fromProductDetails(details, packageInfo)
                subscribePackages.add(vipData)
            }
        }

        // 根据sortIndex排序
        subscribePackages.sortWith { first, second ->
            first.sortIndex.compareTo(second.sortIndex)
        }

        // 一般都会有一个默认选中的
        var defaultSubscribe = subscribePackages.find { it.isDefault }

        // 极端情况下，没有默认选中的，那就默认选中最后一个套餐
        if (defaultSubscribe == null) {
            // The default is the last package by sortIndex among those that will be shown.
            defaultSubscribe = subscribePackages.take(maxPackageCount).lastOrNull()
            // The flag is set on the UI bean itself. For example, with sortIndex values 0, 1 and 2
            // and none marked default, take(2) keeps 0 and 1, and the package with sortIndex 1
            // becomes the default. With an empty list, nothing is flagged.
            defaultSubscribe?.isDefault = true
        }

        // 只展示maxPackageCount=2个，超出的部分不展示
        val end = subscribePackages.size.coerceAtMost(maxPackageCount)
        // For example, 3 packages give end 2 and 1 package gives end 1. subList returns a view
        // over subscribePackages, not a copy.
        val finalSubscribePackages = subscribePackages.subList(0, end)

        // The first list of the pair is always empty. Only the second list carries packages, and
        // it is the one that callers read.
        val finalConsumablePackages = ArrayList<VipPackageUIBean>()

        return Pair(finalConsumablePackages, finalSubscribePackages)
    }

    /**
     * （1）外部loadData()时会调用此方法。
     * （2）调用B端套餐列表接口操作完成后，若能正常返回套餐列表数据（dataList），需要组装数据UI bean
     * （3）查询GP端获取实时数据，并与B端拿到的套餐列表数据进行处理得出最终的套餐列表业务数据
     *     拿当前套餐列表dataList里每条记录的appleProductId调用GP的queryProducts接口，得出在
     *     GP控制台的选项条数。（dataList中若有不在GP控制台已配置的商品，列表中需要抹除）
     */
    private suspend fun assembleVipPackageUIList(bean: VipPackageAndPayChannelListBean?): State<VipPageState> {
        // 基本参数校验
        bean ?: return State.Empty

        // 构建GP的查询参数GoogleProductIds
        // key：GP请求参数类型，需要区分消耗型（一次性）和订阅型（例：连续包月）。eg：PAY_GOOGLE_SUBSCRIBE,PAY_GOOGLE_CONSUMABLE
        val queryProductIds = mutableMapOf<String, MutableList<String>>()
        // For example, packages with subscribeType 1 and 0 produce {PAY_GOOGLE_SUBSCRIBE: [id1],
        // PAY_GOOGLE_CONSUMABLE: [id2]}. Products of the same type share one list.
        bean.packageInfoList.forEach { packageInfo ->
            // 结合当前场景，用subscribeType做标识，1是订阅，其他是消耗
            val billingType = if (1 == packageInfo.subscribeType) {
                "PAY_GOOGLE_SUBSCRIBE"
            } else {
                "PAY_GOOGLE_CONSUMABLE"
            }
            // 补充GP端入参
            queryProductIds.getOrPut(billingType) { mutableListOf() }
                .add(packageInfo.apple_ProductID)
        }

        // 构建B端一堆数据，为了有源数据与GP自带数据进行对比
        val dataList = mutableListOf<VipPackageInfoBeanExt>()
        // 多于一个套餐时为1，否则为2
        val packageCountType = if (bean.packageInfoList.size > 1) 1 else 2
        // Each wrapper gets the constant 2001, its position in the backend list, and
        // packageCountType. The value 2001 is the same group id that assemblePackageDataLists
        // filters on.
        bean.packageInfoList.forEachIndexed { index, packageInfo ->
            dataList.add(
                VipPackageInfoBeanExt(
                    2001, packageInfo, index, packageCountType
                )
            )
        }

        return try {
            val result = loadBillingInfo(queryProductIds, dataList)
            val data = VipPageState(result.second)
            // The result is Empty when no subscription package survived the matching with the
            // Google Play results.
            if (data.packages.isEmpty()) {
                State.Empty
            } else {
                State.Success(data)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled loadDataJob stops instead of posting an
            // Error state.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            State.Error(e.message, e)
        }
    }

    /**
     * This function bridges the callback-based BillingManager to a suspend call. If the calling
     * coroutine is cancelled while waiting, suspendCancellableCoroutine throws
     * CancellationException.
     */
    private suspend fun loadBillingInfo(
        map: Map<String, List<String>>,
        dataList: List<VipPackageInfoBeanExt>
    ): Pair<List<VipPackageUIBean>, List<VipPackageUIBean>> = suspendCancellableCoroutine { continuation ->
        // 开启监听超时协程，超时了5秒还没查询出结果，抛出异常
        startTimeoutJob(continuation)

        // 针对没有可供查询的内容做处理
        if (map.isNotEmpty() && dataList.isNotEmpty()) {
            BillingManager.getInstance()
                .queryProducts(map, object : IGoogleQueryCallback<Map<String, ProductDetails>> {
                    override fun onQuerySuccess(productDetailsMap: Map<String, ProductDetails>) {
                        // A result is ignored once the timeout job has completed or been
                        // cancelled. If timeoutJob is null, the check is false and processing
                        // continues.
                        if (timeoutJob?.isActive == false) {
                            return
                        }
                        timeoutJob?.cancel()
                        // Packages are assembled on whatever thread BillingManager uses to call
                        // back.
                        val pair = assemblePackageDataLists(
                            productDetailsMap, dataList
                        )
                        continuation.resumeSafely {
                            continuation.resume(pair)
                        }
                    }

                    // A query failure cancels the timeout and passes the exception up, where it
                    // becomes State.Error.
                    override fun onQueryFail(e: Exception) {
                        if (timeoutJob?.isActive == false) {
                            return
                        }
                        timeoutJob?.cancel()
                        continuation.resumeSafely {
                            continuation.resumeWithException(e)
                        }
                    }

                    // Unlike the other two callbacks, this one neither cancels timeoutJob nor
                    // resumes the continuation itself. The outcome is left to the interface's
                    // default onQueryError and to the timeout.
                    override fun onQueryError(error: Exception, code: Int) {
                        if (timeoutJob?.isActive == false) {
                            return
                        }
                        super.onQueryError(error, code)
                    }
                })
        } else {
            // With nothing to query, the wait ends right away with two empty lists, giving
            // State.Empty. The timeout job keeps running, but its later resume is skipped because
            // the continuation is no longer active.
            continuation.resumeSafely {
                continuation.resume(Pair(listOf(), listOf()))
            }
        }
    }

    /**
     * 恢复协程执行
     */
    private fun CancellableContinuation<Pair<List<VipPackageUIBean>, List<VipPackageUIBean>>>.resumeSafely(
        block: () -> Unit
    ) {
        // The isActive check skips resuming once the continuation has been resumed or cancelled.
        // runCatching swallows any exception from block, including a resume that loses the race
        // with the other side.
        runCatching {
            if (isActive) {
                block()
            }
        }
    }

    /**
     * Only entries with isSubscribeType set are cached, as skuIds under group 2001. An empty
     * input, or one with no subscription items, leaves the previous cache unchanged.
     */
    fun departSubscribeItList(sVipDataList: MutableList<VipPackageUIBean>) {
        // 缓存订阅型套餐
        if (sVipDataList.isNotEmpty()) {
            val packageIds = sVipDataList.filter { data -> data.isSubscribeType }.map { data -> data.skuId }
            if (packageIds.isNotEmpty()) {
                packagesByGroup.put(2001, packageIds)
            }
        }
    }

    /**
     * 通过vipGroupId获取对应的套餐列表
     */
    fun getPackagesByGroup(subscribe: Boolean): List<String> {
        // Group 3017 is never written here, so a call with subscribe set to false returns an empty
        // list through the null fallback below.
        if (packagesByGroup.size() == 0) {
            return emptyList()
        }
        // 按是否订阅取对应分组
        val vipGroupId = if (subscribe) {
            2001
        } else {
            3017
        }

        return packagesByGroup.get(vipGroupId) ?: emptyList()
    }

    // 业务：加载Vip数据
    fun loadData(showLoading: Boolean) {
        // Cancelling the previous load ensures that only the latest request posts a state. A load
        // cancelled during the billing wait ends with CancellationException.
        loadDataJob?.cancel()
        loadDataJob = viewModelScope.launch {
            // When showLoading is false, the current content stays visible while the reload runs.
            if (showLoading) {
                mutableState.value = State.Loading
            }

            // 调用B端接口获取最基础（static）的套餐列表数据
            // 获取vip和套餐相关信息
            val result = vipRepo.getVipSuperAndProductPackage(1)
            // A failed Result posts Error and stops. A successful but null value becomes Empty
            // inside assembleVipPackageUIList.
            result.exceptionOrNull()?.let {
                mutableState.value = State.Error(it.message, it)
                return@launch
            }

            // 业务届定义好的套餐UI bean返回数据，返回给页面刷新页面内容
            mutableState.value = assembleVipPackageUIList(result.getOrNull())
        }
    }

    /**
     * 刷新套餐信息，执行外部逻辑
     */
    fun refreshVipPackage(list: MutableList<VipPackageUIBean>, callback: () -> Unit) {
        // Each call cancels any pending refresh. If the job is cancelled before deselectAll
        // finishes, the callback never runs.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // deselectAll runs off the main thread on the same list object the caller passed
                // in.
                VipPackageBusinessHelper.deselectAll(list)
            }
            // The callback runs back on viewModelScope's main dispatcher, and any exception it
            // throws is swallowed.
            kotlin.runCatching {
                callback.invoke()
            }
        }
    }

}
