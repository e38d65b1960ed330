/*
 * Shows a panel with up to three entry tiles, a title, a background image and two close controls.
 * Tiles animate in when show is called and are hidden at once by hideAll. bindData caches a
 * NestBean and fills the tiles by list index, and the EventBus handlers rebind from that cached
 * bean. The appearing flag ties visibility to exposure tracking: exposures are collected while the
 * panel is shown, then sent and cleared on hide or on the host's ON_PAUSE. Guide state is stored
 * per page in preferences, as a key built from the bound items.
 */
package com.ralbetec.jalnoren.base.widget.secondfloor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.MainSecondFloorUiWidgetBinding
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.itfs.IAnimationListenerAdapter
import com.ralbetec.jalnoren.base.itfs.IPackageDownloadSuccessWidgetCallback
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.base.pe.proxy.BusinessProxy
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.BusinessBeanReportFactory
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReportAssist
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeEventArgs
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.widget.banner.BannerItemView
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Observes the lifecycle only when the context is a LifecycleOwner, and registers with EventBus
 * during construction, so events can arrive before bindData or show is called.
 */
class MainSecondFloorUIWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), LifecycleEventObserver {


    /**
     * Notified before the panel hides from either close control; when it is null, the panel still
     * hides and reports the click.
     */
    var callback: IMainSecondFloorCallback? = null

    /**
     * Set by show and cleared by hideAll; reportExposure and flushExposure return early while it
     * is false.
     */
    private var appearing = false                       // 控件是否处于显示状态

    /**
     * Used for the click sound, exposure and click reports, and as part of the guide preference
     * key; an empty value makes shouldShowGuide return false.
     */
    var page: String = "推荐页"      // 埋点的页面

    /**
     * appearDuration drives the tile and spacer animators, while hideDuration is the slide-in time
     * of the bottom close button.
     */
    private val appearDuration = 650L
    private val hideDuration = 200L

    private val startTranslationY = 800F

    /**
     * Last non-null bean passed to bindData; the event handlers rebind from it, and the download
     * handler reads items 0 to 2 from it.
     */
    private var nestBean: NestBean? = null                  // 缓存数据和配置

    /**
     * Built on first use, so each bindData call loads the background with the same placeholder and
     * error drawable.
     */
    private val bgRequestOptionsHolder: RequestOptions by lazy {
        RequestOptions()
            .placeholder(R.drawable.common_second_floor_bg)
            .error(R.drawable.common_second_floor_bg)
    }

    private var binding: MainSecondFloorUiWidgetBinding? = null

    init {
        // 注册生命周期
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        // 初始化界面
        val mBinding = MainSecondFloorUiWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        // The title gets a debounced listener that does nothing; the two close controls differ
        // only in the click operation name they report.
        mBinding.tv.setDebouncedClickListener { onIgnoredClick(it) }
        mBinding.ivClose.setDebouncedClickListener { onBackClick(it) }
        mBinding.tvCloseBot.setDebouncedClickListener { onReturnToPageClick(it) }
        binding = mBinding

        // 注册消息订阅
        EventBus.getDefault().register(this)
    }

    /**
     * 忽略点击：标题点击不做处理
     */
    private fun onIgnoredClick(view: View) {
    }

    // 回到页面
    private fun onReturnToPageClick(view: View) {
        callback?.onSecondFloorAction()
        hideAll()
        reportClick("负一屏-点击回到页面")
    }

    private fun onBackClick(view: View) {
        callback?.onSecondFloorAction()
        hideAll()
        reportClick("负一屏点击返回")
    }

    /**
     * 点击事件
     */
    private fun onBannerItemClick(info: BusinessBean, view: View) {
        info.playSound(context, view, page)
        reportPageClick(info, page)
    }


