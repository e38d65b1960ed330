/*
 * Returns the app from an offline home page to the normal one once the network is back.
 * loadRecommendData checks connectivity and the callback, and reuses a cached recommend page if
 * there is one; otherwise it launches a fetch in the supplied scope. A successful fetch stores the
 * page in cachedBean and then calls switchToNormalMode. switchToNormalMode asks the callback
 * whether the transition may run and, only when cached data is present, emits a
 * NormalModeSwitchEvent on a shared event flow. Set the callback and scope before loading;
 * clearCache drops the stored page so the next load fetches again.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.switchmode

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.main.offlinemode.switchmode.event.NormalModeSwitchEvent
import com.ralbetec.jalnoren.base.itfs.IOfflineModeSwitchCallback
import com.ralbetec.jalnoren.base.offline.report.OfflinePageReportHelper
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainPageFieldData
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel
import com.ralbetec.jalnoren.base.utils.ApiCacheKeyUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx2.awaitFirst

/**
 * 内容：离线模式切换回正常模式的实现
 */
class OfflineModeSwitchImpl {

    /*** 缓存的数据 */
    private var cachedBean: PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>? =
        null

    /*** 回调 */
    private var callback: IOfflineModeSwitchCallback? = null

    /*** 首页请求路径 */
    private val recommendPagePath = "Oversea/IndexV3/GetRecommendPage"
    /**
     * Created on first use, so the model is only built when a fetch actually runs.
     */
    private val model: PageEngineModel by lazy {
        PageEngineModel()
    }
    /**
     * Public and settable; the fetch in loadRecommendData is launched only while this is non-null.
     */
    var scope: CoroutineScope? = null

    /*** 缓存数据清除 */
    fun clearCache(){
        L.log("OfflineModeSwitchManager", "清除缓存数据")
        // With the cache empty, the next loadRecommendData call skips branch 2 and requests again.
        cachedBean = null
    }

    /*** 请求数据 */
    fun loadRecommendData() {
        // Without a connection the call does nothing, not even logging.
        if (NetworkUtils.isConnected(BBModuleManager.getApp())) {

            //分支1：当前不是离线首页
            if (callback?.canLoadRecommendData() == false) {
                // Reached only when the callback answers false; a null callback gives null, which
                // is not false, so loading continues.
                L.log("OfflineModeSwitchManager", "尝试请求推荐页数据失败：当前不是离线页")
                return
            }

            //分支2：已有缓存数据->使用缓存数据
            if (cachedBean != null) {
                L.log(
                    "OfflineModeSwitchManager",
                    "尝试请求推荐页数据失败：已有缓存数据，不请求 -> ${GsonUtils.toJson(cachedBean).take(400)}"
                )
                // The cached page is reused and the switch is attempted without a network call.
                switchToNormalMode()
                return
            }


            //分支3：请求推荐页数据
            L.log("OfflineModeSwitchManager", "请求推荐页数据>开始请求")
            // The count rises before the launch, so both reports below include this attempt.
            OfflinePageReportHelper.incrementReportCount()

            // With a null scope no request starts, so setCoroutineScope must be called before
            // loading.
            scope?.launch {
                withContext(Dispatchers.Default) {
                    val res = fetchRecommendData()
                    if (res.isFailure) {
                        L.log("OfflineModeSwitchManager", "请求推荐页数据>请求失败")
                        EventReporter.offlineModeClick(
                            "请求首页接口",
                            OfflinePageReportHelper.reportCount,
                            "失败"
                        )
                    } else {
                        L.log("OfflineModeSwitchManager", "请求推荐页数据>请求成功，尝试跳转正常模式")
                        // fetchRecommendData has already cached the page here, which
                        // switchToNormalMode needs before it will emit.
                        switchToNormalMode()
                        EventReporter.offlineModeClick(
                            "请求首页接口",
                            OfflinePageReportHelper.reportCount,
                            "成功"
                        )
                    }
                }
            }

        }
    }

    /*** 请求对应数据 */
    suspend fun fetchRecommendData(): Result<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> {
        ApiCacheKeyUtils.getCacheKey(0, "https://api.example/${recommendPagePath}")
        val result = try {
            val resp = withContext(Dispatchers.IO) {
                // Suspends on the first emission of the model's Rx page request for index 0, with
                // the network work kept on IO.
                model.getBasePEPage(0).awaitFirst()
            }
            if (resp.isSuccess()) {
                Result.success(
                    resp.data
                )
            } else {
                // A response that reports failure becomes a failed Result with its code, or
                // unknown_error when the message is null.
                Result.failure(NetApiException(resp.code, resp.message ?: "unknown_error"))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of treating it as a request
            // failure.
            throw e
        } catch (e: Throwable) {
            // Any other error is turned into a Result through NetApiException's toResult.
            NetApiException.run { e.toResult() }
        }
        return result.onSuccess {
            L.log(
                "OfflineModeSwitchManager", "请求到数据 > ${GsonUtils.toJson(it).take(400)}"
            )
            // Only a successful result is cached; a failure leaves any earlier cached page in
            // place.
            setCachedBean(it)
        }
    }

    /*** 设置回调 */
    fun setCallback(b: IOfflineModeSwitchCallback?) {
        this.callback = b
    }

    /*** 设置协程 */
    fun setCoroutineScope(scope: CoroutineScope) {
        this.scope = scope
    }

    /*** 设置缓存数据 */
    fun setCachedBean(c: PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>?) {
        cachedBean = c
    }

    /*** 切换回正常首页 */
    fun switchToNormalMode() {
        // A null callback counts as not allowed, so nothing is emitted.
        val canInvoke = callback?.canInvokeSwitch2NormalTransition() == true
        L.log(
            "OfflineModeSwitchManager",
            "尝试切换正常模式> ${canInvoke} ,缓存数据> ${GsonUtils.toJson(cachedBean).take(400)}"
        )
        if (!canInvoke) return
        if (cachedBean != null) {
            val event = NormalModeSwitchEvent()
            // Uses the flow registered for NormalModeSwitchEvent, or falls back to a new flow with
            // one buffer slot that drops the oldest value.
            val flow = SharedFlowEvents.eventFlows[NormalModeSwitchEvent::class.java]
                ?: MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)
            flow.tryEmit(event)
        }
    }
}
