/*
 * Shows an education topic page as a paged grid, driven by a view model whose page state this
 * activity collects. The page id and title come from the intent. On first open, a transition
 * screen runs and data is requested only after it collapses. Each state then switches between
 * loading, empty, error and content views, or updates the adapter's footer state for later pages.
 * Three fields are shared across methods: transitionView is non-null until the transition is
 * cleared, isFirstLoad suppresses the first loading view, and compactLayout is decided after the
 * list is measured and controls stamp visibility. Exposures of visible items are buffered while
 * scrolling and reported on pause.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.databinding.MainEducationTopicAcitivityBinding
import com.ralbetec.jalnoren.android.main.ui.subject.education.mvi.EducationTopicModelIntent
import com.ralbetec.jalnoren.android.main.ui.subject.education.mvi.EducationTopicViewModel
import com.ralbetec.jalnoren.android.main.ui.subject.education.proxy.EducationTopicPagingStateBean
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.itfs.IPackageDownloadSuccessWidgetCallback
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadSuccessUIHolder
import com.ralbetec.jalnoren.base.pe.adapter.EducationTopicAdapter
import com.ralbetec.jalnoren.base.pe.itemdecoration.EducationTopicItemDecoration
import com.ralbetec.jalnoren.base.transition.ActivityTransitionUtil
import com.ralbetec.jalnoren.base.utils.ColorSetUtils
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeEventArgs
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeReporter
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionListenerAdapter
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionView
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

@Route(path = "/main/subjecteducation")
@Analyse
class EducationTopicActivity : BaseAppActivity<MainEducationTopicAcitivityBinding>(),
    IPackageDownloadSuccessWidgetCallback {

    /** 当前是否为小屏（小屏下不显示印章） */
    private var compactLayout = false

    /**
     * Set by loadData on the first load and cleared by clearTransition, showContentView or
     * showErrorView, so a non-null value means the entry transition is still on screen.
     */
    private var transitionView: AppActTransitionView? = null
    override fun getPageName(): String {
        return "教育专题页"
    }

    private val viewModel by viewModels<EducationTopicViewModel>()
    /**
     * Buffer filled by checkModuleExposed and emptied by flushExposure, so each batch is reported
     * once per pause.
     */
    private val moduleExposeList by lazy { arrayListOf<ExposeEventArgs>() }

    /** 是否是第一次加载页面，第一次加载时不显示loading */
    private var isFirstLoad = true

    /** 专题名称 */
    private var title = ""

    private val packageGameDownloadSuccessUIHolder by lazy {
        PackageGameDownloadSuccessUIHolder.createInstance()
    }
    private val requestOptions by lazy {
        RequestOptions()
            .placeholder(R.drawable.common_place_holder_education_stamp) // 设置占位图
            .error(R.drawable.common_place_holder_education_stamp)       // 设置加载失败图
            .format(DecodeFormat.PREFER_RGB_565)                // 减少内存占用
            .encodeFormat(Bitmap.CompressFormat.WEBP)           // 指定输出 WebP 格式
    }
    private val backIconRequestOptions by lazy {
        RequestOptions()
            .placeholder(R.drawable.common_icon_back) // 设置占位图
            .error(R.drawable.common_icon_back)       // 设置加载失败图
            .format(DecodeFormat.PREFER_RGB_565)                // 减少内存占用
            .encodeFormat(Bitmap.CompressFormat.WEBP)           // 指定输出 WebP 格式
    }
    /**
     * Built on first access, so pageTitle keeps whatever title held at that moment. The adapter is
     * first touched inside the posted layout check, which runs after readIntentExtras has set
     * title. Both the error footer and the trailing lambda given to copy send the same LoadData
     * intent.
     */
    private val topicAdapter by lazy {
        EducationTopicAdapter(
            pageName = getPageName(),
            pageTitle = title,
            pagingStateConfig = BasicDiffAdapter.GlobalConfig.pagingStateConfig?.copy(
                errorVhProxy = EducationTopicPagingStateBean(VhProxyPagingState.Error()) {
                    // Tapping the error footer retries by asking the view model to load again.
                    viewModel.sendIntent(EducationTopicModelIntent.LoadData)
                },
                loadingVhProxy = EducationTopicPagingStateBean(VhProxyPagingState.Loading),
                successVhProxy = EducationTopicPagingStateBean(VhProxyPagingState.Success),
                endVhProxy = EducationTopicPagingStateBean(VhProxyPagingState.End)
            ) {
                viewModel.sendIntent(EducationTopicModelIntent.LoadData)
            }
        )
    }

    /**
     * The size check is only posted here, so the intent extras are read before the adapter is
     * created and attached.
     */
    override fun bindViewEvent() {
        super.bindViewEvent()
        scheduleAdjustPageSize()
        readIntentExtras()
        packageGameDownloadSuccessUIHolder.show(getPageName(), this)
    }

    private fun readIntentExtras() {
        intent?.apply {
            // Missing extras become empty strings rather than null; the title is also stored in
            // PathHelper.path.
            viewModel.pageId = getStringExtra("page_id") ?: ""
            title = getStringExtra("title") ?: ""
            PathHelper.path = title
        }
    }

    /** 等待布局完成后再根据列表宽度判断大小屏 */
    private fun scheduleAdjustPageSize() {
        val binding = requireBinding()
        // Posting defers the check until the list has been laid out, since its width is still 0
        // before that.
        binding.rv.post {
            adjustPageSizeAdaptScreen(binding)
        }
    }

    private fun adjustPageSizeAdaptScreen(binding: MainEducationTopicAcitivityBinding) {
        L.log(
            "EducationTopicActivity",
            "adjustPageSizeAdaptScreen 实际 = ${binding.rv.width} 预期= ${UIUtils.getDimenPixel(R.dimen.common_education_rv_width)}"
        )
        // Compact when the list plus 36dp is narrower than the expected width. For example, a
        // width of 900px with 36dp = 72px against an expected 1000px gives 972 < 1000, so it is
        // compact, the stamp is hidden and the right item margin becomes 16 instead of 8.
        compactLayout = binding.rv.width + 36.dpToPxFloat() <
                UIUtils.getDimenPixel(R.dimen.common_education_rv_width)
        val rightMargin = if (compactLayout) {
            binding.groupStamp.isVisible = false
            16f
        } else {
            8f
        }
        val rv = requireBinding().rv
        rv.setItemViewCacheSize(4)
        // A 60-span grid lets item span sizes of 30, 20, 15, 12 or 10 form 2 to 6 equal columns;
        // the direction follows the app language rather than the view's own layout direction.
        rv.layoutManager = object : GridLayoutManager(rv.context, 60) {
            override fun isLayoutRTL(): Boolean {
                return AppLanguageUtil.isRtlLayout()
            }
        }
        // No item animator, so submitList updates appear without change animations.
        rv.itemAnimator = null
        rv.addItemDecoration(
            EducationTopicItemDecoration(
                0f,
                rightMargin,
                20f,
                10f
            )
        )
        rv.adapter = topicAdapter
    }

    /** 头部数据加载成功后适配页面（标题、背景颜色、印章、返回图标） */
    fun applyHeader() {
        // Nothing is applied until the view model has a header.
        val header = viewModel.header ?: return
        requireBinding().apply {
            tvTitle.setFixHeightText(title)
            // An unparsable or missing color falls back to white, and the background falls back to
            // the page color resource.
            tvTitle.setTextColor(
                ColorSetUtils.parseColorOrDefault(
                    header.titleColor,
                    Color.WHITE
                )
            )
            root.setBackgroundColor(
                ColorSetUtils.parseColorOrDefault(
                    header.bottomBackcolor,
                    ContextCompat.getColor(this@EducationTopicActivity, R.color.education_page_bg_color)
                )
            )
            // Image loads are skipped once the activity is no longer alive, because Glide cannot
            // start a request for a destroyed activity.
            if (ActivityUtils.isActivityAlive(this@EducationTopicActivity)) {
                // The back icon is replaced only when a URL is given; otherwise the layout's icon
                // stays. The stamp image is always requested.
                if (!header.backImgUrl.isNullOrEmpty()) {
                    Glide.with(this@EducationTopicActivity)
                        .load(header.backImgUrl)
                        .apply(backIconRequestOptions)
                        .into(ivBack)
                }
                Glide.with(this@EducationTopicActivity)
                    .load(header.topBgImgUrl)
                    .apply(requestOptions)
                    .into(ivStamp)
            }
        }
    }

    override fun initEvents() {
        super.initEvents()
        requireBinding().apply {
            ivBack.setDebouncedClickListener { onBackClick(it) }
            ivStamp.setDebouncedClickListener { onStampClick(it) }
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the idle state triggers an exposure check, so positions are read once
                    // scrolling has settled.
                    lifecycleScope.launch {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            checkModuleExposed()
                        }
                    }
                }

                // Adds no behavior beyond the superclass call.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    private fun onBackClick(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        // Goes through the overridden finish, which also reports the back event.
        finish()
    }

    private fun onStampClick(view: View) {
        // Clicks before the header arrives are ignored; the position is always reported as 1.
        val header = viewModel.header ?: return
        EventReporter.educationTopic(
            pageId = header.pageId,
            areaId = header.areaId,
            pageTitle = title,
            Position = 1,
            operation = "点击顶部背景图",
            name = title
        )
    }

    /** 根据页面状态显示加载、内容、空页面或错误页面，并清理过渡动画 */
    override suspend fun observeState(scope: CoroutineScope) {
        scope.launch {
            viewModel.state.collect { pageState ->
                if (!ActivityUtils.isActivityAlive(this@EducationTopicActivity)) {
                    return@collect
                }
                when (pageState) {
                    is PageState.Loading -> {
                        L.log(
                            "EducationTopicViewModel",
                            "onLoading >pageIndex = ${viewModel.pageIndex}"
                        )
                        // pageIndex 0 means the first page, which gets the full-screen loading
                        // view. Later pages keep the current items and show a loading footer
                        // instead.
                        if (viewModel.pageIndex == 0) {
                            showLoadingView()
                        } else {
                            topicAdapter.submitList(
                                viewModel.items,
                                VhProxyPagingState.Loading
                            )
                        }
                    }

                    is PageState.Empty -> {
                        L.log("EducationTopicViewModel", "onEmpty >pageIndex = ${viewModel.pageIndex}")
                        // An empty first page shows the empty view; an empty later page marks the
                        // list as ended with the End footer.
                        if (viewModel.pageIndex == 0) {
                            clearTransition {
                                showEmptyView(0)
                            }
                        } else {
                            topicAdapter.submitList(
                                viewModel.items,
                                VhProxyPagingState.End
                            )
                        }
                    }

                    is PageState.Success<*> -> {
                        L.log(
                            "EducationTopicViewModel",
                            "onSuccess >pageIndex = ${viewModel.pageIndex}"
                        )
                        // The header is reapplied on every success, before the transition is
                        // cleared and the list is shown.
                        applyHeader()
                        clearTransition {
                            showContentView()
                            topicAdapter.submitList(
                                viewModel.items,
                                VhProxyPagingState.Success
                            )
                            // The 300 ms delay gives the list time to lay out the new items before
                            // visible positions are read.
                            lifecycleScope.launch(Dispatchers.Main) {
                                delay(300)
                                checkModuleExposed()
                            }
                        }
                    }

                    is PageState.Error -> {
                        val msg = pageState.message
                        L.log(
                            "EducationTopicViewModel",
                            "onError >pageIndex = ${viewModel.pageIndex}"
                        )
                        if (viewModel.pageIndex == 0) {
                            clearTransition {
                                showErrorView()
                            }
                        } else {
                            // A toast is shown only when offline; the footer always shows the
                            // error, with an empty message when none was given.
                            if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
                                ToastUtil.showShortToast(
                                    BBModuleManager.getContext(),
                                    BBModuleManager.getContext().getString(R.string.common_no_net)
                                )
                            }
                            topicAdapter.submitList(
                                viewModel.items,
                                VhProxyPagingState.Error(msg ?: "")
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun loadData() {
        // On first load the request waits for the transition to collapse plus another 1000 ms.
        // Later loads, such as retries from the error view, request at once.
        if (isFirstLoad) {
            // 第一次加载时等待过渡动画收起后再加载
            transitionView = ActivityTransitionUtil.openSubjectDetailTransition(
                this@EducationTopicActivity,
                object : AppActTransitionListenerAdapter() {
                    override fun onScreenCollapse() {
                        lifecycleScope.launch {
                            delay(1000)
                            viewModel.sendIntent(EducationTopicModelIntent.LoadData)
                        }
                    }
                })
        } else {
            viewModel.sendIntent(EducationTopicModelIntent.LoadData)
        }
    }

    override fun onPause() {
        super.onPause()
        // Reports and clears buffered exposures each time the page leaves the foreground.
        flushExposure()
    }

    private fun flushExposure() {
        ExposeReporter.reportExposures(moduleExposeList)
        moduleExposeList.clear()
    }

    /** 模块曝光检测 */
    fun checkModuleExposed() {
        val rv = requireBinding().rv
        val lm = rv.layoutManager as? GridLayoutManager ?: return
        // Positions are clamped to at least 0, so an empty list yields the range 0..0, which the
        // size check below skips. For example, visible positions 3..8 with 6 items collect
        // positions 3 to 5.
        val first = max(0, lm.findFirstVisibleItemPosition())
        val final = max(0, lm.findLastVisibleItemPosition())
        if (final < 0) {
            return
        }
        L.print("模块曝光", "i=${first}_$final")
        for (i in first..final) {
            if (i >= viewModel.items.size) {
                continue
            }
            val item = viewModel.items.getOrNull(i) ?: continue
            // Adds the item's exposure to moduleExposeList; it is reported later by flushExposure.
            ExposeReporter.collectExposure(item, getPageName(), moduleExposeList)
        }
    }

    override fun showContentView() {
        requireBinding().root.alpha = 1f
        // If the transition is still present, only the coin is hidden and the field is cleared.
        // The let block yields Unit, so the base content view is shown only when there was no
        // transition.
        transitionView?.let {
            it.hideCoinAnimated()
            transitionView = null
        } ?: super.showContentView()
        requireBinding().apply {
            // The stamp appears only on non-compact layouts, matching the decision made after
            // layout.
            groupStamp.isVisible = !compactLayout
            rv.isVisible = true
        }
    }

    override fun showEmptyView(resId: Int) {
        super.showEmptyView(resId)
        // Also hands the common state view to ModuleBaseDiffHelper with the fixed arguments shown,
        // on top of the base empty view.
        ModuleBaseDiffHelper.getInstance().showStateWithRetry(
            getCommonState(),
            "",
            false,
            3
        )
    }

    /**
     * Routes through loadData, so after the first load a retry sends LoadData directly without a
     * transition.
     */
    private fun reloadData() {
        loadData()
    }

    /**
     * Restores full opacity and starts hiding the coin before running the callback synchronously,
     * so the shown view is never covered by the transition.
     */
    fun clearTransition(callback: (() -> Unit)?) {
        requireBinding().root.alpha = 1f
        transitionView?.hideCoinAnimated()
        transitionView = null
        callback?.invoke()
    }

    override fun showErrorView() {
        requireBinding().root.alpha = 1f
        transitionView?.hideCoinAnimated()
        transitionView = null
        requireBinding().apply {
            groupStamp.isVisible = false
            rv.isVisible = false
        }
        // The retry action of the shared error state calls reloadData.
        ModuleBaseDiffHelper.getInstance().loadDataWithKey(
            getCommonState(),
            "",
            "教育专题页"
        ) { reloadData() }
    }

    override fun getViewBinding(): MainEducationTopicAcitivityBinding {
        return MainEducationTopicAcitivityBinding.inflate(layoutInflater)
    }

    /**
     * 第一次加载时不显示loading，
     * 之后每次重新加载都显示loading加载动画
     */
    override fun showLoadingView() {
        // The first call only clears the flag, since the entry transition already covers the
        // screen. Every later first-page load shows the base loading view and hides the stamp and
        // the list.
        if (isFirstLoad) {
            isFirstLoad = false
        } else {
            super.showLoadingView()
            requireBinding().apply {
                groupStamp.isVisible = false
                rv.isVisible = false
            }
        }
    }

    override fun setLoadingLayoutId(): Int {
        return R.id.load_sir_parent
    }

    /**
     * Every finish call, including from the back icon, reports a back event with the page id and
     * title.
     */
    override fun finish() {
        super.finish()
        EventReporter.educationTopic(
            pageId = viewModel.pageId,
            pageTitle = title,
            operation = "点击返回"
        )
    }

    /**
     * True until the entry transition has been cleared by one of the view-switching methods.
     */
    override fun isTransitionAnimating(): Boolean {
        return transitionView != null
    }

    /**
     * Reports whether the download-success widget shown in bindViewEvent is currently visible.
     */
    override fun isPackageGameSuccessWidgetShowing(): Boolean {
        if (packageGameDownloadSuccessUIHolder.isWidgetShowing()) {
            return true
        }
        return false
    }
}
