/*
 * Shows a nest item as an animated interactive view plus two banners, and keeps the banners fresh
 * through EventBus. bind sends the first bean of dataList to the interactive view and copies the
 * rest into items. bindBanners then maps items onto the middle and end banners. onAttached and
 * every subscribed event rerun bindBanners from items, so bind must fill items before any banner
 * shows.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderMixThreeBannerBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NestParentMixThreeBannerProxy :
    BusinessProxy<NestBean, CommonViewHolderMixThreeBannerBinding>() {
    /**
     * Holds dataList minus its first bean; bindBanners reads only its first two entries.
     */
    private val items = ArrayList<BusinessBean>()

    private fun bindBanners() {
        val vb = vBinding

        // Index 0 of items goes to the middle banner and index 1 to the end banner; later entries
        // are skipped. For example, a dataList of four beans puts bean 1 in the middle, bean 2 at
        // the end, and ignores bean 3.
        items.forEachIndexed { position, b ->
            when (position) {
                0 -> {
                    val scene = b
                    vb.bannerViewMiddle.bindData(scene)
                    vb.bannerViewMiddle.setPlaceHolderId(R.drawable.common_placeholder_banner_alien_center)
                    vb.bannerViewMiddle.setDebouncedClickListener {
                        scene.playSound(context, vb.bannerViewMiddle, getAdapterPageName())
                        reportEvent(scene, getAdapterPageName())
                    }
                }

                1 -> {
                    val scene = b
                    vb.bannerViewEnd.bindData(scene)
                    vb.bannerViewEnd.setPlaceHolderId(R.drawable.common_placeholder_banner_alien_end)
                    vb.bannerViewEnd.setDebouncedClickListener {
                        scene.playSound(context, vb.bannerViewEnd, getAdapterPageName())
                        reportEvent(scene, getAdapterPageName())
                    }
                }
            }
        }
    }

    override fun bind(data: NestBean, position: Int) {
        super.bind(data, position)
        data.dataList?.let {
            // With fewer than three beans the method returns before touching items, so the banners
            // keep whatever items held from an earlier bind.
            if (it.isEmpty() || it.size < 3) {
                return
            }
            val start = it.firstOrNull()
            if (start != null) {
                vBinding.interactive.also { iv ->
                    iv.setAnimUrls(start.cover, start.ratioText)
                    // The interactive view only reports its bean on click, with 2000 passed to the
                    // debounced listener. The banners, by contrast, also play a sound.
                    iv.setDebouncedClickListener(2000) {
                        reportEvent(start, getAdapterPageName())
                    }
                }
            }
            items.clear()
            // subList(1, size) skips the bean already shown in the interactive view.
            items.addAll(it.subList(1, it.size))

            bindBanners()
        }
    }

    override fun onAttached() {
        super.onAttached()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        bindBanners()
    }

    override fun onDetached() {
        super.onDetached()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: GameDownloadEvent?) {
        event ?: return
        val status = event.bean
        // Both banners are rebound on every non-null download event, whichever bean it carries.
        bindBanners()
    }

    //登录成功拉取数据刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        bindBanners()
    }

    //游戏数据热更新完成后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageDataTagUpdateEvent(event: PackageDataTagUpdateEvent?) {
        bindBanners()
    }

    //Google 会员订阅状态更新后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        bindBanners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        bindBanners()
    }
}
