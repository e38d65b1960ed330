/*
 * Shows the same migration guide layout as the other guide view, but only taps on the avatar image
 * reach the callback, and root and text taps go to empty handlers. Assigning bgBitmap crops a
 * 98x96 dp corner of that bitmap into the avatar image. startGuide registers this view on the host
 * lifecycle, when the context is a LifecycleOwner, and plays the guide sound. A pause stops the
 * sound and unregisters the view, and a destroy unregisters it.
 */
package com.ralbetec.jalnoren.base.guide

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.constants.TipMp3Constant
import com.ralbetec.jalnoren.base.databinding.GuideFunctionMigrateGuideBinding
import com.ralbetec.jalnoren.base.framework.ext.dpToPxInt
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.tips.Mp3Player

/**
 *能力：功能迁移的引导视图，点击头像时回调，并播放引导声音
 */
class FunctionMigrateGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleEventObserver {
    //播放引导声音
    private val mp3Player: Mp3Player by lazy { Mp3Player() }
    private var binding: GuideFunctionMigrateGuideBinding? = null
    /**
     * The field is stored before cropping, and assigning null leaves the current avatar image as
     * it is because applyBgBitmap returns at once.
     */
    var bgBitmap: Bitmap? = null
        set(value) {
            field = value
            applyBgBitmap(value)
        }
    var callback: OnGuideClick? = null

    // 拦截引导文字点击，不做处理
    private fun ignoreTvGuideClick(v: View) {

    }

    init {
        binding = GuideFunctionMigrateGuideBinding.inflate(LayoutInflater.from(context),
            this,
            true)
        binding?.root?.setDebouncedClickListener { v ->
            ignoreRootClick(v)
        }
        binding?.tvGuide?.setDebouncedClickListener { v ->
            ignoreTvGuideClick(v)
        }
        binding?.ivGuideAvatar?.setDebouncedClickListener {
            callback?.onGuideClick()
        }
    }

    // 拦截根布局点击，不做处理
    private fun ignoreRootClick(v: View) {

    }

    // 从背景图中裁出头像区域，RTL 时取左侧，否则取右侧
    private fun applyBgBitmap(bitmap: Bitmap?) {
        if (null == bitmap) {
            return
        }

        val width = 98.dpToPxInt()
        val height = 96.dpToPxInt()

        val ivGuideAvatarCroppedBitmap = let {
            // In RTL the crop starts at the left edge, otherwise at the right edge. For example, a
            // 1080 px wide bitmap with 98 dp = 294 px gives x = 786. createBitmap throws if the
            // bitmap is narrower than 98 dp or shorter than 96 dp.
            val x = if (AppLanguageUtil.isRtlLayout()) 0 else bitmap.width - 98.dpToPxInt()
            val y = 0
            Bitmap.createBitmap(bitmap,
                x,
                y,
                width,
                height)
        }
        binding?.ivGuideAvatar?.setImageBitmap(ivGuideAvatarCroppedBitmap)
    }

    private fun stopAudioAndObserver() {
        mp3Player.stop()
        (binding?.root?.context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_PAUSE also unregisters the observer, so a later ON_DESTROY is not seen, and
        // startGuide must run again before events are received.
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                stopAudioAndObserver()
            }

            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

    fun startGuide() {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        mp3Player.playRawMp3(TipMp3Constant.tv22Res)
    }

    interface OnGuideClick {
        /**
         * 用户点击功能迁移引导图片的回调
         */
        fun onGuideClick()
    }
}
