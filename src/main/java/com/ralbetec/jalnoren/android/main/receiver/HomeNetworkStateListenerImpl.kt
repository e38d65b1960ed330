/*
 * Reacts to network-type changes reported with codes 0 for none, 1 for Wi-Fi and 2 for mobile.
 * Each callback first handles a change from no network to a connection, which requests an ad and
 * prepares the offline switch. It then branches on the new type to pause or resume downloads and
 * show toasts, and finally reports a Wi-Fi-to-mobile change. networkType keeps the last type seen,
 * so the Wi-Fi toast appears only on a real change. adRequested limits the ad request to once per
 * instance.
 */
package com.ralbetec.jalnoren.android.main.receiver

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.init.AdInitHelper
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.offlinemode.switchmode.OfflineModeSwitchManager
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 类描述:
 * 监听当前手机的网络状态 来处理下载/视频播放的一些逻辑
 */
class HomeNetworkStateListenerImpl : INetWorkStateChangeListener {
    // 0：无网络，1：Wi-Fi，2：移动网络
    private var networkType: Int = NumberParseUtil.parseInt(
        NetworkUtils.getNetworkCategory(
            BBModuleManager.getContext()
        )
    )

    // 是否已经请求过广告
    private var adRequested = false

    /**
     * Example: old 0, new 1 runs handleNetworkRestored and then handleWifiRestored. initAdIfNeeded
     * is reached twice, but the second call returns early. Codes other than 0, 1 or 2 match no
     * branch.
     */
    override fun netWorkStateChangeCallback(oldType: Int, newType: Int) {
        L.d("HomeNetworkStateListenerImpl", "netWorkStateChangeCallback old = $oldType , new = $newType")
        // 之前无网络，现在有网络
        run {
            // This tests the oldType argument, not the stored networkType field.
            if (oldType == 0
                && newType != 0
            ) {
                //网络恢复
                handleNetworkRestored()
            }
        }

        val category = newType
        when (category) {
            2 -> handleMobileNetwork()
            1 -> handleWifiRestored()
            0 -> handleNetworkLost()
        }

        //WIFI切流量
        if(oldType == 1 && newType == 2){
            EventReporter.reportNetMonitor("WIFI切流量")
        }
    }


    private fun handleMobileNetwork() {

        networkType = 2
        // networkType is updated either way. Downloads resume only if 4G whole-app download is
        // enabled or isDirty is set; otherwise they stay stopped.
        if (SettingHelper.getInstance().isCanDownloadWholeAppOn4G || SettingHelper.getInstance().isDirty){
            resumeBundleDownload()
        }
    }

    private fun handleWifiRestored() {
        // The check compares against the stored type, which starts from the category read at
        // construction. A listener created on Wi-Fi therefore shows no toast on its first Wi-Fi
        // callback.
        if (1 != networkType) {
            networkType = 1
            ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.video_play_wifi_is_restored))
        }
        // Resuming runs on every Wi-Fi callback, even when the type is unchanged.
        resumeBundleDownload()
        // 网络恢复的时候，都去请求一次广告
        initAdIfNeeded()
    }

    private fun handleNetworkLost() {
        EventReporter.reportNetMonitor("网络中断")
        networkType = 0
        ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.common_no_net))
        pauseDownloads()
    }

    /**
     * 暂停下载
     */
    private fun pauseDownloads() {
        //断网后，恢复远程加载
        RemoteLoadManager.getInstance().startLoad()
        RemoteLoadManager.getInstance().reload()
        RemoteLoadManager.getInstance().setLoadEnabled(true)
        DownloadManager.stopAllVideoInterrupt2()
    }

    private fun handleNetworkRestored() {
        initAdIfNeeded()
        OfflineModeSwitchManager.prepareSwitch()
    }

    /**
     * 初始化广告
     */
    private fun initAdIfNeeded() {
        L.d("ad_delay", "恢复网络 请求广告（为true，不请求）: $adRequested")
        // Nothing in this class resets the flag, so every later restoration skips the request.
        if (adRequested) {
            return
        }
        adRequested = true
        AdInitHelper.requestInsertScreenAd2(BaseApplication.currentActivity())
    }

    private fun resumeBundleDownload() {
        // The try catches only exceptions thrown while launching; failures inside the coroutine do
        // not reach this catch.
        try {
            // 在应用级协程作用域中延迟恢复下载
            BaseApp.appScope.launch(Dispatchers.Default) {
                // The coroutine waits 1500 ms on the app-wide scope before resuming interrupted
                // video downloads.
                delay(1500)
                DownloadManager.resumeAllVideoInterrupt2()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
