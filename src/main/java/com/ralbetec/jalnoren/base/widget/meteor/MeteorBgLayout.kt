/*
 * A constraint layout that hosts an SVGA background player and a falling-meteor view, inflated
 * together from one binding when the layout is built. The init block starts the shared SVGA
 * preload, applies the landscape skin config to the meteor view, and records whether the
 * decorative skin is on. pause and resume check device RAM, skinEnabled and hasData, then drive
 * the background and the meteor view together. release stops both views and detaches them from the
 * layout.
 */
package com.ralbetec.jalnoren.base.widget.meteor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.jalnoren.base.databinding.CommonMeteorBgBinding
import com.ralbetec.jalnoren.base.skin.AppSkinApi
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider

class MeteorBgLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    private var binding: CommonMeteorBgBinding? = null
    private var skinEnabled = false

    /**
     * 是否有数据，如果有数据且机型满足要求才显示流星雨动画
     */
    var hasData = false


    private val isRamSufficient: Boolean
        get() = !DeviceRamUtils.isLowRam

    /**
     * 步骤:
     * 1. 预加载背景SVGA资源
     * 2. inflate方式渲染视图
     * 3. 从GlobalConfig获取皮肤配置信息
     */
    init {
        MeteorBgLayoutSvgaResHelper.preload()
        val inflate = CommonMeteorBgBinding.inflate(LayoutInflater.from(context), this, true)
        val v2LandscapeSkinConfig =
            GlobalConfigDataProvider.getInstance().getV2LandscapeSkinConfig()
        skinEnabled = AppSkinApi.decorativeSkin
        // When the skin is not ready, fileUrl is blanked on the config object before the meteor
        // view receives it.
        if (!AppSkinApi.skinReady && v2LandscapeSkinConfig != null) {
            v2LandscapeSkinConfig.fileUrl = ""
        }
        inflate.meteorView.applyConfig(v2LandscapeSkinConfig)
        binding = inflate
    }

    /**
     * 停止动画并释放资源
     */
    fun release() {
        binding?.run {
            meteorBg.stopAnimation()
            meteorBg.clear()
            meteorView.release()
            root.removeView(meteorBg)
            root.removeView(meteorView)
        }
    }

    /**
     * 停止动画
     */
    fun pause() {
        // On low-RAM devices nothing animates. With the skin on, the views are left untouched;
        // otherwise the background player is only cleared.
        if (!isRamSufficient) {
            if (skinEnabled) {
                return
            }
            binding?.meteorBg?.clear()
            return
        }
        binding?.run {
            stopBackground()
            meteorView.stop()
        }
    }

    /**
     * 播放动画
     */
    fun resume() {
        if (!isRamSufficient) {
            if (skinEnabled) {
                return
            }
            binding?.meteorBg?.clear()
            return
        }
        // This check is reached only with enough RAM. Until hasData is set to true, resume starts
        // nothing.
        if (!hasData) {
            return
        }
        binding?.run {
            playBackground()
            meteorView.start()
        }
    }

    fun playBackground() {
        binding?.run {
            if (!skinEnabled) {
                meteorBg.clear()
                return
            }
            // getEntity returns null while the shared preload is still parsing, and it retriggers
            // the preload. That null is passed to setVideoItem unchanged.
            val videoItem = MeteorBgLayoutSvgaResHelper.getEntity()
            meteorBg.setVideoItem(videoItem)
            // Restarts the background from frame 0 and plays it.
            meteorBg.stepToFrame(0, true)
        }
    }

    fun stopBackground() {
        binding?.run {
            // Without the decorative skin, the background is cleared rather than stopped, the same
            // as in playBackground.
            if (!skinEnabled) {
                meteorBg.clear()
                return
            }
            meteorBg.stopAnimation()
        }
    }
}
