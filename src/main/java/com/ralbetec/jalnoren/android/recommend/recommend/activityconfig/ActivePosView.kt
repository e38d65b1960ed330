/*
 * Shows a floating activity icon with an optional close button, configured by
 * ActivePosConfigManager. refreshActive hides the view and loads the icon with Glide. The view
 * becomes visible only once the image arrives, and refreshActive then wires debounced taps that
 * jump to the target URL or close the icon. showWithMode slides the view through animateTranslate,
 * which runs on AppScope and shares one AnimatorSet and one Job, so a new request replaces the
 * previous one. All reports go through reportOption and carry the configured activity name.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.activityconfig

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.util.ClickUtils
import com.ralbetec.jalnoren.android.recommend.R
import com.ralbetec.jalnoren.core.service.globalconfig.indexRightBottomActivityConfig.IndexRightBottomActivityConfig
import fj.ReportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mm.DensityUtils
import nh.AppScope
import zj.AppHelper
import zj.ReportBuilder
import ak.TranslateAnimator
import java.util.HashMap

class ActivePosView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tag = "ActivePosView"

    /**
     * 图标文件加载
     */
    private val requestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    /**
     * Read once on first access and then kept for the life of this view, so later changes in
     * ActivePosConfigManager are not seen by this instance.
     */
    private val activePosConfig: IndexRightBottomActivityConfig? by lazy {
        ActivePosConfigManager.config()
    }

    private var rootView: View =
        LayoutInflater.from(context).inflate(R.layout.recommend_active_pos_view, this)
    private var iconView: ImageView = rootView.findViewById<ImageView>(R.id.iv_active_pos)
    private var closeView: View = rootView.findViewById<ImageView>(R.id.iv_active_pos_close)

    private val animatorSet = AnimatorSet()

    /**
     * Holds the pending, possibly delayed, animation so that a newer call can cancel it while it
     * is still waiting.
     */
    private var animJob: Job? = null

    private fun animateTranslate(startDelay: Long, duration: Int, offsetX: Float) {
        // Cancelling first means only the latest call runs: for example, mode 1 requested during
        // mode 0's 1000 ms wait drops the mode 0 slide.
        animJob?.cancel()
        animJob = AppScope.scope().launch(Dispatchers.Main) {
            if (startDelay != 0L) {
                delay(startDelay)
            }
            // The shared set is stopped before reuse so that an unfinished translation does not
            // keep running alongside the new one.
            animatorSet.cancel()
            //移动到指定位置
            TranslateAnimator
                .animate(this@ActivePosView, animatorSet, duration, offsetX)
        }
    }

    /**
     * Mode 0 waits 1000 ms, then animates over 500 ms to offset 0; mode 1 animates at once over
     * 300 ms to an offset of 76 dp; any other value does nothing.
     */
    fun showWithMode(mode: Int) {
        when (mode) {
            0 -> {
                animateTranslate(1000, 500, 0f)
            }
            1 -> {
                animateTranslate(0, 300, DensityUtils.dp(76f).toFloat())
            }
        }
    }

    fun refreshActive() {
        if (getActivePosByFilter() == null) {
            visibility = GONE
        } else {
            getActivePosByFilter()?.let {
                closeView.visibility = if (it.isShowClose == 1) {
                    VISIBLE
                } else {
                    GONE
                }
                //临时隐藏
                visibility = GONE
                //加载图片
                Glide.with(context).load(it.iconUrl)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            visibility = GONE
                            // Returning false lets Glide carry on with its usual failure handling
                            // for iconView.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The appearance report is sent only after the icon has actually
                            // loaded.
                            visibility = VISIBLE
                            reportOption("右下角活动位-出现")
                            // Returning false lets Glide still set the drawable into iconView.
                            return false
                        }
                    })
                    .apply(requestOptions)
                    .into(iconView)

                // Listeners are set again on every refresh; the config captured as it supplies the
                // target URL and activity name at tap time.
                ClickUtils.applyGlobalDebouncing(iconView) { _ ->
                    //跳转
                    val dataBean = DataBean<Any>()
                    dataBean.dataCode = "UrlInfo"
                    dataBean.urlInfo = it.targetUrl
                    ReportUtils.jump(
                        dataBean,
                        ReportBuilder(AppHelper.getInstance().getPageName()).setName(it.activeName).setTag(tag).setPosition("活动位"),
                        null
                    )
                    reportOption("右下角活动位-点击图片")
                }

                ClickUtils.applyGlobalDebouncing(closeView) {
                    //点击关闭
                    ActivePosConfigManager.clear()
                    // clearAnimation only clears a View animation; the AnimatorSet translation is
                    // separate and is stopped through cancelAnimation.
                    clearAnimation()
                    visibility = GONE
                    reportOption("右下角活动位-点击关闭按钮")
                }
            }
        }
    }

    private fun getActivePosByFilter(): IndexRightBottomActivityConfig? {
        return activePosConfig
    }

    /**
     * Sends nothing when there is no config; otherwise it reports the activity name and the given
     * operation label under one custom event.
     */
    fun reportOption(
        option: String
    ) {
        val activityPos = getActivePosByFilter()
        if (activityPos != null) {
            //上报
            val map = HashMap<String, String>()
            map["Name"] = activityPos.activeName
            map["Operation"] = option
            SharjahAssistHelper.customReport("好看页点击", map)
        }
    }

    /**
     * Stops a running translation; a delayed one still waiting in animJob is not cancelled here.
     */
    fun cancelAnimation() {
        animatorSet.cancel()
    }
}
