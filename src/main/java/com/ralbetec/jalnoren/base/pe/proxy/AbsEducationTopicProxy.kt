/*
 * Binds a business item into an education-topic card: cover image, optional title, game or video
 * badge, a top-left status tag and, for package games, download progress. bindContent does the
 * whole pass. It runs on bind and again on every attach, so download and VIP changes made while
 * the card was off screen are redrawn. It ends with updateTagsState, which can override tint and
 * visibility for member items locked to non-VIP users. The cover's Glide request is cleared on
 * recycle.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.view.View
import com.bumptech.glide.Glide
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderEducationTopicBinding
import com.ralbetec.jalnoren.base.framework.ext.loadCoverImage
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUIUtil
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUpdateStatusCenter
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.MemberBusinessBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper

abstract class AbsEducationTopicProxy<T : BusinessBean> :
    BusinessCoverProxy<T, CommonViewHolderEducationTopicBinding>() {

    override fun getErrorResId(): Int {
        return R.drawable.placeholder_slogan_edu
    }

    override fun getPlaceholderResId(): Int {
        return R.drawable.placeholder_slogan_edu
    }

    /**
     * Collects the top tag, game badge and video badge in that order, so they can be passed as
     * varargs to the download-state helper.
     */
    protected fun collectTagViews(): Array<View> {
        return buildList<View> {
            vBinding.ivTagTop?.let { add(it) }
            vBinding.ivGameContentTag?.let { add(it) }
            vBinding.ivVideoContentTag?.let { add(it) }
        }.toTypedArray()
    }

    override fun bind(data: T, position: Int) {
        super.bind(data, position)
        bindContent(data)
    }

    fun bindContent(data: BusinessBean) {
        val binding = vBinding

        binding.iv.loadCoverImage(context, data.cover, "", requestOptions)
        binding.tv.text = data.actualTitle

        // Set title visibility
        binding.tv.visibility = if (data.areaConfig.styleFieldData?.isShowTitle ?: false) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Only member items carry the primary flag; for any other item isPrimaryVip is false.
        val memberBusinessBean = data as? MemberBusinessBean

        val isPrimaryVip = memberBusinessBean?.flagPrimary ?: false
        val isPG = data is PackageGameBean
        // Badges are cleared with resource 0 instead of being left alone, because a reused view
        // would otherwise keep the badge of the item it showed before.
        if (isPG) {
            binding.ivGameContentTag.setImageResource(R.drawable.common_icon_game_data)
        } else {
            binding.ivGameContentTag.setImageResource(0)
        }
        if (data is VideoAlbumBean || data is VideoSingleBean) {
            binding.ivVideoContentTag.setImageResource(R.drawable.common_icon_media_data)
        } else {
            binding.ivVideoContentTag.setImageResource(0)
        }

        // For a package game, the top tag icon comes from the update status center, keyed by id,
        // play language and primary flag. The download entry for the same key then styles the
        // cover, the progress bar and all three tag views.
        if (isPG) {
            val packageGameBean = data as PackageGameBean
            // Update top-left tag
            val statusRes = PackageGameUpdateStatusCenter.getAlienIcon(
                packageGameBean.id,
                packageGameBean.playLang,
                isPrimaryVip
            )
            binding.ivTagTop.setImageResource(statusRes)
            val downloadBean = GameDownloadManager
                .getDownloadBean(packageGameBean.id, packageGameBean.playLang)
            PackageGameUIUtil.setViewDownloadState(
                binding.iv,
                binding.packageGamePb, downloadBean, *collectTagViews()
            )
        } else {
            // Video items with the primary flag show the limited-free tag only to users without
            // active VIP. Every other non-game case clears the tag.
            if ((data is VideoAlbumBean || data is VideoSingleBean)
                && isPrimaryVip && !UserCenterHelper.getInstance().isVipActive()
            ) {
                binding.ivTagTop.setImageResource(R.drawable.icon_alien_free_limit)
            } else {
                binding.ivTagTop.setImageResource(0)
            }
        }

        // Visibility follows whether a drawable was set above, since resource 0 leaves no
        // drawable. For example, a plain non-game, non-video item ends with the top tag GONE.
        binding.ivTagTop.visibility = if (binding.ivTagTop.drawable != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Runs last, so the lock styling can override the tint and visibility set above.
        updateTagsState()
    }

    /**
     * Tints the cover and badges according to lock state. In the unlocked paths, a cover whose tag
     * is "status_downloading" keeps its current filter.
     */
    protected fun updateTagsState() {
        val binding = vBinding
        // Non-member items are never locked. They get transparent tints and a hidden lock icon,
        // then return early.
        if (data !is MemberBusinessBean) {
            if (binding.iv.tag != "status_downloading") {
                binding.iv.invokeOnImageView(
                    "setColorFilter",
                    PackageGameUIUtil.getTransparentColor()
                )
            }
            binding.ivGameContentTag.setColorFilter(PackageGameUIUtil.getTransparentColor())
            binding.ivVideoContentTag.setColorFilter(PackageGameUIUtil.getTransparentColor())
            binding.ivVipLock.visibility = View.GONE
            return
        }
        val memberBusinessBean = data as? MemberBusinessBean
        // Locked means the item has the secondary flag and the user has no active VIP. In that
        // case the lock color is applied even while downloading, and the top tag and progress bar
        // are hidden behind the lock icon.
        if (memberBusinessBean?.flagSecondary == true && !UserCenterHelper.getInstance().isVipActive()) {
            binding.iv.invokeOnImageView(
                "setColorFilter",
                PackageGameUIUtil.getVipLockColor()
            )
            binding.ivGameContentTag.setColorFilter(PackageGameUIUtil.getVipLockColor())
            binding.ivVideoContentTag.setColorFilter(PackageGameUIUtil.getVipLockColor())
            binding.ivVipLock.visibility = View.VISIBLE
            binding.ivTagTop.visibility = View.GONE
            binding.packageGamePb.visibility = View.GONE
        } else {
            if (binding.iv.tag != "status_downloading") {
                binding.iv.invokeOnImageView(
                    "setColorFilter",
                    PackageGameUIUtil.getTransparentColor()
                )
            }
            binding.ivGameContentTag.setColorFilter(PackageGameUIUtil.getTransparentColor())
            binding.ivVideoContentTag.setColorFilter(PackageGameUIUtil.getTransparentColor())
            binding.ivVipLock.visibility = View.GONE
        }
    }

    /**
     * Rebinds from the current data on each attach, so tags reflect status changes made while the
     * card was detached. Nothing runs if data is still null.
     */
    override fun onAttached() {
        super.onAttached()
        (data)?.let { bindContent(it) }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clearing is skipped once the activity is gone, because Glide.with would throw for it.
        if (ActivityUtils.isActivityAlive(context)) {
            Glide.with(context).clear(vBinding.iv)
        }
    }
}
