/*
 * Renders a scene card through one banner view whose aspect ratio and placeholder depend on the
 * bean's area layout, and keeps that banner current while the card is attached. bind picks the
 * ratio and placeholder, then hands the bean to the banner. onAttached registers the proxy on the
 * default EventBus and rebinds; onDetached unregisters it. Between those two calls, login,
 * subscription, tag-update and download events each rebind the banner on the main thread.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderScene3Binding
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.widget.banner.BannerItemView
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * Description: 场景卡 三视图
 *
 */
abstract class AbsSceneProxy<T : BusinessBean> : BusinessCoverProxy<T, CommonViewHolderScene3Binding>() {

    /**
     * Ratio strings passed to the banner: the first is used for the layout2 area style, the second
     * for any other or missing config.
     */
    private val ratioCenter = "354:168"
    private val ratioEnd = "230:168"

    override fun getErrorResId(): Int {
        return R.drawable.common_placeholder_banner_alien_center
    }

    override fun getPlaceholderResId(): Int {
        return R.drawable.common_placeholder_banner_alien_center
    }

    override fun bind(
        data: T,
        position: Int,
    ) {
        super.bind(data, position)
        vBinding.apply {
            // A null areaConfig does not count as layout2, so it falls to the second ratio and the
            // end placeholder.
            if (data.areaConfig?.isLayout2() == true) {
                bannerView.setRatio(ratioCenter)
                bannerView.setPlaceHolderId(R.drawable.common_placeholder_banner_alien_center)
            } else {
                bannerView.setRatio(ratioEnd)
                bannerView.setPlaceHolderId(R.drawable.common_placeholder_banner_alien_end)
            }
            bannerView.bindData(data)
        }
    }

    override fun onAttached() {
        super.onAttached()
        // EventBus rejects a second register of the same subscriber, so this check lets onAttached
        // run repeatedly without throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Rebinding here picks up state that may have changed while the card was detached and not
        // subscribed.
        data?.let { d ->
            vBinding?.apply {
                bannerView?.bindData(d)
            }
        }
    }

    override fun onDetached() {
        super.onDetached()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: GameDownloadEvent?) {
        if (null == event || null == data) {
            return
        }
        // Only package-game beans react. A download must match both the game id and the requested
        // language, or another card's download would redraw this one.
        val pGameBean = data as? PackageGameBean ?: return
        val downloadBean = event.bean
        if (downloadBean.gameId != pGameBean.id ||
            !StringUtils.equals(downloadBean.specifyLang, pGameBean.playLang)
        ) {
            return
        }
        vBinding.bannerView.bindData(pGameBean, downloadBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ev: LoginRefreshEvent) {
        //登录状态变化，重新刷
        data?.let { d ->
            vBinding?.apply {
                bannerView?.bindData(d)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageDataTagUpdateEvent(event: PackageDataTagUpdateEvent?) {
        data?.let { d ->
            vBinding.apply {
                bannerView.bindData(d)
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ev: UpdateGoogleVipSubscribeEvent) {
        data?.let { d ->
            vBinding?.apply {
                bannerView?.bindData(d)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ev: LoginEvent) {
        data?.let { d ->
            vBinding?.apply {
                bannerView?.bindData(d)
            }
        }
    }
}
