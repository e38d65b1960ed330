/*
 * Shows a content-recommendation dialog built from a RemainQuitConfig taken from the fragment
 * arguments. The dialog offers to play a video, to close, or to leave the host activity.
 * inflateContentView reads the config first, then inflates the layout and wires the handlers in
 * initView, so initView always sees the config already set. Picking the content routes to the
 * video player; the close icon and the shadow only dismiss; exit stops audio and finishes the
 * activity. Every user action reports an analytics event through UmengAssistHelper before acting.
 */
package com.ralbetec.jalnoren.android.main.util.trace.quitremain.contentremain.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalnoren.overseas.superjojo.R
import com.ralbetec.jalnoren.base.utils.AnimatorManager
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.core.service.ModuleRouter
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment

import java.io.Serializable

import com.ralbetec.android.analysis.helper.UmengAssistHelper
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils

class RemainQuitDialog : BaseDialogFragment() {

    companion object {

        private val TAG = RemainQuitDialog::class.java.simpleName

    }

    /**
     * Null when the arguments lack the "remainQuitDialog" entry; the title and image then get null
     * values, and tapping the content does nothing.
     */
    private var config: RemainQuitConfig? = null

    private fun initView(view: View) {
        AnimatorManager(lifecycle).startAnimation(view.findViewById<ImageView>(R.id.iv_btn))
        view.findViewById<TextView>(R.id.tv_title).text = config?.mediaName
        // The URL decides the loader: GIF URLs go through loadGif with gifImageConfig, and all
        // others through loadImage with imageConfig. Both configs share the same placeholder,
        // error image and 20 rounding radius.
        if (ImageUrlUtils.isGif(config?.imgUrl)) {
            // gif
            ImageLoaderManager.getInstance().loadGif(view.findViewById<ImageView>(R.id.iv_img), config?.imgUrl, gifImageConfig)
        } else {
            ImageLoaderManager.getInstance().loadImage(view.findViewById<ImageView>(R.id.iv_img), config?.imgUrl, imageConfig)
        }
        view.findViewById<ConstraintLayout>(R.id.cl_content).setOnClickListener {
            UmengAssistHelper.eventPot("内容推荐", "点击观看")
            // albumID becomes the route's topic_id and mediaID its video_id, following
            // openVideoPlay's parameter order.
            config?.let { config ->
                openVideoPlay(config.albumID, config.mediaID, config.albumName)
                // Dismissal is posted to run 200 ms later on the view instead of at once, so the
                // navigation call has already been issued when the dialog closes.
                view.postDelayed({ dismissDelayed() }, 200)
            }
        }
        view.findViewById<ConstraintLayout>(R.id.common_fl_root).setOnClickListener {
            UmengAssistHelper.eventPot("内容推荐", "点击阴影部分")
            dismissAllowingStateLoss()
        }
        // Exit does more than close the dialog: it stops audio playback through the application
        // context and finishes the host activity.
        view.findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            UmengAssistHelper.eventPot("内容推荐", "点击退出")
            AudioPlayHelper.stopPlay(BaseApplication.getContext().applicationContext)
            activity?.finish()
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            UmengAssistHelper.eventPot("内容推荐", "点击x")
            dismissAllowingStateLoss()
        }
    }

    private val imageConfig = ImageLoadConfig.Builder()
        .setPlaceHolderResId(R.drawable.common_image_default)
        .setErrorResId(R.drawable.common_image_default)
        .setRoundingRadius(20)
        .setRoundedCorners(true)
        .build()

    private val gifImageConfig = ImageLoadConfig.Builder()
        .setPlaceHolderResId(R.drawable.common_image_default)
        .setErrorResId(R.drawable.common_image_default)
        .setRoundingRadius(20)
        .setRoundedCorners(true)
        .setAsGif(true)
        .build()

    /**
     * Builds the argument bundle for the /videoplay/main route. The page, pageSource and
     * analysis-tag strings mark this dialog as the player's entry point.
     */
    private fun openVideoPlay(topicId: Int, videoId: Int, albumName: String?) {
        //跳转播放页面
        val bundle = Bundle(16)
        bundle.putString("page", "短时启动弹窗")
        bundle.putInt("video_id", videoId)//视频id
        bundle.putInt("topic_id", topicId)//专辑id
        bundle.putString("album_name", albumName)//专辑名
        bundle.putString("pageSource", "退屏推荐")
        bundle.putString("sharjah_analysis_tag", "退屏推荐")
        ModuleRouter.getInstance()
            .build("/videoplay/main")
            .with(bundle)
            .navigation()
    }

    /**
     * 绑定[dialog]的按键监听，返回false，不消费事件。
     * 主要监听返回键点击，物理返回键点击埋点统计
     */
    private fun bindKeyListener() {
        // isKeyDown is set only by a back ACTION_DOWN that reaches this listener, so an ACTION_UP
        // from a press that began before binding is not reported.
        dialog?.setOnKeyListener { di, code, event ->
            if (code == KeyEvent.KEYCODE_BACK) {
                // 屏蔽空按事件
                if (event.action == KeyEvent.ACTION_DOWN) {
                    isKeyDown = true
                } else if (event.action == KeyEvent.ACTION_UP && isKeyDown) {
                    UmengAssistHelper.eventPot("内容推荐", "点击物理返回键")
                }
            }
            false
        }
    }

    private var isKeyDown: Boolean = false


    /**
     * Serializable so that it can travel in the fragment arguments Bundle, which
     * inflateContentView reads.
     */
    data class RemainQuitConfig(val imgUrl: String?, val mediaName: String?, val albumName: String?, val albumID: Int, val mediaID: Int) : Serializable

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            // A missing key yields null, while a stored value of another type would make the cast
            // throw ClassCastException.
            config = it.getSerializable("remainQuitDialog") as RemainQuitConfig?
        }
        UmengAssistHelper.eventPot("内容推荐", "弹窗")
        val view = inflater.inflate(R.layout.main_quit_media_dialog, container, false)
        initView(view)
        bindKeyListener()
        return view
    }

    private fun dismissDelayed() {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val viewCache = mutableMapOf<Int, View>()
    private fun clearViewCache() {
        viewCache.clear()
    }
}
