/*
 * Runs a Google Play purchase for one package passed as JSON in the intent. bindDataEvent parses
 * the package and connects to Google Pay. A successful connection turns the package into a Bundle
 * and a PayMapReporter and runs a chain of flow nodes, all sharing one PayHandler. The page
 * finishes if parsing or connecting fails, if the user is logged out, or when any PayResultEvent
 * arrives; onDestroy clears the callback, the pending handler messages and the EventBus
 * registration.
 */
package com.ralbetec.jalnoren.android.pay.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.pay.library.helper.GooglePayAssistHelper
import com.ralbetec.android.pay.library.interfaces.IConnectCallback
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.android.account.vip.bean.PayPackageInfoArgBean
import com.ralbetec.jalnoren.android.account.vip.bean.VipPayChannelInfo
import com.ralbetec.jalnoren.android.googlepay.R
import com.ralbetec.jalnoren.android.googlepay.databinding.ActivityGooglePayBinding
import com.ralbetec.jalnoren.android.pay.ext.CallbackExt
import com.ralbetec.jalnoren.android.pay.ext.ConnectCallbackParams
import com.ralbetec.jalnoren.android.pay.flownode.CheckPurchaseConditionNode
import com.ralbetec.jalnoren.android.pay.flownode.CreateOrderNode
import com.ralbetec.jalnoren.android.pay.flownode.GooglePlayPayNode
import com.ralbetec.jalnoren.android.pay.flownode.PayDoneNode
import com.ralbetec.jalnoren.android.pay.flownode.QueryOrderStatusNode
import com.ralbetec.jalnoren.android.pay.report.PayMapReporter
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.PayResultEvent
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.core.service.vip.pay.chain.RealFlowChain
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.QueryPurchaseRecordNode
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.RecoverAccountNode
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/googlepay/pay_activity")
class GooglePayHostActivity : BaseAppActivity<ActivityGooglePayBinding>() {

    private val pageName = "Google支付页"

    /**
     * Created on first use and shared by every flow node and the connect callbacks. Its queued
     * messages are dropped in onDestroy.
     */
    private val lazyPayHandler: PayHandler by lazy {
        PayHandler(this)
    }
    /**
     * Kept only so onDestroy can clear the callback after the page goes away.
     */
    private var connectParams: ConnectCallbackParams? = null
    /**
     * Stays null when the intent has no extras; a successful connection then starts no payment.
     */
    private var payPackageInfo: PayPackageInfoArgBean? = null

    /**
     * Parsed once, on first access, from the "channel_list" extra; it is null when that extra is
     * absent.
     */
    private val payChannelList: List<VipPayChannelInfo>? by lazy {
        getIntent()?.extras?.getString("channel_list")
            ?.let { GsonUtils.fromJson<List<VipPayChannelInfo>>(it, object : TypeToken<List<VipPayChannelInfo>>() {}.type) }
    }

    private fun finishPage() {
        finish()
    }

    private fun getPayHandler(): PayHandler {
        return lazyPayHandler
    }

    /**
     * Returns an empty list instead of null, so the channel lookup in startPayWithPackage needs no
     * null check.
     */
    private fun getPayChannels(): List<VipPayChannelInfo> {
        return loadPayChannelList() ?: emptyList()
    }

    private fun loadPayChannelList(): List<VipPayChannelInfo>? {
        return payChannelList
    }

    /**
     * The nodes run in the order they are added, not the order they are built. PayDoneNode is
     * built first but added last, after the order status query. Every node gets the same handler,
     * and the chain receives the package Bundle as its input.
     */
    private fun startPayFlow(packageInfo: Bundle, payMapReporter: PayMapReporter) {
        val headerPayDone = PayDoneNode(getPayHandler(), lifecycleScope)
        val queryPurchaseRecordNode = QueryPurchaseRecordNode(this, null, getPayHandler(), payMapReporter)
        val checkPurchaseConditionNode = CheckPurchaseConditionNode(supportFragmentManager, this, null, getPayHandler(), payMapReporter)
        val recoverAccountNode = RecoverAccountNode(lifecycleOwner = this, callback = null, handler = getPayHandler())
        val createOrderNode = CreateOrderNode(this, null, getPayHandler(), payMapReporter)
        val googlePayNode = GooglePlayPayNode(this, null, getPayHandler(), payMapReporter)
        val queryOrderStatusNode = QueryOrderStatusNode(this, null, getPayHandler())
        RealFlowChain.startWith(queryPurchaseRecordNode)
            .add(recoverAccountNode)
            .add(checkPurchaseConditionNode)
            .add(createOrderNode)
            .add(googlePayNode)
            .add(queryOrderStatusNode)
            .add(headerPayDone)
            .execute(packageInfo)
    }

