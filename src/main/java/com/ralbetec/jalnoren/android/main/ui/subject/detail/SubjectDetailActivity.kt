/*
 * Shows a subject detail page as a paged grid and reports which of its modules were seen.
 * readIntent copies the page id and title into the view model, and loadData asks it for pages. On
 * the first load, that request waits for an opening transition to collapse. observeState turns
 * each PageState into a full-page loading, empty, error or content view when pageIndex is 0.
 * Otherwise it becomes a footer state submitted to the adapter with the current items. Visible
 * items are gathered into moduleExposeList when scrolling stops, on resume and after a successful
 * load, and the list is reported and cleared on pause.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.detail

import android.graphics.Bitmap
import android.view.View
import androidx.activity.viewModels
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
import com.ralbetec.jalnoren.android.main.databinding.MainSubjectDetailActivityBinding
import com.ralbetec.jalnoren.android.main.ui.subject.detail.mvi.SubjectDetailModelIntent
import com.ralbetec.jalnoren.android.main.ui.subject.detail.mvi.SubjectDetailModelViewModel
import com.ralbetec.jalnoren.android.main.ui.subject.education.proxy.SubjectDetailPagingStateBean
import com.ralbetec.jalnoren.android.main.ui.subject.widget.SubjectDetailTopDecoration
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.itfs.IPackageDownloadSuccessWidgetCallback
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadSuccessUIHolder
import com.ralbetec.jalnoren.base.pe.adapter.SubjectDetailAdapter
import com.ralbetec.jalnoren.base.pe.itemdecoration.PageItemDecoration
import com.ralbetec.jalnoren.base.transition.ActivityTransitionUtil
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeEventArgs
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionListenerAdapter
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionView
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Analyse
@Route(path = "/main/subject")
class SubjectDetailActivity :
    BaseAppActivity<MainSubjectDetailActivityBinding>(),
    IPackageDownloadSuccessWidgetCallback {
    /**
     * Passed to the adapter, the exposure collector and the download widget holder, and returned
     * by getPageName.
     */
    private val pageName = "主题页"
    private val viewModel by viewModels<SubjectDetailModelViewModel>()

    /**
     * Filled by checkModuleExposed and emptied by flushExposeRecords, so it holds only what was
     * gathered since the last pause.
     */
    private val moduleExposeList by lazy { arrayListOf<ExposeEventArgs>() }

    override fun getViewBinding(): MainSubjectDetailActivityBinding =
        MainSubjectDetailActivityBinding.inflate(
            layoutInflater,
        )

    override fun getPageName() = pageName

    /**
     * Non-null only while the opening transition is on screen; finishTransition, showContentView
     * and showErrorView hide it and set it back to null.
     */
    private var transitionView: AppActTransitionView? = null
    /**
     * Stays true until the first showLoadingView call; loadData reads it to decide whether to open
     * the transition.
     */
    private var firstLoad: Boolean = true
    private var title: String = ""
    private val packageGameDownloadSuccessUIHolder by lazy { PackageGameDownloadSuccessUIHolder.createInstance() }
    /**
     * RGB_565 decoding drops alpha and uses two bytes per pixel; the default back icon is shown
     * while loading and on failure.
     */
    private val backIconRequestOptions: RequestOptions by lazy {
        RequestOptions()
            .placeholder(R.drawable.common_icon_back)
            .error(R.drawable.common_icon_back)
            .format(DecodeFormat.PREFER_RGB_565)
            .encodeFormat(Bitmap.CompressFormat.WEBP)
    }

    /**
     * The title is captured when this lazy adapter is first accessed, so readIntent must already
     * have run by then. Both the error footer's retry and the paging callback send LoadData. If
     * the global paging config is null, pagingStateConfig is null too.
     */
    private val subjectDetailAdapter: SubjectDetailAdapter by lazy {
        SubjectDetailAdapter(
            pageName,
            title,
            pagingStateConfig =
            BasicDiffAdapter.GlobalConfig.pagingStateConfig?.copy(
                errorVhProxy =
                SubjectDetailPagingStateBean(
                    VhProxyPagingState.Error(),
                ) { viewModel.sendAction(SubjectDetailModelIntent.LoadData) },
                loadingVhProxy = SubjectDetailPagingStateBean(VhProxyPagingState.Loading),
                successVhProxy = SubjectDetailPagingStateBean(VhProxyPagingState.Success),
                endVhProxy = SubjectDetailPagingStateBean(VhProxyPagingState.End),
                pagingDataCallback = {
                    viewModel.sendAction(SubjectDetailModelIntent.LoadData)
                },
            ),
        )
    }

    override fun initEvents() {
        super.initEvents()
        requireBinding().ivBack.setDebouncedClickListener { v ->
            onBackClick(v)
        }
        // Only the idle state matters here: each time scrolling stops, the visible modules are
        // collected again.
        requireBinding().rv.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    lifecycleScope.launch {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            checkModuleExposed()
                        }
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            },
        )
    }

    /**
     * pageIndex 0 is treated as the first page and drives full-page views. Any other value leaves
     * the page shown and changes only the list footer. States arriving after the activity is dead
     * are dropped.
     */
    protected override suspend fun observeState(scope: CoroutineScope) {
        scope.launch {
            viewModel.state.collect { state ->
                // 当Activity销毁时不在更新UI
                if (!ActivityUtils.isActivityAlive(this@SubjectDetailActivity)) return@collect
                when (state) {
                    is PageState.Loading -> {
                        L.debug("SubjectDetailModelViewModel", "onLoading >pageIndex = ${viewModel.pageIndex}")
                        // For example, loading page 0 shows the loading view, which is skipped on
                        // the first call. Loading page 2 keeps the items and shows a loading
                        // footer.
                        if (viewModel.pageIndex == 0) {
                            showLoadingView()
                        } else {
                            subjectDetailAdapter.submitList(
                                viewModel.items,
                                VhProxyPagingState.Loading,
                            )
                        }
                    }

                    is PageState.Empty -> {
                        L.debug("SubjectDetailModelViewModel", "onEmpty >pageIndex = ${viewModel.pageIndex}")
                        if (viewModel.pageIndex == 0) {
                            finishTransition {
                                showEmptyView(0)
                            }
                        } else {
                            // An empty result after the first page means there is nothing more to
                            // load, so the End footer is shown.
                            subjectDetailAdapter.submitList(viewModel.items, VhProxyPagingState.End)
                        }
                    }

                    is PageState.Success -> {
                        L.debug("SubjectDetailModelViewModel", "onSuccess >pageIndex = ${viewModel.pageIndex}")
                        // pageIndex - 1 is passed, so the icon is loaded only when pageIndex is 1
                        // here. For example, 1 gives 0 and loads, while 2 gives 1 and is skipped.
                        loadBackIcon(viewModel.pageIndex - 1)
                        // finishTransition clears transitionView before showContentView runs, so
                        // showContentView falls through to the base implementation.
                        finishTransition {
                            showContentView()
                            subjectDetailAdapter.submitList(
                                viewModel.items,
                                VhProxyPagingState.Success,
                            )
                            // Waiting 300 ms means the visible positions are read after the new
                            // list has had time to lay out.
                            lifecycleScope.launch(Dispatchers.Main) {
                                delay(300)
                                checkModuleExposed()
                            }
                        }
                    }

                    is PageState.Error -> {
                        L.debug("SubjectDetailModelViewModel", "onError >pageIndex = ${viewModel.pageIndex}")
                        if (viewModel.pageIndex == 0) {
                            finishTransition {
                                showErrorView()
                            }
                        } else {
                            // The toast appears only when the device is offline. In both cases the
                            // Error footer shows the state's message, or an empty string when it
                            // has none.
                            if (!NetworkUtils.isConnected(BBModuleManager.appCtx)) {
                                ToastUtil.showShortToast(
                                    BBModuleManager.appCtx,
                                    BBModuleManager.appCtx.getString(
                                        R.string.common_no_net,
                                    ),
                                )
                            }
                            subjectDetailAdapter.submitList(
                                viewModel.items,
                                VhProxyPagingState.Error(
                                    state.message.orEmpty(),
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    override fun loadData() {
        // On first load, data is requested only after the screen collapses plus one second. Later
        // calls, such as retries, request it at once.
        if (firstLoad) {
            transitionView =
                ActivityTransitionUtil.openSubjectDetailTransition(
                    this,
                    object : AppActTransitionListenerAdapter() {
                        override fun onScreenCollapse() {
                            lifecycleScope.launch {
                                delay(1000)
                                viewModel.sendAction(SubjectDetailModelIntent.LoadData)
                            }
                        }
                    },
                )
        } else {
            viewModel.sendAction(SubjectDetailModelIntent.LoadData)
        }
    }

    override fun bindViewEvent() {
        super.bindViewEvent()
        // readIntent must run before the adapter line below, because that is the first access to
        // the lazy adapter and fixes its title.
        readIntent()
        requireBinding().rv.apply {
            setItemViewCacheSize(4)
            // The grid has 60 spans. RTL is taken from AppLanguageUtil rather than from the view's
            // own layout direction.
            layoutManager = object : GridLayoutManager(context, 60) {
                override fun isLayoutRTL(): Boolean {
                    return AppLanguageUtil.isRtlLayout()
                }
            }
            // Without an item animator, submitList changes appear without animation.
            itemAnimator = null
            addItemDecoration(PageItemDecoration())
            addItemDecoration(SubjectDetailTopDecoration())
            adapter = subjectDetailAdapter
        }
        packageGameDownloadSuccessUIHolder.show(pageName, this)
    }

    private fun readIntent() {
        intent?.let {
            // Missing extras become empty strings. The title is also stored in the view model and
            // in PathHelper.path.
            viewModel.subjectId = it.getStringExtra("page_id").orEmpty()
            title = it.getStringExtra("title").orEmpty()
            viewModel.subjectTitle = title
            PathHelper.path = title
        }
    }

    private fun onBackClick(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        finish()
    }

    /**
     * Restores full opacity and stops the coin animation before running showUi. With a null
     * showUi, only the cleanup happens.
     */
    internal fun finishTransition(showUi: (() -> Unit)?) {
        requireBinding().root.alpha = 1.0f
        transitionView?.hideCoinAnimated()
        transitionView = null
        showUi?.invoke()
    }

    private fun loadBackIcon(pageIndex: Int) {
        // Skips loading when the activity is no longer alive or pageIndex is not 0, or when the
        // header has no back image URL.
        if (ActivityUtils.isActivityAlive(this) && pageIndex == 0) {
            viewModel.headerBean?.let {
                if (!it.backImgUrl.isNullOrEmpty()) {
                    Glide.with(this)
                        .load(it.backImgUrl)
                        .apply(backIconRequestOptions)
                        .into(requireBinding().ivBack)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        flushExposeRecords()
    }

    override fun onResume() {
        super.onResume()
        checkModuleExposed()
    }

    /**
     * If a transition is still showing, it is hidden and the base content view is not shown. The
     * base view is shown only when no transition remains.
     */
    override fun showContentView() {
        requireBinding().root.alpha = 1.0f
        val view = transitionView
        if (view != null) {
            view.hideCoinAnimated()
            transitionView = null
            return
        }
        super.showContentView()
    }

    override fun showEmptyView(type: Int) {
        // The type argument is ignored; the common state is always shown through
        // ModuleBaseDiffHelper.
        ModuleBaseDiffHelper.getInstance().showStateWithRetry(getCommonState(), "", false, 3)
    }

    override fun showLoadingView() {
        // The first call only clears firstLoad, because the transition is covering the screen.
        // Later loads therefore skip the transition and can show the loading view.
        if (firstLoad) {
            firstLoad = false
            return
        }
        super.showLoadingView()
    }

    override fun showErrorView() {
        requireBinding().root.alpha = 1.0f
        transitionView?.hideCoinAnimated()
        transitionView = null
        // Retrying calls loadData, which sends LoadData at once if firstLoad has already been
        // cleared.
        ModuleBaseDiffHelper.getInstance().loadDataWithKey(getCommonState(), "", "主题页") {
            retryLoad()
        }
    }

    override fun setLoadingLayoutId(): Int = R.id.load_sir_parent

    private fun retryLoad() = loadData()

    /**
     * Collects exposure for every item in the visible range that exists in viewModel.items. Both
     * positions are clamped to at least 0. For an empty grid, -1 and -1 become 0 and 0, and the
     * size check skips index 0, so nothing is collected.
     */
    fun checkModuleExposed() {
        with(requireBinding().rv.layoutManager) {
            this as? GridLayoutManager
        }?.run {
            var firstItemPos = findFirstVisibleItemPosition()
            var lastItemPos = findLastVisibleItemPosition()
            firstItemPos = Math.max(0, firstItemPos)
            lastItemPos = Math.max(0, lastItemPos)
            if (lastItemPos >= 0) {
                L.d("模块曝光", "i=${firstItemPos}_$lastItemPos")
                for (i in firstItemPos..lastItemPos) {
                    if (i < viewModel.items.size) viewModel.items.getOrNull(i)?.let { businessBean ->
                        ExposeReporter.collectExposure(
                            businessBean,
                            pageName,
                            moduleExposeList
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends all gathered records, then clears the list so the next visible session starts empty.
     */
    private fun flushExposeRecords() {
        ExposeReporter.reportExposures(moduleExposeList)
        moduleExposeList.clear()
    }

    /**
     * Any finish, including from the back button, reports the page title and subject id after the
     * base finish runs.
     */
    override fun finish() {
        super.finish()
        val map = HashMap<String, String>(6)
        map["PageName"] = title
        map["PageID"] = viewModel.subjectId
        map["Operation"] = "点击返回"
        SharjahUtils.reportCustomEvent(
            "专题详情页点击",
            map,
        )
    }

    override fun ignoreDownloadSuccessWidget() = super.ignoreDownloadSuccessWidget()

    override fun isPackageGameSuccessWidgetShowing() = packageGameDownloadSuccessUIHolder.isWidgetShowing()

    override fun isCurrentOfflineMode(): Boolean = super.isCurrentOfflineMode()

    /**
     * Reports true while the opening transition is still on screen.
     */
    override fun isTransitionAnimating(): Boolean = transitionView != null
}
