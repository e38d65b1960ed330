/*
 * Tints package game icons to show their download state, and lazily caches the colours and
 * PorterDuff filters it uses. setViewDownloadState is the entry point. A null bean, or a state
 * other than 1 or 2, clears the tint; states 1 and 2 apply the downloading tint, tag the view and
 * empty or hide the extra views. Plain ImageViews get a colour filter directly, and a
 * MagicImageView gets a colour passed by method name through invokeOnImageView.
 */
package com.ralbetec.jalnoren.base.packagegame.utils

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.jalnoren.android.magicimageview.MagicImageView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadProgressWidget
import kotlin.LazyThreadSafetyMode

class PackageGameUIUtil {

    companion object {
        private val transparentColor = Color.TRANSPARENT
        /**
         * Resolved from the module context on first use, using the default synchronized lazy.
         */
        private val downloadingColorLazy = lazy {
            ContextCompat.getColor(
                BBModuleManager.getContext(),
                R.color.black80
            )
        }
        /**
         * LazyThreadSafetyMode.NONE skips locking, and SRC_ATOP paints the colour only over the
         * image's drawn pixels.
         */
        private val downloadingColorFilterLazy = lazy(LazyThreadSafetyMode.NONE) {
            PorterDuffColorFilter(
                getDownloadingColor(),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        private val transparentColorFilterLazy = lazy(LazyThreadSafetyMode.NONE) {
            PorterDuffColorFilter(
                getTransparentColor(),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        private val vipLockColorLazy = lazy {
            ContextCompat.getColor(
                BBModuleManager.getContext(),
                R.color.vip_lock_color
            )
        }

        fun getTransparentColor(): Int {
            return transparentColor
        }

        fun getDownloadingColor(): Int {
            return downloadingColorLazy.value
        }

        fun getDownloadingColorFilter(): PorterDuffColorFilter {
            return downloadingColorFilterLazy.value
        }

        fun getVipLockColor(): Int {
            return vipLockColorLazy.value
        }

        fun setViewDownloadState(
            imageView: View?,
            progressWidget: PackageGameDownloadProgressWidget?,
            pbInfo: PackageDownloadBean?,
            vararg views: View
        ) {
            if (pbInfo == null) {
                when(imageView){
                    is ImageView -> imageView.clearColorFilter()
                    is MagicImageView -> imageView.invokeOnImageView("setColorFilter", getTransparentColor())
                    else -> {}
                }
                // Clearing the tag undoes the "status_downloading" mark set in the downloading
                // branch.
                imageView?.tag = null
                progressWidget?.visibility = View.GONE
                return
            }
            when (pbInfo.downloadState) {
                1, 2 -> {
                    when(imageView){
                        is ImageView -> imageView.colorFilter = getDownloadingColorFilter()
                        is MagicImageView -> imageView.invokeOnImageView("setColorFilter", getDownloadingColor())
                        else -> {}
                    }
                    imageView?.tag = "status_downloading"
                    // Extra ImageViews lose their image instead of being hidden, and the other
                    // branch only restores visibility, so those images are not put back here.
                    views.forEach {
                        if(it is ImageView){
                            it.setImageResource(0)
                        }else{
                            it.visibility = View.GONE
                        }
                    }
                }

                else -> {
                    imageView?.tag = null
                    when(imageView){
                        is ImageView -> imageView.clearColorFilter()
                        is MagicImageView -> imageView.invokeOnImageView("setColorFilter", getTransparentColor())
                        else -> {}
                    }
                    views.forEach { it.visibility = View.VISIBLE }
                }
            }
            // For a non-null bean, the widget's visibility is left to setStateByDownloadBean; this
            // method hides the widget only when the bean is null.
            progressWidget?.setStateByDownloadBean(pbInfo)
        }
    }
}
