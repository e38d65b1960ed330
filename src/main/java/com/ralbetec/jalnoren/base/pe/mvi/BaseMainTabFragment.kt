/*
 * A base fragment for home tabs that shows business items in a 60-span grid and adds a pull-down
 * second floor above the list. Items come from the activity-scoped view model's pageState flow,
 * and the fragment turns each state into a full-page view (first page) or a footer paging state
 * (later pages). When the view model publishes a NestBean, the fragment waits 600 ms, inflates the
 * two-level header into the subclass's SmartRefreshLayout, and wires the guide header, logo and
 * guide button to open the second floor. Scroll offsets go to the host activity through
 * IHomeChildFragBehavior, and decorations pause or resume depending on whether the header is still
 * on screen. Items visible when scrolling stops are collected into moduleExposeList, which is
 * reported and cleared on pause or when the second floor opens. Subclasses supply views through
 * the open properties, and any that stay null are skipped.
 */
package com.ralbetec.jalnoren.base.pe.mvi

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.android.framework.mvi.bindLifecycle
import com.ralbetec.android.framework.mvi.observeState
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.CollectionUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.column.ColumnBean
import com.ralbetec.jalnoren.base.databinding.CommonFragmentTwoLevelHeaderBinding
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.event.SwitchEvent
import com.ralbetec.jalnoren.base.framework.component.BaseAppFragment
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.itfs.AbsSVGALoadCallback
import com.ralbetec.jalnoren.base.itfs.IHome2ChildFragBehavior
import com.ralbetec.jalnoren.base.itfs.IHomeChildFragBehavior
import com.ralbetec.jalnoren.base.pageengine.event.ToTopEvent
import com.ralbetec.jalnoren.base.pe.adapter.BusinessAdapter
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.base.pe.itemdecoration.MainTabPageDecoration
import com.ralbetec.jalnoren.base.pe.mvi.viewstate.NegativeScreenState
import com.ralbetec.jalnoren.base.skin.AppSkinApi
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeEventArgs
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.weaknet.WeakNetToastEvent
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview
import com.ralbetec.jalnoren.base.widget.meteor.MeteorBgLayout
import com.ralbetec.jalnoren.base.widget.recyclerview.TopBgLayout2CanvasDecoration
import com.ralbetec.jalnoren.base.widget.secondfloor.IMainSecondFloorCallback
import com.ralbetec.jalnoren.base.widget.secondfloor.MainSecondFloorUIWidget
import com.ralbetec.jalnoren.core.mvi.state.PageState
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil
import com.ralbetec.jalnoren.core.service.widget.MainSecondFloorLogoWidget
import com.ralbetec.jalnoren.core.service.widget.SecondFloorGuideRefreshHeader
import com.ralbetec.jalnoren.core.service.widget.ifs.AbsOnMultiPurpose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 首页 Tab 基类，构建于 twoLevel 基础之上，实现以下功能：
 * - 一屏二楼的手势
 * - 负一屏的界面展示与动画
 */
abstract class BaseMainTabFragment<V : ViewBinding> : BaseAppFragment<V>(), IHome2ChildFragBehavior {
  private val tag = "BaseMainTabFragment"
  /**
   * Starts true, so the first callbackOnScrolled call is swallowed. Only callbackOnScrolled sets
   * it back to false, so every later call goes through.
   */
  private var skipNextScroll = true
  /**
   * Activity-scoped, so every fragment in the same activity that asks for this type shares one
   * instance, including its items and page counter.
   */
  protected open val viewModel: BaseTabViewModel by activityViewModels()

  /**
   * Null until prepareSecondFloor inflates the two-level header layout. Until then, the default
   * secondFloorBg, secondFloorUiWidget, twoLevelHeader and guideRefreshHeader all resolve to null.
   * Each prepareSecondFloor call inflates a new binding and replaces the previous one.
   */
  private var binding: CommonFragmentTwoLevelHeaderBinding? = null
  /**
   * Created on first access in initViews. The reload block sends ReloadData, and the load block
   * goes through loadData, which sends LoadData.
   */
  private val topicAdapter by lazy {
    BusinessAdapter(
      pageName = getPageName(),
      pageTitle = getPageName(),
      reloadDataBlock = {
        viewModel.sendAction(BaseTabIntent.ReloadData)
      },
      loadDataBlock = {
        loadData()
      })
  }

