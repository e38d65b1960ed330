/*
 * Renders a single-video cell with the same layout as the album cell: a cover image, a mark tag
 * icon, an optional title, a VIP cover and a free-limit badge, all taken from a VideoSingleBean.
 * bind passes the new bean straight into bindContent. onAttached and the login, login-refresh and
 * subscription handlers rebind from the stored data when it is set. Tag icons are scaled to the
 * display width in registerAttachListener, and onRecycled drops the Glide request on the cover
 * image.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.view.Gravity
import android.view.View
import com.bumptech.glide.Glide
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.constants.C_DEBUG
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderVideo3Binding
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity
import com.ralbetec.jalnoren.base.pageengine.pageitem.util.PageEngineStyleUtils
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.config.MarkTagConfig
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AbsVideoSingleProxy :
    EventbusCoverProxy<VideoSingleBean, CommonViewHolderVideo3Binding>() {

    override fun getErrorResId(): Int {
        return R.drawable.common_placeholder_item_video
    }

    override fun getPlaceholderResId(): Int {
        return R.drawable.common_placeholder_item_video
    }

    override fun bind(data: VideoSingleBean, position: Int) {
        super.bind(data, position)
        bindContent(data)
    }

    /**
     * Widths follow an 812-unit design baseline. On a 720 px display the top tag is 720*32/812 =
     * 28 wide and 28*35/32 = 30 high after truncation.
     */
    override fun registerAttachListener() {
        super.registerAttachListener()
        val screenWidth: Float = AppScreenUtil.getDisplayWidth().toFloat()
        // 设计图基准宽度
        val baseDimension = 812f
        vBinding.apply {
            ivMediaTagTop.layoutParams.let {layoutParams->
                val orgWidth = 32.0F //原始宽
                val orgHeight = 35.0F //原始高
                val w = (screenWidth * orgWidth / baseDimension).toInt()
                layoutParams.width = w
                layoutParams.height = (w * orgHeight / orgWidth).toInt()
                ivMediaTagTop.layoutParams = layoutParams
            }

            // The content tag is square. At 720 px its side is 26, and the end and bottom margins
            // are 3 and 5.
            ivMediaTagContent.layoutParams.let {layoutParams ->
                val orgWidth = 30.0F //原始宽
                val w = (screenWidth * orgWidth / baseDimension).toInt()
                layoutParams.height = w
                layoutParams.width = w
                ivMediaTagContent.layoutParams = layoutParams
                ivMediaTagContent.setMarginByGravity(Gravity.END,(4 * screenWidth / baseDimension).toInt())
                ivMediaTagContent.setMarginByGravity(Gravity.BOTTOM,(6 * screenWidth / baseDimension).toInt())
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        data?.let {
            bindContent(it)
        }
    }

    /**
     * Text, icon and cover come from the parameter, while updateVipVisibility reads the stored
     * data property instead.
     */
    private fun bindContent(data: VideoSingleBean) {
        vBinding.apply {
            val iconId = PageEngineStyleUtils.getMarkTagResId(
                MarkTagConfig.getMarkTagType(data.markTag, data.flagPrimary)
            )
            ivMediaTagTop.setImageResource(iconId)

            tvMedia.setFixHeightText(data.actualTitle)
            tvMedia.visibility = if (data.areaConfig?.styleFieldData?.isShowTitle == true)
                View.VISIBLE else View.GONE
            val url = if (C_DEBUG.debug) "" else data.cover
            loadImage(ivMedia, url, requestOptions)
        }
        // Called last, so its visibility decision for the top tag overrides the icon just set.
        updateVipVisibility()

    }


    private fun updateVipVisibility() {
        vBinding.apply {
            val isVipActive = UserCenterHelper.getInstance().isVipActive()

            // The tag is hidden here and made visible again in the else branch, so a reused view
            // gets it back once VIP becomes active or the next item is not locked.
            if (data?.flagSecondary == true && !isVipActive) {
                ivVipCover.visibility = View.VISIBLE
                ivMediaTagTop.visibility = View.GONE
            } else {
                ivVipCover.visibility = View.GONE
                ivMediaTagTop.visibility = View.VISIBLE

            }
            // The badge needs the primary flag and no active VIP. Null data hides it.
            val showFreeLimit = data?.let { it.flagPrimary && !isVipActive } ?: false

            ivTagFreeLimit.visibility = if (showFreeLimit) View.VISIBLE else View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ev: LoginRefreshEvent) {
        //登录状态变化，重新刷
        data?.let {
            bindContent(it)
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Skips clearing when the activity is gone, since Glide refuses to start on a destroyed
        // activity.
        if (ActivityUtils.isActivityAlive(context)) {
            Glide.with(context).clear(vBinding.ivMedia)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ev: UpdateGoogleVipSubscribeEvent) {
        data?.let {
            bindContent(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ev: LoginEvent) {
        data?.let {
            bindContent(it)
        }
    }

    companion object {


    }
}
