/*
 * Shows a nest item's first three beans in three banner views (start, middle, end) and keeps them
 * fresh through EventBus. Both bind and onAttached run bindBanners over the nest's dataList.
 * Login, login refresh, package data and subscription events rerun it. A download event instead
 * hands each slot its own bean and the event's bean through bindIfMatch. Events are received from
 * onAttached until onDetached.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderMainRecommendBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NestParentMainRecommendBannerProxy :
    BusinessProxy<NestBean, CommonViewHolderMainRecommendBinding>() {
    private val items = ArrayList<BusinessBean>()
    private fun bindBanners(list: List<BusinessBean>?) {
        // With fewer than three beans nothing is bound, and the views keep what they showed
        // before. Beans past the third are ignored because the when only handles indexes 0 to 2.
        // For example, five beans fill start, middle and end with beans 0, 1 and 2.
        if (null == list || list.isEmpty() || list.size < 3) {
            return
        }

        val vb = vBinding
        list.forEachIndexed { index, data ->
            when(index) {
                0 -> {
                    vb.bannerStart.also { iv ->
                        iv.bindData(data)
                        // The two side banners share one placeholder, and the middle one uses a
                        // different drawable.
                        iv.setPlaceHolderId(R.drawable.common_placeholder_main_recommend_side)
                        // Each click plays the bean's sound against its own banner view, then
                        // reports the bean with the page name.
                        iv.setDebouncedClickListener {
                            data.playSound(iv.context, vb.bannerStart, getAdapterPageName())
                            reportEvent(data, getAdapterPageName())
                        }
                    }
                }
                1 -> {
                    vb.bannerMiddle.also { iv ->
                        iv.bindData(data)
                        iv.setPlaceHolderId(R.drawable.common_placeholder_banner_alien_center)
                        iv.setDebouncedClickListener {
                            data.playSound(iv.context, vb.bannerMiddle, getAdapterPageName())
                            reportEvent(data, getAdapterPageName())
                        }
                    }
                }
                2 -> {
                    vb.bannerEnd.also { iv ->
                        iv.bindData(data)
                        iv.setPlaceHolderId(R.drawable.common_placeholder_main_recommend_side)
                        iv.setDebouncedClickListener {
                            data.playSound(iv.context, vb.bannerEnd, getAdapterPageName())
                            reportEvent(data, getAdapterPageName())
                        }
                    }
                }
            }
        }
    }

    override fun bind(data: NestBean, position: Int) {
        super.bind(data, position)
        val list = data.dataList
        bindBanners(list)
    }

    override fun onAttached() {
        super.onAttached()
        // Guarded because EventBus throws when an already registered subscriber is registered
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Events are not received while detached, so attaching re-binds from the data to catch up.
        bindBanners(data?.dataList)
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
        val vb = vBinding
        vb.bannerStart.apply {
            // getOrNull yields null when dataList is null or shorter than the slot index, so the
            // slot gets bindIfMatch(null, status) instead of an index exception.
            bindIfMatch(data?.dataList?.getOrNull(0), status)
        }
        vb.bannerMiddle.apply {
            bindIfMatch(data?.dataList?.getOrNull(1), status)
        }
        vb.bannerEnd.apply {
            bindIfMatch(data?.dataList?.getOrNull(2), status)
        }
    }

    //登录成功拉取数据刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        // These refresh handlers rebind from the stored data without reading the event, so each
        // one also resets placeholders and click listeners.
        bindBanners(data?.dataList)
    }

    //游戏数据热更新完成后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageDataTagUpdateEvent(event: PackageDataTagUpdateEvent?) {
        bindBanners(data?.dataList)
    }

    //Google 会员订阅状态更新后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        bindBanners(data?.dataList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        bindBanners(data?.dataList)
    }

}