  /** 子类可选重写的视图引用 */
  protected open val contentContainer: ViewGroup? get() = null
  protected open val meteorBgLayout: MeteorBgLayout? get() = null
  protected open val recyclerView: BaseAppRecyclerview? get() = null
  /**
   * When this stays null, prepareSecondFloor builds nothing, and isTwoLevelOpen and isRefreshing
   * always read false.
   */
  protected open val refreshLayout: SmartRefreshLayout? get() = null

  /**
   * These defaults read through binding, so subclasses that override them are independent of when
   * prepareSecondFloor runs.
   */
  protected open val secondFloorBg: View? get() = binding?.secondFloorBg
  protected open val logoWidget: MainSecondFloorLogoWidget? get() = null

  protected open val secondFloorUiWidget: MainSecondFloorUIWidget? get() = binding?.secondFloorUiWidget

  protected open val twoLevelHeader: TwoLevelHeader? get() = binding?.twoLevelHeader

  protected open val guideRefreshHeader: SecondFloorGuideRefreshHeader? get() = binding?.guideRefreshHeader

  protected open val grassImage: ImageView? get() = null
  protected open val skyImage: ImageView? get() = null
  protected open val secondGrassImage: ImageView? get() = null
  protected open val secondSkyImage: ImageView? get() = null
  protected open val secondMeteorBgLayout: MeteorBgLayout? get() = null
  protected open val headerView: View? get() = null
  protected open val guideButton: Button? get() = null

  /** 是否通过引导打开二楼 */
  private var guideOpened = false
  /**
   * Set in onDestroyView and never cleared here. Together with an empty item list, onResume uses
   * it to request ReloadData.
   */
  private var viewDestroyed = false

  /** 一屏二楼界面的辅助标识 */
  private var twoLevelFinished = false

  /**
   * 当前 recyclerView 的偏移位置
   */
  private val currentOffset: Int
    get() {
      // Scroll distance tracked by BaseAppRecyclerview itself. It reads 0 when the subclass
      // provides no list.
      return recyclerView?.totalScrollY ?: 0
    }

  protected open val gridLayoutManager: GridLayoutManager?
    get() {
      val rv = recyclerView ?: return null
      val lm = rv.layoutManager ?: return null
      // Returns null for any non-grid manager, which makes exposeVisibleItems return early.
      return if (lm is GridLayoutManager) lm else null
    }

  open val columnName2: String?
    get() {
      return getColumnConfig().columnName
    }

  /**
   * Ignores null beans. Each non-null bean starts a lifecycleScope coroutine that waits 600 ms
   * before building the second floor and the guide UI.
   */
  private fun onEvent() {
    viewModel.negativeScreen.observeState(this, NegativeScreenState::nestBean) { nb ->
      if (nb == null) return@observeState
      lifecycleScope.launch {
        delay(600)
        prepareSecondFloor(nb)
        updateGuideUI(nb)
      }
    }
  }

  override fun initViews() {
    // The observer and scroll listener are installed before the adapter is attached.
    onEvent()
    bindClickListener()
    recyclerView?.let { rv ->
      rv.setItemViewCacheSize(4)
      rv.addItemDecoration(
        MainTabPageDecoration()
      )
      rv.context?.let { ct ->
        rv.addItemDecoration(TopBgLayout2CanvasDecoration(ct))
      }
      // A 60-span grid: an item 20 spans wide fits three to a row, and one 15 wide fits four.
      rv.layoutManager = object : GridLayoutManager(rv.context, 60) {
        // Layout direction follows the app language setting, not the view's own direction.
        override fun isLayoutRTL(): Boolean {
          return AppLanguageUtil.isRtlLayout()
        }
      }
      rv.adapter = topicAdapter
    }
    // Both the first and second screens get the same sky background and grass image.
    loadSkinImages()
  }

