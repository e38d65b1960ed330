/*
 * Binds a game entry's cover, download-state icons, progress bar and VIP cover in a list cell, and
 * keeps them current while the cell is attached. bindData, onAttached and every @Subscribe handler
 * end in updateDownloadState. It reads the game's download record from GameDownloadManager by id
 * and playLang, sets the tag icons, and hands the cover and progress bar to PackageGameUIUtil. It
 * then runs updateVipCover last, so that step has the final say. Tag size is set once in
 * registerAttachListener, scaled to the screen height. onRecycled clears the cover's Glide
 * request.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import com.bumptech.glide.Glide
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderGameBinding
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUIUtil
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUpdateStatusCenter
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackageGameProxy : EventbusCoverProxy<PackageGameBean, CommonViewHolderGameBinding>() {

    companion object {}

    /**
     * Only the item whose id equals this value gets the extra onBind log call in
     * updateDownloadState.
     */
    private val targetGameId = "1"
    /**
     * Placeholder and error resolve to the same drawable, so a failed cover load looks the same as
     * one still loading.
     */
    override fun getPlaceholderResId(): Int = R.drawable.common_placeholder_item_game
    override fun getErrorResId(): Int = R.drawable.common_placeholder_item_game

    override fun bindData(data: PackageGameBean, position: Int) {
        super.bindData(data, position)
        UIUtils.loadImage(vBinding.ivGame, data.cover, requestOptions)
        // The record is keyed by both id and playLang, so the same game in another language has
        // its own state; a null record is passed on unchanged.
        updateDownloadState(GameDownloadManager.getDownloadBean(data.id, data.playLang))
    }

    /**
     * 更新下载状态
     */
    fun updateDownloadState(bean: PackageDownloadBean?) {
        // Icons are set only when a bean is bound; the progress and VIP steps below still run when
        // data is null.
        data?.let {
            // The top icon comes from the shared status center for this id and language, with
            // flagPrimary passed as the free-limit flag and the non-banner variant requested.
            val downloadStateRes = PackageGameUpdateStatusCenter.getDownloadIcon(
                it.id,
                it.playLang,
                isFreeLimit = it.flagPrimary, isBanner = false
            )
            //debug
            if (it.id == targetGameId) {
                L.log("PackageGameProxy", "onBind> ${it.title} = ${it.id} ,res = $downloadStateRes")
            }
            vBinding.ivGameDownloadTagTop.setImageResource(downloadStateRes)
            vBinding.ivGameTagBottom.setImageResource(R.drawable.common_icon_game_data)
            vBinding.packageGamePb.tag = it.title
        }
        // Must run after the icons are set, because getVisibleTagViews picks views by whether
        // their drawable is non-null; a top icon set to resource 0 drops out.
        PackageGameUIUtil.setViewDownloadState(vBinding.ivGame, vBinding.packageGamePb, bean, *getVisibleTagViews())

        // Runs last so a locked VIP item overrides the download styling just applied.
        updateVipCover()
    }

    /**
     * 获取可见的标签视图
     */
    private fun getVisibleTagViews(): Array<View> = mutableListOf<View>().apply {
        // Bottom tag comes first in the array, then the top tag; an image view with no drawable is
        // left out.
        with(vBinding) {
            if (ivGameTagBottom.drawable != null) add(ivGameTagBottom)
            if (ivGameDownloadTagTop.drawable != null) add(ivGameDownloadTagTop)
        }
    }.toTypedArray()

    override fun registerAttachListener() {
        super.registerAttachListener()
        val deviceHeight = AppScreenUtil.getDisplayHeight(null)

        // Size and margins are scaled against a design height of 812
        val bottomGameDataTag = vBinding.ivGameTagBottom
        val layoutParams = bottomGameDataTag.layoutParams
        // Example: on a 1624-pixel-tall display, width = 30 × 1624 / 812 = 60 and height = 30 × 60
        // / 23 = 78 (78.26 truncated), so height follows the scaled width at a fixed 23:30 ratio.
        layoutParams.width = (30.0f * deviceHeight / 812.0f).toInt()
        layoutParams.height = (30.0f * layoutParams.width / 23).toInt()
        // Reassigning layoutParams makes the view apply the new size.
        bottomGameDataTag.layoutParams = layoutParams
        // On the same 1624-pixel display the end margin becomes 6 × 2 = 12 and the bottom margin
        // 18 × 2 = 36 pixels.
        bottomGameDataTag.setMarginByGravity(GravityCompat.END, (6.0f * deviceHeight / 812.0f).toInt())
        bottomGameDataTag.setMarginByGravity(Gravity.BOTTOM, (18.0f * deviceHeight / 812.0f).toInt())
    }

    override fun onAttached() {
        super.onAttached()
        data?.let {
            // Each attach re-reads the current record instead of keeping the state from the last
            // bind.
            val downloadBean = GameDownloadManager.getDownloadBean(it.id, it.playLang)
            updateDownloadState(downloadBean)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: GameDownloadEvent?) {
        // A null event, another game, or the same game in a different language is ignored; a
        // matching event's own bean is used without a fresh lookup.
        event?.let { e ->
            e.bean.takeIf { it.gameId == data?.id && StringUtils.equals(it.specifyLang, data?.playLang) }
                ?.let { updateDownloadState(it) }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        // After a login refresh the state is re-read, since the VIP check in updateVipCover
        // depends on the account.
        data?.let {
            val downloadBean = GameDownloadManager.getDownloadBean(it.id, it.playLang)
            updateDownloadState(downloadBean)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageDataTagUpdateEvent(event: PackageDataTagUpdateEvent?) {
        // A data-tag update re-reads the record so the status icon is recomputed.
        data?.let {
            val downloadBean = GameDownloadManager.getDownloadBean(it.id, it.playLang)
            updateDownloadState(downloadBean)
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Skips clearing when the activity is gone, because Glide.with on a destroyed activity
        // throws.
        if (!ActivityUtils.isActivityAlive(context)) return
        Glide.with(context)
            .clear(vBinding.ivGame)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        data?.let {
            // A subscription change re-reads state so the VIP cover shows or hides to match.
            val downloadBean = GameDownloadManager.getDownloadBean(it.id, it.playLang)
            updateDownloadState(downloadBean)
        }
    }

    private fun updateVipCover() {
        val bean = data
        with(vBinding) {
            // The VIP cover shows only for a bound item with flagSecondary set while the user has
            // no active VIP; otherwise it is hidden and the download styling stays.
            if (bean == null || !bean.flagSecondary || UserCenterHelper.getInstance().isVipActive()) {
                ivVipCover.visibility = View.GONE
            } else {
                ivVipCover.visibility = View.VISIBLE
                // Removes the cover's color filter, hides the progress bar and sets the top icon
                // to resource 0, leaving no drawable, so a locked item shows only the VIP cover.
                ivGame.clearColorFilter()
                packageGamePb.visibility = View.GONE
                vBinding.ivGameDownloadTagTop.setImageResource(0)
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        data?.let {
            // A login event refreshes the state the same way as a login refresh.
            val downloadBean = GameDownloadManager.getDownloadBean(it.id, it.playLang)
            updateDownloadState(downloadBean)
        }
    }


}
