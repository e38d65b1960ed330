package com.ralbetec.jalnoren.android.account.vip.repository

import android.app.Application
import com.ralbetec.android.account.ordercenter.mvp.model.PayCommonModel
import com.ralbetec.android.account.ordercenter.mvp.model.VipModel
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.spavatars.library.ShadowMMKV
import com.ralbetec.jalnoren.android.LocalServer
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The member centre's and the pay chain's requests against the local server: no order is paid without a store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowMMKV::class])
class VipOrderServerTest {

    @Test
    fun packagesComeFromTheDataAndANewOrderStaysUnpaid() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        InitNetWorkAnchorTask().run()
        LocalServer.start().use {
            val packages = runBlocking { VipRepo().getVipSuperAndProductPackage(1) }.getOrThrow()!!.packageInfoList
            assertEquals(listOf("vip_monthly", "vip_yearly", "vip_week_pass"), packages.map { it.apple_ProductID })

            val channel = PayCommonModel().getPayChannels(1).blockingFirst().data.payChannelList.single() as Map<*, *>
            val orders = VipModel()
            val order = orders.createVipOrder(packages[0].packageID.toInt(), (channel["channelID"] as Double).toInt())
                .blockingFirst().data
            val status = orders.searchVipOrderStatus(order.tradeNo, order.merchantNo).blockingFirst().data
            assertEquals(order.tradeNo, status.tradeNo)
            assertEquals(0, status.tradeStatus)
        }
    }
}