  private fun loadSkinImages() {
    skyImage?.let { AppSkinApi.loadHomeBackground(it) }
    grassImage?.let { AppSkinApi.showSkinImage("grassLand.png", it, R.drawable.main_home_bg_grass) }
    secondSkyImage?.let { AppSkinApi.loadHomeBackground(it) }
    secondGrassImage?.let {
      AppSkinApi.showSkinImage(
        "grassLand.png", it,
        R.drawable.main_home_bg_grass
      )
    }
  }

  /**
   * Shows the content view with the message, then makes the top background container visible.
   */
  private fun showEmptyState(message: String?) {
    showContent(message, true)
    showTopBg("empty")
  }

  /**
   * Starts two collectors. The first maps pageState to views: page 0 uses the full-page loading,
   * empty and error views, while later pages keep the current list and only change the adapter's
   * footer. For example, an Error while loading page 2 leaves the items on screen and shows the
   * error message in the footer.
   */
  override suspend fun loadDataInScope(coroutineScope: CoroutineScope) {
    coroutineScope.launch {
      viewModel.pageState.collect {
        // Emissions that arrive after the activity is gone are dropped.
        if (!ActivityUtils.isActivityAlive(activity)) {
          return@collect
        }
        when (it) {
          is PageState.Loading -> {
            if (viewModel.page == 0) {
              showLoadingView()
            } else {
              topicAdapter.submitList(viewModel.items, VhProxyPagingState.Loading)
            }
          }

          is PageState.Empty -> {
            if (viewModel.page == 0) {
              showEmptyView(0)
            } else {
              topicAdapter.submitList(viewModel.items, VhProxyPagingState.End)
            }
          }

          is PageState.Error -> {
            if (viewModel.page == 0) {
              showErrorView(it.message)
            } else {
              topicAdapter.submitList(
                viewModel.items, VhProxyPagingState.Error(it.message.orEmpty())
              )
            }

            // The first Error only clears netToastEnabled without posting. Each later Error posts
            // WeakNetToastEvent, but only while this fragment is resumed.
            val netLine1 = resources.getString(R.string.common_no_net)
            val reason = "无网页"
            // 处理无网提示
            if (!netToastEnabled && isResumed) {
              EventBus.getDefault().post(
                WeakNetToastEvent(
                  netLine1, reason
                )
              )
            }
            netToastEnabled = false
            // Marks the pending load-more as failed, in case one is in progress.
            refreshLayout?.finishLoadMore(false)
          }

          is PageState.Success -> {
            showContentView()
            topicAdapter.submitList(
              viewModel.items,
              VhProxyPagingState.Success
            )
            // Passes page - 1, so when viewModel.page reads 1 after a success, showData treats it
            // as the first page (0) and resets the meteor layouts.
            showData(viewModel.page - 1, viewModel.items)
          }

          else -> {}
        }
      }
    }
    // Every tab collects the same ToTopEvent flow. The isResumed check means only the visible tab
    // plays the sound, reports the click and scrolls.
    SharedFlowEvents.register(ToTopEvent::class.java)
    SharedFlowEvents.launch(Dispatchers.Main) {
      val flow = SharedFlowEvents.eventMap[ToTopEvent::class.java] ?: return@launch
      flow.collect {
        if (it is ToTopEvent) {
          if (isResumed) {
            SoundEffectUtil.playClickSound()
            SharjahUtils.reportNavBarClick(getPageName(), "点击返回顶部")
            scrollToTop()
            meteorBgLayout?.resume()
          }
        }
      }
    }.bindLifecycle(lifecycle)
  }

  /**
   * True while the header has moved up by less than its own height. With a height of 200,
   * translationY -150 gives true and -200 gives false. A missing header gives false, so
   * decorations pause.
   */
  private fun isHeaderAtTop(): Boolean {
    val header = headerView ?: return false
    return abs(header.translationY) < header.measuredHeight
  }

  override fun getCurrentScrollY(): Int = currentOffset

  override fun scrollToTop() {
    // 视图没有生成时无需滚动
    if (!hasBinding()) return
    secondFloorUiWidget?.hideAll()
    recyclerView?.scrollToPosition(0)
    // Sets the tracked offset to 0 directly, so currentOffset and the header math read the top at
    // once.
    recyclerView?.totalScrollY = 0
    meteorBgLayout?.resume()
    logoWidget?.startSvgaAnimation()
    // Reports offset 0 with state 0, which is RecyclerView.SCROLL_STATE_IDLE.
    notifyScrollStateChange(0, 0)
  }

