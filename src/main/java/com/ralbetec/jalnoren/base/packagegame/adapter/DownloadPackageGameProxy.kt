/*
 * Binds one downloaded sub-package game to its row view. bindData picks a network or bundled icon,
 * shows the offline tag, and sets the selection marker and VIP cover from the model's flags.
 * bindWithPayloads redraws only the selection when it can and otherwise falls back to a full bind.
 * Tapping an item stops global audio, reports a click event and opens the game with the model's
 * free and VIP flags. Login and subscription events from the event bus re-check the VIP cover
 * against the last bound data, and attaching the view sizes the bottom tag from the display width.
 */
package com.ralbetec.jalnoren.base.packagegame.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.business.vhproxy.OfflineVhProxy
import com.ralbetec.jalnoren.base.databinding.MyTabDownloadGame5Binding
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity
import com.ralbetec.jalnoren.base.packagegame.bean.PackageGameDownloadUIModel
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import com.ralbetec.jalnoren.core.service.util.DrawableUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：PackageGameDownloadUIModel类型的代理
 */
class DownloadPackageGameProxy :
    OfflineVhProxy<PackageGameDownloadUIModel, MyTabDownloadGame5Binding>() {

    private var enabled: Boolean = true
    override val isEventBusEnabled: Boolean
        get() = enabled

    /**
     * Placeholder and error images are the same drawable, so a failed load looks the same as one
     * still in progress.
     */
    override fun getPlaceholderDrawable() = R.drawable.common_placeholder_item_game

    override fun getErrorDrawable() = R.drawable.common_placeholder_item_game

    override fun bindData(data: PackageGameDownloadUIModel, position: Int) {
        super.bindData(data, position)

        // 非网络地址且能找到本地资源时直接使用本地图标，否则按网络图片加载
        if (DrawableUtil.isHttpUrl(data.picUrl) || DrawableUtil.getDrawableResId(data.picUrl) == 0) {
            // This network path is taken when picUrl is an http URL or matches no drawable
            // resource (resource id 0). Only this path shows the language tag.
            UIUtils.loadImage(vBinding.ivGame, data.picUrl, requestOptions)
            //语言标签
            ViewTag.setLangTagImage(vBinding.ivGameTagLang, data.lang)
        } else {
            // Here picUrl names a bundled drawable. The language tag is cleared with resource 0 so
            // a view bound again does not keep the previous item's tag.
            vBinding.ivGame.setImageResource(DrawableUtil.getDrawableResId(data.picUrl))
            vBinding.ivGameTagLang.setImageResource(0)
        }
        // The bottom tag appears only when the model's area config names the offline-mode page.
        vBinding.ivGameTagBottom.visibility =
            if (data.isOfflineMode) View.VISIBLE else View.GONE
        // VIP 覆盖层
        updateVipCover()
        updateSelectionState(data)
    }

    /**
     * 根据 payload 做局部更新，避免全量 rebind
     */
    override fun bindWithPayloads(
        data: PackageGameDownloadUIModel,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base handling runs first, whatever the payloads are.
        super.bindWithPayloads(data, position, payloads)
        // This check comes before the forbidden payload, so a list holding both only refreshes the
        // selection.
        if (payloads.contains("Selection-Changed")) {
            updateSelectionState(data)
            // 不刷新图片、不重绑事件
            return
        }
        // An empty or unrecognised payload list matches neither check and falls through to a full
        // bindData.
        if (payloads.contains("proxy_forbidden_payload")) {
            onProxyForbidden(data)
            return
        }
        // 未识别的 payload → 全量 bindData()
        bindData(data, position)
    }

    override fun onItemOpened(data: PackageGameDownloadUIModel) {
        // Audio is stopped before any reporting or navigation happens.
        GlobalMp3Player.stop()
        // The offline-mode page reports an offline event. Other pages report a download-page
        // event, where the tag is null unless the adapter is a SingleDeleteAdapter.
        if (pageName == "离线模式页") {
            EventReporter.offlineModeClick(
                Operation = "点击下载游戏",
                AppID = data.packageInfoBean.packageId,
            )
        } else {
            val packageId = data.packageInfoBean.packageId
            EventReporter.submitDownloadPageEvent("点击子包", AppID = packageId, Source = tag)
        }
        // The fixed AreaConfig has moduleCode none and an empty area name. isFreeLimited takes
        // expanded, the free-price flag, and isVip takes checked, the VIP-price flag, both set by
        // PackageGameDownloadUIModel's factories.
        PackageGameUtil.openPackageGame(
            context = context,
            areaConfig = AreaConfig(moduleCode = "none", areaName = ""),
            packageInfoBean = data.packageInfoBean,
            pageName = pageName,
            isFreeLimited = data.expanded,
            isVip = data.checked,
            isOfflineGame = true
        )
    }

    override fun registerAttachListener() {
        super.registerAttachListener()
        // Sizes the bottom tag from the display width. With sw 1080 the width is 30*1080/812 =
        // 39.9, truncated to 39 px, and the height keeps a 23:30 ratio: 39*30/23 = 50 px.
        val sw = AppScreenUtil.getDisplayWidth()
        val tagView = vBinding.ivGameTagBottom
        val layoutParams = tagView.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = (30 * sw / 812f).toInt()
        layoutParams.height = (layoutParams.width * 30f / 23).toInt()
        tagView.layoutParams = layoutParams

        // 设置图片的右侧和底部外边距
        tagView.setMarginByGravity(Gravity.END, (6 * sw / 812f).toInt())
        // The margins scale the same way: at sw 1080 the end margin is 7 px and the bottom margin
        // is 23 px.
        tagView.setMarginByGravity(Gravity.BOTTOM, (18 * sw / 812f).toInt())
    }


    /**
     * 用户中心监听
     * @param event LoginRefreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        // All three handlers re-evaluate the VIP cover for the currently bound item. They run on
        // the main thread because they change view visibility.
        updateVipCover()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        updateVipCover()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        updateVipCover()
    }

    /**
     * 收到 proxy_forbidden_payload 时调用，目前无需处理
     */
    private fun onProxyForbidden(data: PackageGameDownloadUIModel) {
    }

    /**
     * 更新选择框状态
     */
    private fun updateSelectionState(data: PackageGameDownloadUIModel) {
        // In selection mode the check icon is always visible, and the frame overlay shows only for
        // selected items. Outside selection mode both are hidden and the icon is reset to
        // unselected.
        if (isSelectionMode()) {
            if (isProxySelected(data)) {
                vBinding.flDownloadSelect.visibility = View.VISIBLE
                vBinding.ivDownloadSelect.setImageResource(R.drawable.my_tab_download_selected)
            } else {
                vBinding.flDownloadSelect.visibility = View.GONE
                vBinding.ivDownloadSelect.setImageResource(R.drawable.my_tab_download_unselect)
            }
            vBinding.ivDownloadSelect.visibility = View.VISIBLE
        } else {
            vBinding.flDownloadSelect.visibility = View.GONE
            vBinding.ivDownloadSelect.setImageResource(R.drawable.my_tab_download_unselect)
            vBinding.ivDownloadSelect.visibility = View.GONE
        }
    }

    private fun updateVipCover() {
        // The last bound data is read as nullable because an event handler can run before any
        // bindData. With no data the cover stays hidden.
        val data: OfflineModeBaseUIModel? = this.data
        // The cover shows only for VIP-priced items (checked) while the user's VIP is not active.
        if (data != null && data.checked
            && !UserCenterHelper.getInstance().isVipActive()
        ) {
            vBinding.ivVipCover.visibility = View.VISIBLE
        } else {
            vBinding.ivVipCover.visibility = View.GONE
        }
    }
}
