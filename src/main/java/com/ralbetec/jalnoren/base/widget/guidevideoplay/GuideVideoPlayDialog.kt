/*
 * Shows a dialog when the user leaves the video player, built from one QuitVideoPlayScreenConfig
 * entry. The entry is stored by newInstance before the dialog is shown. inflateContentView then
 * wires the views, plays the entry's audio and makes the play button pulse. It also loads the
 * picture and title from the entry. Tapping the picture or the play button dismisses the dialog
 * and opens the entry's routeUrl, with an event tagged for this dialog. Tapping the root or the
 * close button only dismisses it. Each dismissal pauses and releases the audio, and onPause pauses
 * it.
 */
package com.ralbetec.jalnoren.base.widget.guidevideoplay

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.utils.EventBuilder
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.core.service.globalconfig.quitvideoplayscreenconfig.QuitVideoPlayScreenConfig
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment

import router.RouteLauncher

import mp3.Mp3Helper

class GuideVideoPlayDialog : BaseDialogFragment() {

    /**
     * Created in initViews. dismissAllowingStateLoss and onPause use it, so they rely on the
     * content view having been inflated first.
     */
    private lateinit var mp3Helper: Mp3Helper
    /**
     * When this is null, no audio, picture or title is set, and every tap only dismisses.
     */
    private var dataBean: QuitVideoPlayScreenConfig.DataListBean? = null
    private var imageLoadConfig: ImageLoadConfig? = null


    private fun initImageLoadConfig() {
        imageLoadConfig = ImageLoadConfig.Builder().setPlaceHolderResId(R.drawable.common_media_album_default)
            .setErrorResId(R.drawable.common_media_album_default).setCropType(1)
            .build()
    }

    private fun onBgClick(view: View?) {
        // Dismissal is requested before navigating. The route is launched only for a non-empty
        // routeUrl.
        dismissAllowingStateLoss()
        if (dataBean != null && !TextUtils.isEmpty(dataBean!!.routeUrl)) {
            RouteLauncher.launch(dataBean?.routeUrl, EventBuilder("视频播放页退屏引导弹窗").setSource("退屏推荐"))
        }
    }

    private fun onPlayClick(view: View?) {
        dismissAllowingStateLoss()
        if (dataBean != null && !TextUtils.isEmpty(dataBean!!.routeUrl)) {
            RouteLauncher.launch(dataBean?.routeUrl, EventBuilder("视频播放页退屏引导弹窗").setSource("退屏推荐"))
        }
    }

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.common_dialog_guide_video_play_quit, container, false)
        initViews(view)
        return view
    }

    fun initViews(view: View) {
        val bgView: RelativeLayout = view.findViewById(R.id.common_fl_root)
        val ivBg: ImageView = view.findViewById(R.id.video_guide_iv_bg)
        val ivContent: ImageView = view.findViewById(R.id.video_iv_content)
        val tvTitle: TextView = view.findViewById(R.id.video_tv_title)
        val btnPlay: ImageView = view.findViewById(R.id.video_btn_play)
        val btnClose: ImageView = view.findViewById(R.id.video_btn_close)

        mp3Helper = Mp3Helper(context)
        // TextUtils.isEmpty is true for null as well as for "", so a missing audioUrl starts no
        // playback.
        if (!TextUtils.isEmpty(dataBean?.audioUrl)) {
            mp3Helper.play(1, dataBean?.audioUrl)
        }

        val breathingAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_btn_breathing)
        btnPlay.startAnimation(breathingAnim)

        // Must run before the image load below, which reads imageLoadConfig.
        initImageLoadConfig()

        // The picture navigates, but a tap on the root layout around it only dismisses.
        ivBg.setOnClickListener { view: View -> onBgClick(view) }
        bgView.setOnClickListener { view: View -> onRootClick(view) }
        btnPlay.setOnClickListener { view: View -> onPlayClick(view) }
        btnClose.setOnClickListener { view: View -> onCloseClick(view) }

        dataBean?.let {
            val imag: String? = it.picUrll
            // A null picture URL is passed as an empty string, so loadImage gets a non-null value.
            ImageLoaderManager.getInstance().loadImage(ivContent, imag ?: "", imageLoadConfig)

            tvTitle.setText(String.format("%s", it.topContent))
        }
    }

    override fun dismissAllowingStateLoss() {
        // Stops the audio on every dismissal path, including both navigation taps.
        super.dismissAllowingStateLoss()
        mp3Helper.pause()
        mp3Helper.release()
    }

    override fun onPause() {
        super.onPause()
        mp3Helper.pause()
    }

    private fun onRootClick(view: View?) {
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(view: View?) {
        dismissAllowingStateLoss()
    }

    /**
     * Private, so newInstance is the only way to set the entry, and it does so before the view is
     * built.
     */
    private fun setDataBean(bean: QuitVideoPlayScreenConfig.DataListBean) {
        dataBean = bean
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    companion object {
        /**
         * Use this factory instead of the constructor, so that initViews finds dataBean already
         * set.
         */
        fun newInstance(videoPlayScreenBean: QuitVideoPlayScreenConfig.DataListBean): GuideVideoPlayDialog {
            val fragment = GuideVideoPlayDialog()
            fragment.setDataBean(videoPlayScreenBean)
            return fragment
        }
    }
}