    /**
     * 开始入场动画：先显示底部按钮，再显示三个入口
     */
    fun show(function: (() -> Unit)?) {
        // Set before the animation starts, so reportExposure below can collect at once; the tiles
        // appear only after the button's slide-in ends.
        appearing = true
        binding?.tvCloseBot?.startAnimation(
            AnimationUtil.slideIn(80, hideDuration, object : IAnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation?) {
                    // Chains into the tile animation and passes on the caller's function, which
                    // therefore runs only after every tile has finished.
                    appearDataUI(function)
                }

                override fun onAnimationStart(animation: Animation?) {
                    binding?.tvCloseBot?.visibility = VISIBLE
                }
            })
        )

        reportExposure()
    }

    /**
     * 三个入口的入场动画
     */
    private fun appearDataUI(function: (() -> Unit)?) {
        // When binding is null, nothing animates and the function is never invoked.
        binding?.run {
            val set = AnimatorSet()
            val space1 = spaceStart
            val space2 = spaceEnd

            // 左右的占位
            val objectAnim1 = ObjectAnimator.ofPropertyValuesHolder(space1).apply { duration = appearDuration }
            val objectAnim2 = ObjectAnimator.ofPropertyValuesHolder(space2).apply { duration = appearDuration }
            // Spacer widths go from 0 past 110 percent of 16dp and back to 16dp; at 3 px per dp,
            // that is 0, then 52.8, then 48 px.
            val targetSpace = 16F.floatDpToPx()
            val animSpace = ValueAnimator.ofFloat(0F, (targetSpace * 1.1F), targetSpace.toFloat()).apply {
                addUpdateListener { updateSpaceWidths(this@run, it) }
                duration = appearDuration
            }

            // 三个图标
            val holderDown = PropertyValuesHolder.ofFloat(TRANSLATION_Y, startTranslationY, -80F, 0F)
            // Start delays are 50 ms here, 0 ms for the middle tile and 60 ms for the end tile,
            // each lasting 650 ms, so the set ends after about 710 ms.
            val objectAnimStart = ObjectAnimator.ofPropertyValuesHolder(ivStart, holderDown).apply {
                startDelay = 50L
                duration = appearDuration
                // Each tile becomes visible only when its own animator starts, after its delay.
                addListener(onStart = {
                    ivStart.visibility = VISIBLE
                })
            }
            val objectAnimMid = ObjectAnimator.ofPropertyValuesHolder(ivMid, holderDown).apply {
                startDelay = 0L
                duration = appearDuration
                addListener(onStart = {
                    ivMid.visibility = VISIBLE
                })
            }

            val objectAnimEnd = ObjectAnimator.ofPropertyValuesHolder(ivEnd, holderDown).apply {
                startDelay = 60L
                duration = appearDuration
                addListener(onStart = {
                    ivEnd.visibility = VISIBLE
                })

            }

            set.playTogether(
                objectAnimStart,
                objectAnimMid,
                objectAnimEnd,
                animSpace,
            )
            set.addListener(onEnd = {
                function?.invoke()
            })
            // The set's interpolator is applied to all of its child animators.
            set.interpolator = AccelerateDecelerateInterpolator()
            set.start()
        }
    }

    // 更新空格宽度
    private fun updateSpaceWidths(views: MainSecondFloorUiWidgetBinding, animator: ValueAnimator) {
        views.apply {
            // Both spacers get the same rounded width on each frame; reassigning layoutParams
            // triggers a new layout, so the tiles shift as the spacers grow.
            var lp = spaceStart.layoutParams as ViewGroup.LayoutParams
            lp.width = (animator.animatedValue as Float).roundToInt()
            spaceStart.layoutParams = lp

            lp = spaceEnd.layoutParams as ViewGroup.LayoutParams
            lp.width = (animator.animatedValue as Float).roundToInt()
            spaceEnd.layoutParams = lp
        }
    }

    /**
     * 绑定数据，数据是固定的3个，可以写死绑定
     */
    fun bindData(nestBean: NestBean?) {
        // A null bean leaves the cache and the views unchanged, so event-driven rebinds do nothing
        // before the first real bind.
        if (nestBean == null) return
        this.nestBean = nestBean
        val config = nestBean.areaConfig.styleFieldData
        // 背景
        if (config != null) {
            UIUtils.loadImage(binding?.bg, config.bgImg, bgRequestOptionsHolder)
            // The title is replaced only by a non-empty pageTitle; otherwise the current text
            // stays.
            val s = config.pageTitle
            if (!s.isNullOrEmpty()) {
                binding?.tv?.text = s
            }
        }

        // 3个入口
        if (binding != null) {
            // Items past index 2 get no view and are skipped; with fewer than three items, the
            // unused tiles keep their earlier data and listener.
            for ((index, item) in nestBean.dataList.withIndex()) {
                getBannerItemView(index)?.apply {
                    bindData(item)
                    setDebouncedClickListener {
                        onBannerItemClick(item, it)
                    }
                }
            }
        }
    }

    /**
     * Maps positions 0, 1 and 2 to the start, middle and end tiles; any other index returns null.
     */
    private fun getBannerItemView(index: Int): BannerItemView? {
        var bannerItemView: BannerItemView? = null
        when (index) {
            0 -> {
                bannerItemView = binding?.ivStart
            }

            1 -> {
                bannerItemView = binding?.ivMid
            }

            2 -> {
                bannerItemView = binding?.ivEnd
            }
        }
        return bannerItemView
    }

    // 关闭UI显示
    fun hideAll() {
        // Flushes before clearing appearing, because flushExposure returns early once appearing is
        // false.
        flushExposure()
        this.appearing = false
        // Tiles and the bottom button are set GONE without animation; the background and title are
        // left as they are.
        binding?.apply {
            ivStart.visibility = GONE
            ivMid.visibility = GONE
            ivEnd.visibility = GONE
            tvCloseBot.visibility = GONE
        }
    }

    /**
     * 接收下载事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: GameDownloadEvent?) {
        if (event != null) {
            val downloadBean: PackageDownloadBean = event.bean
            binding?.apply {
                // Each tile checks its own item at the same index against the download bean; a
                // missing item is passed as null.
                ivStart.bindIfMatch(nestBean?.dataList?.getOrNull(0), downloadBean)
                ivMid.bindIfMatch(nestBean?.dataList?.getOrNull(1), downloadBean)
                ivEnd.bindIfMatch(nestBean?.dataList?.getOrNull(2), downloadBean)
            }
        }
    }

    /**
     * 监听登陆和登陆态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        // The login, subscription, tag-update and login-state handlers all rebind the whole cached
        // bean, which rebuilds the tiles and their listeners.
        bindData(nestBean)
    }

    /**
     * Google订阅状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        bindData(nestBean)
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        bindData(nestBean)
    }

    /**
     * 标签更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageDataTagUpdateEvent(event: PackageDataTagUpdateEvent?) {
        bindData(nestBean)
    }


    /**
     * 绑定生命周期，做曝光上报，和页面切换退出
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Pausing sends the pending exposures, and resuming while the panel is shown collects them
        // again, so each return to the page yields a new batch.
        when {
            event == Lifecycle.Event.ON_PAUSE -> {
                flushExposure()
            }

            event == Lifecycle.Event.ON_RESUME -> {
                // 页面切换回来
                if (appearing) {
                    reportExposure()
                }
            }

            event == Lifecycle.Event.ON_DESTROY -> {
                // 移除
                source.lifecycle.removeObserver(this)
            }
        }
    }

    // 子View移除时，移除订阅
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // Removing any child unregisters the widget from EventBus, and nothing shown here
        // registers it again.
        unregisterEventBus()
    }


    /**
     * 提示：只显示一次
     */
    private val guideShown = AtomicBoolean(false)

    /**
     * 引导：只展示一次
     */
    fun shouldShowGuide(): Boolean {
        if (guideShown.get() || nestBean == null) return false
        if (page.isEmpty()) return false
        // 下载成功弹窗显示时，不展示
        val curShowWidget = context as? IPackageDownloadSuccessWidgetCallback
        val isPackageGameSuccessWidgetShowing = curShowWidget?.isPackageGameSuccessWidgetShowing() ?: false
        if (isPackageGameSuccessWidgetShowing) {
            return false
        }

        // Joins each item's business key with a trailing underscore; keys a and b give a_b_, the
        // same string that saveGuideState stores.
        val shortValue = StringBuilder()
        nestBean?.dataList?.forEach {
            shortValue.append(it.getBusinessKey()).append("_")
        }

        // 读取
        val oldValue = SpUtil.getInstance("GuideSP").getString(getGuideKey(), "")
        // A missing or different stored key means the items changed, so the guide is shown; only a
        // match sets guideShown.
        if (oldValue.isNullOrEmpty()) {
            return true
        }
        // 内容不同则展示
        if (oldValue != shortValue.toString()) {
            return true
        }
        guideShown.set(true)
        return false
    }

    private fun getGuideKey(): String {
        return """second_floor_guide_$page"""
    }

    /**
     * 保存：保存内容用于比较
     */
    fun saveGuideState() {
        guideShown.set(true)
        val strValue = StringBuilder()
        nestBean?.dataList?.forEach {
            strValue.append(it.getBusinessKey()).append("_")
        }

        // Once stored, shouldShowGuide returns false for this page until the bound items change.
        SpUtil.getInstance("GuideSP").putString(getGuideKey(), strValue.toString())
    }


    /**
     * 移除
     */
    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /* -------------------------------------其余功能：曝光和点击---------------------------------------------------- */

    private val moduleExposeListHolder: ArrayList<ExposeEventArgs> by lazy {
        arrayListOf<ExposeEventArgs>()
    }

    // 展示后，更新曝光
    private fun reportExposure() {
        if (!appearing) return
        nestBean?.dataList?.forEach {
            // Collects every item in dataList, not only the three that have tiles.
            ExposeReporter.collectExposure(it, page, moduleExposeListHolder)
        }
    }

    // 刷新曝光
    private fun flushExposure() {
        if (!appearing) return
        // Clearing after the report keeps the same entries from being sent again on a later hide
        // or pause.
        ExposeReporter.reportExposures(moduleExposeListHolder)
        // 防止多次提交
        moduleExposeListHolder.clear()
    }


    private fun reportPageClick(info: BusinessBean, pageName: String) {
        // Nothing is reported when the page has no mapped event name.
        val pageId = BusinessProxy.mapPageToEventName(pageName) ?: return
        val sectionRowName = SharjahUtils.getSectionTypeName(info.areaConfig.type)
        // The area is formatted as sectionName-areaName, or is empty when the section name is null
        // or empty.
        val area = if (sectionRowName.isNullOrEmpty()) {
            ""
        } else {
            "${sectionRowName}-${info.areaConfig.areaName}"
        }

        val operation = EventReportAssist.getOperationName(info)

        // 点击上报
        EventReporter.pageEnginePageClick(
            pageId, area,
            info.areaConfig.areaId,
            info.position, operation, info.title,
            BusinessBeanReportFactory.createReport(info).toReportParams()
        )
    }

    /**
     * Reports a bare operation name with no item details; both close controls use it.
     */
    fun reportClick(operation: String) {
        val pageId = BusinessProxy.mapPageToEventName(page) ?: return
        EventReporter.pageEnginePageClick(pageId, operation = operation)
    }
}
