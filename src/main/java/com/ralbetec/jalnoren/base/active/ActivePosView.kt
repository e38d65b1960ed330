/*
 * A FrameLayout that shows an activity icon, loaded by Glide from the config that ActivePosHelper
 * returns, and stays hidden until the image has loaded. show() sets up the image load, the click
 * jump and the close button. mCanShow records whether a loaded, unclosed icon exists, and
 * currentTabPos uses it to restore visibility. onTabChanged slides the view sideways through
 * coroutine-started animations, and detaching the view cancels any pending animation job.
 */
package com.ralbetec.jalnoren.base.active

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
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pageengine.utils.GeneralPathJumpUtil
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import com.ralbetec.jalnoren.core.service.globalconfig.indexRightBottomActivityConfig.IndexRightBottomActivityConfig
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 首页活动的气泡
 */
class ActivePosView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    //页面名
    private val mSourcePageName = "ActivePosView"

    //动画
    private val mAnimatorSet: AnimatorSet = AnimatorSet()

    //动画任务
    private var animJob: Job? = null

    //图标已加载且未关闭
    private var mCanShow = false

    //动画协程作用域
    private val scope: CoroutineScope by lazy {
        // The Main dispatcher lets animations that start after a delay still run on the UI thread.
        CoroutineScope(Dispatchers.Main)
    }

    override fun onDetachedFromWindow() {
        // Cancelling the job stops a delayed animation from starting after the view has left the
        // window.
        animJob?.cancel()
        super.onDetachedFromWindow()
    }

    //当前选中的tab
    var currentTabPos = 0
        set(value) {
            // Any tab other than 0 hides the view. Returning to tab 0 shows it again only when
            // mCanShow is set, so an icon that failed to load or was closed stays hidden.
            if (value != 0) {
                this@ActivePosView.visibility = GONE
            } else if (mCanShow) {
                this@ActivePosView.visibility = VISIBLE
            }
            field = value
        }

    //偏移
    private val mTranslateDistance by lazy {
        // The distance is the icon width plus 10 px. For example, a 60 px width gives 70, which
        // becomes -70 in right-to-left layouts so that the slide direction flips.
        val distance = UIUtils.getDimenPixel(R.dimen.common_active_view_width).toFloat() + 10
        if (AppLanguageUtil.isRtlLayout()) {
            -distance
        } else {
            distance
        }
    }

    //缓存
    private val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)


    /**
     * The config is read once per view on first use. It is null when the icon was closed today or
     * when no config exists.
     */
    private val activePosByFilter: IndexRightBottomActivityConfig? by lazy {
        ActivePosHelper.getActivePosConfig()
    }

    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.recommend_active_pos_view, this)

    private val activeImage: ImageView = rootView.findViewById(R.id.iv_active_pos)
    private val mImageClose: View = rootView.findViewById(R.id.iv_active_pos_close)

    /**
     * 底部左滑动画
     * 前面有动画任务在执行的话
     * 会去cancel job
     */
    private fun animateTranslate(initDelay: Long, duration: Int, distance: Float) {
        // Cancelling the previous job drops any pending delayed move, so only the latest tab
        // change takes effect.
        animJob?.cancel()
        animJob = scope.launch(Dispatchers.Main) {

            if (initDelay != 0L) {
                delay(initDelay)
            }
            // Stops a running animator set before it is reused for the new translation.
            mAnimatorSet.cancel()
            AnimationUtil.animateTranslation(
                this@ActivePosView,
                mAnimatorSet,
                duration,
                distance,
                "translationX"
            )
        }
    }

    /**
     * 埋点
     * @param operate 操作
     */
    private fun reportEvent(operate: String) {
        // Nothing is reported without a config. The event carries the config's activeName and the
        // given operation.
        activePosByFilter?.let {
            val customAttrConfig: MutableMap<String, String> = HashMap()
            customAttrConfig["Name"] = it.activeName
            customAttrConfig["Operation"] = operate
            SharjahAssistHelper.customReport("推荐导航栏点击", customAttrConfig)
        }
    }


    /**
     * 切换tab的回调
     * 0 移回显示, 1 移出
     */
    fun onTabChanged(selectedPosition: Int) {
        // Only a visible view is animated, so an icon that is hidden or not yet loaded is never
        // slid.
        if (visibility != VISIBLE) {
            return
        }
        when (selectedPosition) {
            0 -> {
                // Tab 0 slides the view back to 0 over 500 ms after a one-second wait. Tab 1
                // slides it out by mTranslateDistance over 300 ms. Other positions do nothing.
                animateTranslate(1000, 500, 0f)
            }
            1 -> {
                animateTranslate(0, 300, mTranslateDistance)
            }
        }
    }


    /**
     * 展示
     */
    fun show() {
        // mCanShow stays reset until Glide reports success, so a tab switch cannot reveal an icon
        // that has not loaded.
        mCanShow = false
        if (activePosByFilter == null || !ActivityUtils.isActivityAlive(context)
        ) {
            visibility = GONE
            return
        }
        activePosByFilter?.apply {
            // The view stays hidden while loading, and onResourceReady is the only place that
            // makes it visible.
            visibility = GONE
            val requestListener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    visibility = GONE
                    // Returning false lets Glide carry on with its normal handling of the result.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    mCanShow = true
                    visibility = VISIBLE
                    activeImage.visibility = VISIBLE
                    // An isShowClose of 1 shows the close button, and any other value hides it.
                    mImageClose.visibility = if (isShowClose == 1) VISIBLE else GONE
                    return false
                }
            }

            Glide.with(context)
                .load(iconUrl)
                .addListener(requestListener)
                .apply(options)
                .into(activeImage)

            activeImage.setDebouncedClickListener {
                // Builds a UrlInfo DataBean carrying targetUrl. GeneralPathJumpUtil dispatches it
                // together with analytics data tagged with this view's page name.
                val dataBean = DataBean<MainFieldDataBean>()
                dataBean.title = activeName
                dataBean.dataCode = "UrlInfo"
                dataBean.urlInfo = targetUrl
                GeneralPathJumpUtil.dispatchJump(
                    dataBean,
                    AnalyseDataBuilder(PathHelper.path)
                        .withTitle(activeName)
                        .withPageName(mSourcePageName)
                        .withKey("活动位"), null
                )
                reportEvent("右下角活动位-点击图片")
            }

            mImageClose.setDebouncedClickListener {
                // Saving the close time makes getActivePosConfig return null for the rest of the
                // day. Clearing mCanShow stops currentTabPos from showing the view again.
                ActivePosHelper.saveCloseTimeNow()
                clearAnimation()
                mCanShow = false
                visibility = GONE
                reportEvent("右下角活动位-点击关闭按钮")
            }
            // The appearance event is reported as soon as show() sets up the view, before the
            // image has finished loading.
            reportEvent("右下角活动位-出现")
        }
    }
}
