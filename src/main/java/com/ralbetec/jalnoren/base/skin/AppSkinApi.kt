/*
 * Keeps two skin flags that the image calls read. updateSkinState has the download manager prepare
 * skin assets, then records whether they are available and whether decorative skinning applies.
 * Until it runs, skinReady is false, so showSkinImage falls back to the default drawable.
 * refreshSkin pushes the current landscape config to the manager and leaves the flags unchanged.
 */
package com.ralbetec.jalnoren.base.skin

import android.widget.ImageView
import com.ralbetec.android.business1.changeskin.SkinDownloadManger
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider

object AppSkinApi {
    /**
     * 是否可装饰性换肤
     */
    var decorativeSkin = true
        private set
    /**
     * 皮肤素材是否准备好
     */
    var skinReady = false
        private set

    fun updateSkinState() {
        SkinDownloadManger.getInstance().prepareSkin()
        skinReady = SkinDownloadManger.getInstance().isSkinAvailable
        // Needs both a device that is not low on RAM and a config whose switch is true; a missing
        // config counts as false.
        decorativeSkin = (!DeviceRamUtils.isLowRam && GlobalConfigDataProvider.getInstance()
            .v2LandscapeSkinConfig?.isDecorativeImgSwitch ?: false)
    }

    fun refreshSkin() {
        val instance = SkinDownloadManger.getInstance()
        instance.setSkinConfig(GlobalConfigDataProvider.getInstance().v2LandscapeSkinConfig)
        instance.prepareSkin()
    }

    fun showSkinImage(imageName: String, imageView: ImageView, defaultRes: Int) {
        if (!skinReady) {
            imageView.setImageResource(defaultRes)
        } else SkinDownloadManger.getInstance().loadSkinImage(imageName, imageView, defaultRes)
    }

    fun loadHomeBackground(imageView: ImageView?) {
        imageView ?: return
        if (DeviceRamUtils.isLowRam) {
            showSkinImage("bg2.png", imageView, R.drawable.main_home_bg_with_meteor_top)
        } else {
            showSkinImage("bg.png", imageView, getHomeBackgroundRes())
        }
    }

    fun getHomeBackgroundRes(): Int {
        // Example: decorativeSkin false and no config make both config checks false, giving the
        // meteor background; any one true condition gives the plain top background.
        return if (decorativeSkin || GlobalConfigDataProvider.getInstance()
                .v2LandscapeSkinConfig?.isDropped == true ||
            GlobalConfigDataProvider.getInstance().v2LandscapeSkinConfig
                ?.isDecorativeImgSwitch == true
        ) {
            R.drawable.main_home_bg_top
        } else {
            R.drawable.main_home_bg_with_meteor_top
        }
    }
}