  private fun bindClickListener() {
    recyclerView?.let { rv ->
      rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)

          // Exposure collection and the decoration update happen only when scrolling stops. The
          // state change itself is forwarded to the host for every state.
          lifecycleScope.launch {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
              exposeVisibleItems()

              updateTopDecorations()
            }
          }
          notifyScrollStateChange(currentOffset, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          if (recyclerView !is BaseAppRecyclerview) {
            return
          }
          // Moves the header up with the list but clamps it at its own height. With a height of
          // 200, a scroll of 80 gives -80 and a scroll of 500 gives -200.
          callbackOnScrolled(currentOffset)
          headerView?.let { hv ->
            hv.translationY = max(-recyclerView.totalScrollY, -(headerView?.measuredHeight ?: 0)).toFloat()
          }
        }
      })
    }

    // Load-more on the refresh layout is turned off, so paging goes through the adapter's
    // loadDataBlock.
    refreshLayout?.setEnableLoadMore(false)
    refreshLayout?.setEnableAutoLoadMore(false)
  }

  fun exposeVisibleItems() {
    // Exposures are skipped while the second floor covers the list.
    if (isTwoLevelOpen) {
      // 二楼打开时不做曝光
      return
    }
    val lm = gridLayoutManager ?: return
    // Both ends are clamped to 0. When nothing is visible (position -1), only position 0 is
    // checked, and the size guard skips it if the list is empty.
    val start = max(0, lm.findFirstVisibleItemPosition())
    val end = max(0, lm.findLastVisibleItemPosition())
    if (end < 0) {
      return
    }
    L.d("模块曝光", "i=${start}_${end}")
    for (i in start..end) {
      if (i < viewModel.items.size) {
        viewModel.items.getOrNull(i)?.let { bean ->
          ExposeReporter.collectExposure(bean, getPageName(), moduleExposeList)
        }
      }
    }
  }

  override fun loadData() {
    viewModel.sendAction(BaseTabIntent.LoadData())
  }

  /**
   * Meteor background and logo animation run only while the header is at least partly on screen.
   */
  private fun updateTopDecorations() {
    if (isHeaderAtTop()) {
      meteorBgLayout?.resume()
      logoWidget?.startSvgaAnimation()
    } else {
      meteorBgLayout?.pause()
      logoWidget?.pauseSvga()
    }
  }

  /**
   * Hides the second-floor UI before collapsing the header, then restores the decorations for the
   * current scroll position.
   */
  private fun closeSecondFloor() {
    secondFloorUiWidget?.hideAll()
    twoLevelHeader?.finishTwoLevel()
    logoWidget?.pauseSvga()
    updateTopDecorations()
  }

  override fun setLoadingLayoutId(): Int = R.id.view_loadsir

  fun showTopBg(uiType: String) {
    updateTopBgVisibility(true, uiType)
  }

  /**
   * Only the three named pages react. Loading and empty states show contentContainer, and the
   * content state hides it.
   */
  private fun updateTopBgVisibility(visible: Boolean, uiType: String) {
    // 只处理视频、推荐、游戏页
    if (!(StringUtils.equals(getPageName(), "视频页") || StringUtils.equals(getPageName(), "推荐页") || StringUtils.equals(getPageName(), "游戏页"))) {
      return
    }
    contentContainer?.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * The type argument is not used. Every call shows the same "nothing more" footer string as the
   * empty message.
   */
  open fun showEmptyView(type: Int) {
    showEmptyState(BBModuleManager.getContext().getString(R.string.srl_footer_nothing))
  }

  override fun showLoadingView() {
    super.showLoadingView()
    showTopBg("loading")
  }

  override fun showContentView() {
    super.showContentView()
    updateTopBgVisibility(false, "content")
  }

  /**
   * On the first page with data, the meteor layout is marked as having data and resumed, the
   * second-screen meteor is tagged with the page name and played, and the container is cleared. An
   * empty first page shows the empty view instead. Both paths collect exposures 300 ms later,
   * after the new items have had time to lay out.
   */
  protected open fun showData(page: Int, list: List<BusinessBean>?) {
    if (CollectionUtils.isNotEmpty(list)) {
      if (page == 0) {
        meteorBgLayout?.let {
          it.hasData = true
          it.resume()
        }
        secondMeteorBgLayout?.tag = getPageName()
        secondMeteorBgLayout?.playBackground()
        contentContainer?.removeAllViews()
      }
    } else if (page == 0) {
      showEmptyView(0)
    }
    lifecycleScope.launch(Dispatchers.Main) {
      delay(300)
      exposeVisibleItems()
    }
  }

  override fun onPause() {
    super.onPause()
    EventBus.getDefault().post(MediaLivePlayOrPauseEvent.MainTabSelectedEvent(getPageName(), false))
    // A guide refresh still in progress is aborted, so the header and logo do not keep animating
    // on a hidden tab.
    if (isRefreshing) {
      refreshLayout?.let { rl ->
        rl.finishRefresh(false)
        logoWidget?.pauseSvga()
        guideRefreshHeader?.setVisibility(View.GONE)
      }
    }
    if (guideOpened) {
      // Sends an idle state to the host when the second floor was opened through a guide. If there
      // is no list, 1000 is reported as the offset.
      notifyScrollStateChange(recyclerView?.totalScrollY ?: 1000, RecyclerView.SCROLL_STATE_IDLE)
    }
    logoWidget?.pauseSvga()
    // Flushes the exposures gathered while this tab was visible.
    reportModuleExposure()
    meteorBgLayout?.pause()
  }

  override fun onDestroy() {
    // Unregisters only if some other code registered this fragment, so an unregistered fragment
    // passes through without error.
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewDestroyed = true
  }

  override fun onResume() {
    // A recreated view with no items asks the view model to reload from the start.
    if (CollectionUtils.isEmpty(viewModel.items) && viewDestroyed) {
      viewModel.sendAction(BaseTabIntent.ReloadData)
    }
    EventBus.getDefault().post(MediaLivePlayOrPauseEvent.MainTabSelectedEvent(getPageName(), true))
    super.onResume()
    // With the second floor closed, the host is told the current offset again and the decorations
    // are synced to it.
    if (!isTwoLevelOpen) {
      callbackOnScrolled(currentOffset)
      updateTopDecorations()
    }
    exposeVisibleItems()
  }

  // 告知上级页面 scrollY 出现变更
  protected open fun callbackOnScrolled(scrollY: Int, scrollingByTouch: Boolean = false) {
    // Drops the first call, then forwards offsets only while the fragment is resumed or a guide
    // has opened the second floor.
    if (skipNextScroll) {
      skipNextScroll = false
      return
    }
    if (!isResumed && !guideOpened) {
      return
    }
    // The logo follows the scroll up to 300 px: a scroll of 120 gives -120 and a scroll of 450
    // gives -300. The negative offsets sent during a pull move it down.
    logoWidget?.translationY = max(-scrollY, -300).toFloat()
    (activity as? IHomeChildFragBehavior)?.onScrolled(scrollY, scrollingByTouch)
  }

  protected open fun notifyScrollStateChange(scrollY: Int, newState: Int) {
    // Hidden tabs never report scroll state to the host.
    if (!isResumed) {
      return
    }
    (activity as? IHomeChildFragBehavior)?.onScrollStateChange(scrollY, newState)
  }

  /**
   * 根据传递过来的 nestBean 构建二楼的界面基础信息
   */
  private fun prepareSecondFloor(nestBean: NestBean) {
    // All second-floor wiring needs the subclass's refresh layout. Only bindData runs without it.
    refreshLayout?.let { rl ->
      binding = CommonFragmentTwoLevelHeaderBinding.inflate(LayoutInflater.from(context), null, false).also {
        // Installing the inflated header as the refresh header makes the binding-backed properties
        // resolve to its views.
        rl.setRefreshHeader(it.twoLevelHeader)
      }
      secondFloorUiWidget?.let { widget ->
        widget.page = getPageName()
        widget.callback = IMainSecondFloorCallback {
          closeSecondFloor()
        }
      }
      // The listener returns true, accepting every request to open the second floor. Pull-to-close
      // is off, so it closes through closeSecondFloor, from the widget callback or the back key.
      twoLevelHeader?.let { header ->
        header.setOnTwoLevelListener { _ ->
          true
        }
        header.setEnablePullToCloseTwoLevel(false)
      }
      rl.setEnableRefresh(true)
      rl.setEnableOverScrollBounce(false)
      // Both checks return false, so dragging the list never starts a pull. The header moves only
      // through the autoRefresh and openTwoLevel calls in this method.
      rl.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
        override fun canRefresh(content: View): Boolean = false

        override fun canLoadMore(content: View): Boolean = false
      })
      // A tap on the guide header ends the guide refresh, then opens the second floor 650 ms later
      // and hides the guide header and background.
      guideRefreshHeader?.let { header ->
        header.setDebouncedClickListener {
          secondFloorUiWidget?.reportClick("负一屏-点击模块引导图")
          guideOpened = true
          rl.finishRefresh(false)
          rl.postDelayed({
            twoLevelHeader?.openTwoLevel(true)
            guideRefreshHeader?.setVisibility(View.GONE)
            secondFloorBg?.setVisibility(View.GONE)
            logoWidget?.pauseSvga()
          }, 650)
        }
      }
      // A tap on the logo opens the second floor at once, with no refresh to end first.
      logoWidget?.let {
        it.setDebouncedClickListener {
          secondFloorUiWidget?.reportClick("负一屏-点击模块引导图")
          guideOpened = true
          secondFloorBg?.setVisibility(View.GONE)
          twoLevelHeader?.openTwoLevel(true)
          L.log(tag, "onStateChanged>openTwoLevel")
        }
      }
      guideButton?.let { button ->
        button.setDebouncedClickListener {
          openSecondFloorGuide()
        }
      }
      rl.setOnMultiListener(object : AbsOnMultiPurpose() {
        override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
          super.onStateChanged(refreshLayout, oldState, newState)
          L.log(tag, "onStateChanged>oldState = $oldState ,newState = $newState")
          if (newState == RefreshState.TwoLevelFinish) {
            // Marks the rebound after the second floor closes, so onHeaderMoving reports it
            // differently from a first-screen pull.
            twoLevelFinished = true
          }
          // On entering the second floor, pending exposures are flushed and guideOpened is cleared
          // in the show callback. Leaving it collects exposures again. Both transitions tell media
          // players about the change.
          if (newState == RefreshState.TwoLevel) {
            reportModuleExposure()
            secondFloorUiWidget?.show {
              guideOpened = false
            }
            EventBus.getDefault().post(MediaLivePlayOrPauseEvent.MainTabSecondFloorStateEvent(true, getPageName()))
          }
          if (oldState == RefreshState.TwoLevel) {
            exposeVisibleItems()
            EventBus.getDefault().post(MediaLivePlayOrPauseEvent.MainTabSecondFloorStateEvent(false, getPageName()))
          }
        }

        override fun onHeaderMoving(
          headerInsetStart: RefreshHeader?, flag: Boolean, scaleRate: Float,
          offsetHeight: Int, headerDrawHeight: Int, contentDrawHeight: Int
        ) {
          super.onHeaderMoving(headerInsetStart, flag, scaleRate, offsetHeight, headerDrawHeight, contentDrawHeight)
          // Keeps the second-floor widget's bottom edge on the header's offset. With offset 300
          // and widget height 1000, y is -700, capped at the layout height. During a rebound the
          // host gets the larger of the offset and the list scroll. Otherwise it gets the negated
          // pull, so a 120 px pull reports -120.
          secondFloorUiWidget?.let {
            val y = offsetHeight - it.height
            val maxY = refreshLayout?.layout?.height ?: (0 - it.height)
            it.translationY = min(y, maxY).toFloat()
          }
          // 抽动中
          if (twoLevelFinished) {
            // 二楼回弹的情况
            callbackOnScrolled(
              max(offsetHeight, recyclerView?.totalScrollY ?: 0),
              scrollingByTouch = true
            )
          } else {
            // 一屏抽动的情况
            callbackOnScrolled(-offsetHeight, scrollingByTouch = true)
          }
          // Once the header is back at rest, later moves count as first-screen pulls again.
          if (offsetHeight == 0) {
            twoLevelFinished = false
          }
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
          // The block passed to the text animation ends the refresh, hides the guide header 650 ms
          // later and pauses the logo.
          guideRefreshHeader?.startTextAnimator {
            rl.finishRefresh(false)
            rl.postDelayed(
              {
                guideRefreshHeader?.setVisibility(View.GONE)
              },
              650
            )
            logoWidget?.pauseSvga()
          }
        }
      })
    }
    // Runs on every bean, even without a refresh layout.
    secondFloorUiWidget?.bindData(nestBean)
  }

  private val isTwoLevelOpen
    get() = refreshLayout?.state == RefreshState.TwoLevel

  private val isRefreshing
    get() = refreshLayout?.state == RefreshState.Refreshing

  /**
   * Falls back to an empty ColumnBean when the fragment has no arguments or no bean under that
   * key.
   */
  protected open fun getColumnConfig(): ColumnBean {
    return arguments?.getParcelable<ColumnBean>("column_config_bean") ?: ColumnBean()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  open fun onEventMainThread(event: SwitchEvent?) {
    // Only the default switch state is reported. The operation string embeds columnName2, which
    // can be null.
    if (event != null && event.switchState == SwitchEvent.defaultSwitch) {
      val map: MutableMap<String, String> = HashMap()
      map["Operation"] = String.format("单击导航栏-%s页", columnName2)
      SharjahAssistHelper.customReport("好玩页点击", map)
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // The first press of back (repeatCount 0) closes an open second floor and consumes the key.
    // Any other key or state goes to the interface's default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0 && isTwoLevelOpen) {
      closeSecondFloor()
      return true
    } else {
      return super<IHome2ChildFragBehavior>.onKeyDown(keyCode, event)
    }
  }

  private fun reportModuleExposure() {
    // Clearing after reporting means each batch is reported once.
    ExposeReporter.reportExposures(moduleExposeList)
    moduleExposeList.clear()
  }

  /**
   * Filled by exposeVisibleItems and emptied by reportModuleExposure, both on the main thread.
   */
  private val moduleExposeList by lazy { ArrayList<ExposeEventArgs>() }

  /**
   * Shows the guide header with the configured text, which is empty when styleFieldData is
   * missing. Once the logo's SVGA starts loading, the guide is offered.
   */
  private fun updateGuideUI(nestBean: NestBean) {
    guideRefreshHeader?.let { header ->
      header.setGuideContent(nestBean.areaConfig.styleFieldData?.guideContent.orEmpty())
      header.setVisibility(View.VISIBLE)
    }
    logoWidget?.let { widget ->
      widget.loadCallback = object : AbsSVGALoadCallback() {
        override fun onSvgaLoadStart() {
          openSecondFloorGuide()
        }
      }
      widget.setup(1, nestBean.areaConfig.styleFieldData?.guideImg.orEmpty(), getPageName())
    }
  }

  /**
   * Cleared after the first page error, which lets later errors post the weak-network toast.
   */
  private var netToastEnabled = true

  /**
   * The guide header is hidden first. It is shown again only when the tab is resumed, the list is
   * within 10 px of the top (8 passes, 40 does not), and the widget has not shown the guide
   * before. autoRefresh then pulls the header down, saveGuideState records that the guide was
   * shown, and the guide sound plays.
   */
  private fun openSecondFloorGuide() {
    val fb = secondFloorUiWidget ?: return
    guideRefreshHeader?.setVisibility(View.GONE)
    if (isResumed && (recyclerView?.totalScrollY ?: 0) <= 10) {
      if (!fb.shouldShowGuide()) {
        L.log("dev_test", "二楼引导 > 已经展示过了")
        logoWidget?.pauseSvga()
        return
      }
      guideRefreshHeader?.setVisibility(View.VISIBLE)
      secondFloorBg?.setVisibility(View.VISIBLE)
      refreshLayout?.autoRefresh()
      fb.saveGuideState()
      SoundUtil.play2(SoundMp3Const.SECOND_FLOOR_GUIDE)
    } else {
      L.log("dev_test", "二楼引导 > 页面不可见或者不在顶部")
    }
  }
}