    private fun startPayWithPackage(payPackageInfo: PayPackageInfoArgBean) {
        val packageInfoBundle = Bundle()

        // 解析包对象
        val packageId = payPackageInfo.packageId
        val packageName = payPackageInfo.name
        val isSubscribePackage = payPackageInfo.isSubscribeType
        val isFreeTrialType = payPackageInfo.isFreeTrial
        val googleSubscribeIdList = payPackageInfo.subscribeIdList
        val vipGroupId = payPackageInfo.vipGroupId
        val defaultChannelId = 0
        val isSvip = vipGroupId == 2001
        // Holds the keys PayMapReporter reads: the three order keys for the event tag and the four
        // resource keys for the bean. The reported package name comes from nameInProductServer,
        // while the Bundle below uses name.
        val payMapReporter = PayMapReporter()
        payMapReporter.putValue("orderPackageId", packageId.toString())
        payMapReporter.putValue("orderPackageName", payPackageInfo.nameInProductServer)
        payMapReporter.putValue("orderPackageType", payPackageInfo.vipGroupId.toString())
        payMapReporter.putValue("Resource", payPackageInfo.resourceBean.resource)
        // Null ids are stored as empty strings.
        payMapReporter.putValue("MediaID", payPackageInfo.resourceBean.videoId?:"")
        payMapReporter.putValue("AlbumID", payPackageInfo.resourceBean.videoAlbumId?:"")
        payMapReporter.putValue("AppID", payPackageInfo.resourceBean.packageGameId?:"")


        // 如果传入的包ID大于0
        if (packageId > 0) {
            packageInfoBundle.putLong("packageID", packageId)
        }
        packageInfoBundle.putString("packageName", packageName)
        val channelList = getPayChannels()
        // Uses the first channel's ID, so an absent or empty channel list gives 0.
        packageInfoBundle.putInt("channelID", if (channelList.isNotEmpty()) channelList[0].channelID.toInt() else defaultChannelId)
        // A subscription package maps to PAY_GOOGLE_SUBSCRIBE; every other package maps to
        // PAY_GOOGLE_CONSUMABLE.
        packageInfoBundle.putString("payType", if (isSubscribePackage) "PAY_GOOGLE_SUBSCRIBE" else "PAY_GOOGLE_CONSUMABLE")
        packageInfoBundle.putBoolean("isFreeTrial", isFreeTrialType)

        // 订阅包的google商品skuId列表
        if (!googleSubscribeIdList.isNullOrEmpty()) {
            // The SKU list is added only when it has at least one entry.
            packageInfoBundle.putStringArrayList("vipPackageSkuIdList", googleSubscribeIdList as ArrayList<String?>?)
        }
        packageInfoBundle.putString("skuID", payPackageInfo.skuId) // 当前支付包的google商品skuId
        packageInfoBundle.putBoolean("is_svip", isSvip)

        // A user who is not logged in gets no payment flow; the page just closes.
        if (UserCenterHelper.getInstance().isLogin()) {
            startPayFlow(packageInfoBundle, payMapReporter)
        } else {
            finishPage()
        }
    }

    /**
     * Sends message 1 before connecting. A failed connection sends message 2, shows an error toast
     * and closes the page. A disconnect is ignored.
     */
    private fun connectGooglePay() {
        getPayHandler().sendEmptyMessage(1)
        val connectCallbackParams = ConnectCallbackParams()
        connectCallbackParams.setCallback(object : IConnectCallback {
            override fun onConnectedSuccess() {
                payPackageInfo?.let { startPayWithPackage(it) }
            }

            override fun onConnectedFail(code: Int, errorMsg: String) {
                getPayHandler().sendEmptyMessage(2)
                ToastUtil.showShortToastRes(BBModuleManager.getContext(), R.string.googlepay_pay_error)
                finish()
            }

            override fun onDisConnected() {
            }

        })
        connectParams = connectCallbackParams
        // The helper receives a wrapper that CallbackExt builds from the params, not the callback
        // object itself.
        GooglePayAssistHelper.connect(CallbackExt.getFixedConnectCallback(connectCallbackParams))
    }

    /**
     * The isRegistered check stops a second register call if this runs again.
     */
    override fun bindDataEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        intent.extras?.let {
            try {
                // A missing package_json key is parsed as an empty string.
                payPackageInfo = GsonUtils.fromJson(it.getString("package_json", "") ?: "", PayPackageInfoArgBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showShortToastRes(BBModuleManager.getContext(), R.string.googlepay_pay_error)
                finish()
                // The return stops a package that failed to parse from ever reaching
                // connectGooglePay.
                return
            }
        }
        // This runs even when the intent has no extras; a successful connection then finds
        // payPackageInfo null and does nothing.
        connectGooglePay()
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun getViewBinding(): ActivityGooglePayBinding {
        return ActivityGooglePayBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        connectParams?.clear()
        // Passing null removes every pending message and callback, so nothing queued reaches the
        // destroyed activity.
        getPayHandler().removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Any PayResultEvent closes the page on the main thread, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagePayResultEvent(payResultEvent: PayResultEvent) {
        finishPage()
    }
}
