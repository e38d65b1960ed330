/*
 * Keeps an education topic proxy's content current by subscribing to EventBus while attached and
 * calling bindContent with the current data whenever a download, login, login refresh, package
 * data or subscription event arrives. Registration happens in onAttached and is removed in
 * onDetached, so events are only handled between the two.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class EventbusEducationTopicCoverProxy<T : BusinessBean> :
    AbsEducationTopicProxy<T>() {

    override fun onAttached() {
        super.onAttached()
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice, which a repeated attach would otherwise cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetached() {
        super.onDetached()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN thread mode delivers the event on the Android main thread, so bindContent may touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: GameDownloadEvent?) {
        if (event == null) {
            return
        }
        // A null event or a null data ends the handler without rebinding.
        var content = data ?: return
        content?.let { bindContent(it) }
    }

    //登录成功拉取数据刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        var content = data
        content?.let { bindContent(it) }
    }

    //游戏数据热更新完成后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageDataTagUpdateEvent(event: PackageDataTagUpdateEvent?) {
        var content = data
        content?.let { bindContent(it) }
    }

    //Google 会员订阅状态更新后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        var content = data
        content?.let { bindContent(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        var content = data
        content?.let { bindContent(it) }
    }

}
