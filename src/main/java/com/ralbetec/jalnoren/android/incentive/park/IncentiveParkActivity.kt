/*
 * Runs the park screen: a wide horizontally scrolling scene whose top background pans with the
 * scroll, a canvas (propertyRoot) of placed properties that can be dragged, deleted or cleared,
 * and a sliding tool list of owned properties. Clicks, drags and gift dialog callbacks either
 * change views directly or send intents and button states to the view model, whose flows are
 * collected in observeState and rendered by handler objects. Canvas deletion modes are shared
 * through the string held in PropertyDeleteHelper.state ("move", "delete", "clear", "rollback",
 * "none"). A clear is first only a hidden canvas and is written to the location store only when
 * the handbook is opened or the page finishes. The first load runs behind an opening transition,
 * and gifts from the intent are offered only after that transition ends.
 */
package com.ralbetec.jalnoren.android.incentive.park

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.base.util.L
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.incentive.R
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveActivityParkBinding
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.mission.IncentiveTaskHelper
import com.ralbetec.jalnoren.android.incentive.park.adapter.ParkPropertyAdapter
import com.ralbetec.jalnoren.android.incentive.park.adapter.ParkPropertyItemDecoration
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.park.helper.GiftOpenDialogHelper
import com.ralbetec.jalnoren.android.incentive.park.helper.IncentiveParkPropertyLocationDbHelper
import com.ralbetec.jalnoren.android.incentive.park.helper.PropertyDeleteHelper
import com.ralbetec.jalnoren.android.incentive.park.helper.PropertyDragHelper
import com.ralbetec.jalnoren.android.incentive.park.ifs.IGiftOpenDialogCallback
import com.ralbetec.jalnoren.android.incentive.park.mvi.IncentiveParkIntent
import com.ralbetec.jalnoren.android.incentive.park.mvi.IncentiveParkViewModel
import com.ralbetec.jalnoren.android.incentive.park.widget.DragPropertyView
import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkWelcomeBoardView
import com.ralbetec.jalnoren.android.incentive.park.widget.IncentivePropertyToolLayoutManager
import com.ralbetec.jalnoren.android.incentive.park.widget.listener.PropertyItemTouchListener
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.tips.Mp3Player
import com.ralbetec.jalnoren.base.transition.ActivityTransitionUtil
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.IncentiveParkReporter
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionListenerAdapter
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@Route(path = "/incentive/park")
@Analyse
class IncentiveParkActivity : BaseAppActivity<IncentiveActivityParkBinding>() {
    /**
     * Fixed page title, also handed to the property adapter when it is created.
     */
    override fun getPageName(): String = "乐园页"

    /**
     * Its flows are both collected in observeState and read synchronously through .value by the
     * click and drag handlers below.
     */
    val viewModel by viewModels<IncentiveParkViewModel>()

    /**
     * 标记是否已上报过首次拖动道具
     */
    private val propertyMoved = AtomicBoolean(false)

    /**
     * 拖拽道具视图触摸事件回调实现
     */
    val dragPropertyViewTouchCallbackImpl = DragPropertyViewTouchCallbackImpl(this)

    /**
     * The same instance is given to the item touch listener and assigned as the list's
     * onPropertyTouchCallback, so both paths report to one callback.
     */
    private val touchCallback = ParkTouchCallback(this)

    /**
     * Unsynchronized lazy; it is first touched on the main thread when bindViewEvent attaches it
     * to the list.
     */
    val propertyAdapter by lazy(LazyThreadSafetyMode.NONE) { ParkPropertyAdapter(getPageName()) }

    /**
     * Stopped in onPause.
     */
    val mp3Player by lazy { Mp3Player() }

    /**
     * 标记是否是第一次加载数据
     * 第一次加载数据时，不显示加载View，以免影响开场动画的播放
     */
    private var isFirstLoad = true

    /**
     * Set only on the first load and cleared once showContentView has collapsed it, so later
     * content shows fall back to the default behaviour.
     */
    private var transitionView: AppActTransitionView? = null

    /**
     * Two-step toggle: with the button in "clear" the canvas is hidden and marked "clear" and the
     * button turns into "rollback"; pressing it again shows the canvas and turns the button back
     * to "clear". No view or stored location is removed here, and any other button state is
     * ignored.
     */
    private fun IncentiveActivityParkBinding.onClearClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        val state = viewModel.clearButtonStateFlow.value.state
        if (state == "rollback") {
            PropertyDeleteHelper.state = "rollback"
            propertyRoot.isVisible = true
            viewModel.refreshClearButtonState("clear")
            IncentiveParkReporter.reportParkClick("点击撤回清空", source = viewModel.propertyLocation)
        } else if (state == "clear") {
            PropertyDeleteHelper.state = "clear"
            // INVISIBLE keeps the child views and their layout, so a rollback only needs to flip
            // visibility back.
            propertyRoot.isInvisible = true
            viewModel.refreshClearButtonState("rollback")
            IncentiveParkReporter.reportParkClick("点击清空画布", source = viewModel.propertyLocation)
        }
    }

    private fun IncentiveActivityParkBinding.onHandbookClick(view: View) {
        // Hiding the clear button first removes the rollback option before the pending clear is
        // committed below.
        viewModel.refreshClearButtonState("hide")
        SoundUtil.play2(SoundMp3Const.getClickSound())
        PageRouterFix.build("/incentive/handbook")?.navigation()
        // The clear button is hidden, so a pending clear can no longer be rolled back: it is applied
        // here. Launched on appScope, so it is still written after this page is covered by the
        // handbook page.
        BaseApp.appScope.launch(Dispatchers.Main) {
            checkToClearAllProperty()
        }
        IncentiveParkReporter.reportParkClick("点击收集图鉴页", source = viewModel.propertyLocation)
    }

    /**
     * Goes through the overridden finish, which commits a pending clear and reports the exit.
     */
    private fun IncentiveActivityParkBinding.onBackClick(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        finish()
    }

    /**
     * Toggles the tool area; "default" counts as shown. locationReady records whether the area is
     * meant to be open, and onDragActionUp reads it to reopen the area after a drop.
     */
    private fun IncentiveActivityParkBinding.onPropertySwitcherClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        L.d("fun_incentive_system", "scrollX = ${hsv.scrollX}")
        viewModel.refreshClearButtonState("hide")
        // Values other than "show", "default" and "hide" leave the area unchanged.
        when (viewModel.toolShowStateFlow.value.visible) {
            "show", "default" -> {
                viewModel.locationReady = false
                IncentiveParkReporter.reportParkClick("收起道具区域", source = viewModel.propertyLocation)
                viewModel.sendAction(IncentiveParkIntent.PropertyToolVisibleData("hide"))
            }

            "hide" -> {
                viewModel.locationReady = true
                IncentiveParkReporter.reportParkClick("打开道具区域", source = viewModel.propertyLocation)
                viewModel.sendAction(IncentiveParkIntent.PropertyToolVisibleData("show"))
            }

            else -> { }
        }
    }

    /**
     * 背景跟随联动滚动
     */
    private fun IncentiveActivityParkBinding.onHsvScroll(
        activity: IncentiveParkActivity,
        view: View,
        sX: Int,
        sY: Int,
        oldX: Int,
        oldY: Int
    ) {
        // Example: a 3000 px background on a 1080 px display gives maxTranslate 1920; a scrollX of
        // 540 over a view 1080 px wide gives progress 0.5, so the background shifts to -960.
        val maxTranslate = viewParkBgTop.measuredWidth - AppScreenUtil.getDisplayWidth(activity)      // 最大可平移距离
        val progress = sX.toFloat() / view.measuredWidth                  // 当前滚动进度
        viewParkBgTop.translationX = -maxTranslate * progress
    }

    /**
     * 记录删除区域，并将propertyRoot与propertyRootTemp的宽度设为两倍屏宽，方便拖拽
     */
    private fun IncentiveActivityParkBinding.adjustPropertyRootWidth(activity: IncentiveParkActivity) {
        // 拿到删除按钮空位在屏幕上的坐标
        val lct = IntArray(2)
        spaceDeleteButtonLocation.getLocationOnScreen(lct)
        PropertyDeleteHelper.updateDeleteArea(lct, AppScreenUtil.getDisplayWidth(activity))
        propertyRoot.updateLayoutParams {
            width = AppScreenUtil.getDisplayWidth(activity) * 2
        }
        propertyRootTemp.updateLayoutParams {
            width = AppScreenUtil.getDisplayWidth(activity) * 2
        }
    }

    /**
     * 检测是否处于 clear 状态且删除按钮未处于 active 状态，若是则清空画布
     */
    suspend fun checkToClearAllProperty() {
        // A delete button in "active" means a property is currently over the delete area, so the
        // clear waits.
        if (PropertyDeleteHelper.state == "clear" && viewModel.deleteButtonStateFlow.value.state != "active") {
            // Touches views, so it must run on the main thread; the handbook click launches it
            // with Dispatchers.Main.
            requireBinding().propertyRoot.apply {
                // 立即移除所有道具并恢复可见性
                removeAllViews()
                isVisible = true
                // Views are removed and shown again before the stored locations are deleted off
                // the main thread; the state returns to "none" only after that delete has
                // finished.
                withContext(Dispatchers.IO) {
                    IncentiveParkPropertyLocationDbHelper.deleteAllPropertyLocations()
                }
                // 重置状态
                PropertyDeleteHelper.state = "none"
            }
        }
    }

    /**
     * 等道具画布完成布局（清空后恢复可见会重新布局），再往里放道具
     */
    suspend fun awaitPropertyLayout() = suspendCancellableCoroutine { cont ->
        requireBinding().propertyRoot.doOnLayout { cont.resume(Unit) }
    }

    /**
     * 处理Intent参数
     */
    private fun initIntentExtras() {
        // Without extras nothing is sent; the source defaults to an empty string and is kept as
        // the report source for every later report.
        intent.extras?.let { bundle ->
            val ifs = bundle.getString("source", "")
            viewModel.propertyLocation = ifs
            IncentiveParkReporter.reportParkClick("我的游乐园页-进入", source = viewModel.propertyLocation)
            val pageflag = IncentiveTaskHelper.getUntakenPropertiesJson()
            if (pageflag.isNullOrEmpty()) {
                viewModel.sendAction(IncentiveParkIntent.GiftData(emptyList()))
                return
            }
            val incentivePropertyList: List<IncentiveProperty>? =
                GsonUtils.fromJson(pageflag, IncentivePropertyListTypeToken().type)
            // Fewer than three untaken properties sends an empty gift list. Example: five untaken
            // give exactly the first three as gifts, and two give none.
            if (incentivePropertyList.isNullOrEmpty() || incentivePropertyList.size < 3) {
                viewModel.sendAction(IncentiveParkIntent.GiftData(emptyList()))
                return
            }
            // The welcome board is updated only on the path that really offers gifts.
            requireBinding().welcomeBoard.updateVisibility()
            val list = incentivePropertyList.take(3).asSequence().map(IncentivePropertyToUiModel).toList()
            viewModel.sendAction(IncentiveParkIntent.GiftData(list))
        }
    }

    /**
     * 拖动道具时调用
     */
    fun onPropertyMove(view: ImageView?, x: Float, y: Float) {
        L.d("IncentiveParkActivity", "onPropertyMove>$x ,width = ${AppScreenUtil.getDisplayWidth(this)}")
        // 首次拖动道具只上报一次
        if (propertyMoved.compareAndSet(false, true)) {
            IncentiveParkReporter.reportDragTool(viewModel.propertyLocation)
        }
        if (view != null) {
            requireBinding().run {
                // Any real move closes the drag guide permanently and hides the welcome board.
                dragGuide?.dismissForever()
                welcomeBoard?.hideWithAnim()
            }
            PropertyDragHelper.setImagePosition(view, x, y)
        }
    }

    /**
     * 道具UP移动（位置改变）
     */
    fun onDragActionUp(
        bean: IncentiveParkPropertyLocationBean,
        view: DragPropertyView
    ) {
        // 松手，音效
        playSound(SoundMp3Const.INCENTIVE_PROPERTY_PUT_DOWN)
        // 道具松手，道具框显示
        if (viewModel.locationReady) {
            viewModel.sendAction(IncentiveParkIntent.PropertyToolVisibleData("show"))
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // 删除按钮没拖进去
            if (viewModel.deleteButtonStateFlow.value.state != "active") {
                PropertyDeleteHelper.state = "move"
                // 移动道具
                viewModel.refreshClearButtonState("hide")
                // The view is released on the main thread first; its left and top margins and
                // right and bottom edges are read afterwards and stored for bean.
                withContext(Dispatchers.Main) {
                    releaseDraggedPropertyView(view)
                }
                val leftMargin = (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
                val right = view.right
                val topMargin = (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                val bottom = view.bottom
                IncentiveParkPropertyLocationDbHelper.updatePropertyLocation(
                    bean,
                    leftMargin,
                    topMargin,
                    right,
                    bottom
                )
            } else {
                // Checked before this removal and before the state is set below. Example: a second
                // deletion in a row with three properties on the canvas brings the clear button
                // back as "clear".
                if (PropertyDeleteHelper.state == "delete" && requireBinding().propertyRoot.childCount > 1) {
                    viewModel.refreshClearButtonState("clear")
                }
                // 删除按钮触发
                PropertyDeleteHelper.state = "delete"
                view.clearBindings()
                withContext(Dispatchers.Main) {
                    removeDraggedProperty(view)
                }
                IncentiveParkPropertyLocationDbHelper.deletePropertyLocation(bean)
            }
            // 恢复状态
            viewModel.refreshDeleteButtonState("default")
        }
    }

    /**
     * 播放声音（有生命周期检查）
     */
    private fun playMp3Valid(function: () -> Unit) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            function.invoke()
        }
    }

    /**
     * 播放声音
     */
    fun playSound(soundFile: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            SoundUtil.play2(soundFile)
        }
    }

    /**
     * 设置道具显隐
     */
    fun setPropertyToolVisibility(show: Boolean) {
        requireBinding().run {
            // The switcher icon is set to the opposite action, so showing the area shows the hide
            // icon.
            if (show) {
                // 设置道具显示
                ivPropertySwitcher.setImageResource(R.drawable.incentive_park_property_hide)
                propertyTool.startAnimation(
                    AnimationUtil.slideIn(80, listener = PropertyToolShowListener(this, this@IncentiveParkActivity))
                )
            } else {
                // 设置道具隐藏
                ivPropertySwitcher.setImageResource(R.drawable.incentive_park_property_show)
                propertyTool.startAnimation(AnimationUtil.slideOut(80, listener = PropertyToolHideListener(this)))
                // Hiding the area also blocks the drag guide until refreshDragGuide allows it
                // again.
                requireBinding().dragGuide.run {
                    hideGuide()
                    setCanShowByActivity(false)
                }
            }
        }
    }


    /**
     * 显示礼物弹框
     */
    fun showGiftDialog(giftList: List<ParkPropertyUIModel>) {
        // 出现礼物，埋点上报
        IncentiveParkReporter.reportParkClick("出现礼物", source = viewModel.propertyLocation)
        GiftOpenDialogHelper.showGiftOpenDialog(supportFragmentManager, giftList, object : IGiftOpenDialogCallback {
            override fun onGiftsReceived(
                giftList: List<*>
            ) {
                // onPause reads this to decide whether the welcome board may be hidden.
                giftOpened = true
                // 收下礼物
                viewModel.takeGifts(giftList.filterIsInstance<IncentiveProperty>())
                // 收下礼物，埋点上报
                IncentiveParkReporter.reportParkClick("点击拆礼物", source = viewModel.propertyLocation)
                IncentiveParkReporter.reportParkClick(
                    putTools = viewModel.obtainedProperties.size + 3,
                    source = viewModel.propertyLocation
                )
            }

            override fun onGiftsRejected(giftList: List<*>) {
                // 将礼物插入到列表头部并刷新
                viewModel.obtainedProperties.addAll(0, giftList.filterIsInstance<ParkPropertyUIModel>())
                propertyAdapter.submitList(viewModel.obtainedProperties)
            }

            override fun onDismissed() {
                // 将所有道具重置为可见
                viewModel.obtainedProperties.forEach { model ->
                    model.isInvisible = false
                }
                // Items hidden during the gift flight are made visible before the list is
                // resubmitted as fully loaded; the same items changed in place show no difference
                // to a diff, so the list is committed at once.
                propertyAdapter.submitListInternal(viewModel.obtainedProperties, VhProxyPagingState.End, true)
                requireBinding().welcomeBoard?.apply {
                    // The sound and dismissal mark apply only while the board is showing, but the
                    // drag guide is refreshed either way.
                    if (this.isBoardVisible()) {
                        playMp3Valid {
                            GiftMoveEndAction(this@IncentiveParkActivity, this@apply).invoke()
                        }
                        IncentiveParkWelcomeBoardView.markDismissed()
                    }
                    // 拖拽引导
                    refreshDragGuide()
                }
            }
        })
    }

    /**
     * Does nothing while the tool area is hidden.
     */
    fun refreshDragGuide() = requireBinding().run {
        if (propertyTool.isVisible) {
            // 拖拽引导，根据情况显示
            dragGuide.run {
                setCanShowByActivity(true)
                showGuide()
            }
        }
    }

    override fun getViewBinding(): IncentiveActivityParkBinding =
        IncentiveActivityParkBinding.inflate(layoutInflater)

    /**
     * Sets up the tool list, the scroll-linked background and the deferred width adjustment.
     */
    override fun bindViewEvent() {
        super.bindViewEvent()
        requireBinding().run {
            // 初始化RecyclerView
            rv.apply {
                layoutManager = IncentivePropertyToolLayoutManager(context)
                addItemDecoration(ParkPropertyItemDecoration())
                // With no item animator, list updates appear without change animations.
                itemAnimator = null
                adapter = propertyAdapter
            }
            hsv.setOnScrollChangeListener { view, scrollX, scrollY, oldX, oldY ->
                onHsvScroll(this@IncentiveParkActivity, view, scrollX, scrollY, oldX, oldY)
            }
            // 布局完成后调整propertyRoot宽度
            root.post {
                adjustPropertyRootWidth(this@IncentiveParkActivity)
            }
        }
    }

    /**
     * Set when gifts are received; never cleared in this class.
     */
    private var giftOpened = false
    override fun onPause() {
        super.onPause()
        // Paired with startParkTimer in onResume to add up time spent on the page.
        IncentiveParkReporter.accumulateParkTime()
        // 礼物弹窗未显示或礼物已拆开时隐藏欢迎板
        if (!GiftOpenDialogHelper.isGiftOpenDialogAdded(supportFragmentManager) || giftOpened) {
            requireBinding().welcomeBoard?.hideWithAnim()
        }
        mp3Player.stop()
    }

    override fun onResume() {
        super.onResume()
        IncentiveParkReporter.startParkTimer()
    }

    /**
     * finish also adds up the park time before onPause does, and the property count reported is
     * what is on the canvas.
     */
    override fun finish() {
        IncentiveParkReporter.accumulateParkTime()
        var propertyCount = requireBinding().propertyRoot.childCount            // 获取画布上的道具数量
        // 检测是否处于 clear 状态且删除按钮未处于 active 状态，则清屏
        if (PropertyDeleteHelper.state == "clear" && viewModel.deleteButtonStateFlow.value.state != "active") {
            BaseApp.appScope.launch(Dispatchers.IO) {
                IncentiveParkPropertyLocationDbHelper.deleteAllPropertyLocations()
            }
            propertyCount = 0
        }
        // 退出乐园页动作上报
        IncentiveParkReporter.reportParkExit(
            "点击返回", putTools = propertyCount
        )
        super.finish()
    }

    /**
     * Each flow is collected in its own coroutine, and a new handler object is built for every
     * emitted value.
     */
    override suspend fun observeState(scope: CoroutineScope) {
        // 道具
        scope.launch {
            viewModel.propertyListFlow.collect {
                LoadedPagesHandler(this@IncentiveParkActivity).emit(it)
            }
        }
        // 页面状态
        scope.launch {
            viewModel.pageStateFlow.collect {
                PageStateHandler(this@IncentiveParkActivity).emit(it)
            }
        }
        // 道具框显隐
        scope.launch {
            // collectLatest cancels the previous handling when a newer tool or delete state
            // arrives; the other flows handle every value in order.
            viewModel.toolShowStateFlow.collectLatest {
                ToolShowStateHandler(this@IncentiveParkActivity).handleToolShowState(it)
            }
        }
        // 删除按钮
        scope.launch {
            viewModel.deleteButtonStateFlow.collectLatest {
                DeleteButtonStateHandler(this@IncentiveParkActivity).handleDeleteButtonState(it)
            }
        }
        // 清空按钮
        scope.launch {
            viewModel.clearButtonStateFlow.collect {
                ClearButtonStateHandler(this@IncentiveParkActivity).emit(it)
            }
        }
        // 礼物
        scope.launch {
            viewModel.giftStateFlow.collect {
                GiftStateHandler(this@IncentiveParkActivity).emit(it)
            }
        }
    }

    /**
     * Click listeners are debounced, and the same touch callback is wired to the tool list twice.
     */
    override fun initEvents() {
        super.initEvents()
        requireBinding().run {
            rv.apply {
                addOnItemTouchListener(
                    PropertyItemTouchListener(
                        this@IncentiveParkActivity,
                        this, touchCallback
                    )
                )
                onPropertyTouchCallback = touchCallback
            }
            // 清空画布，撤回，清空按钮
            ivClear.setDebouncedClickListener {
                onClearClick(it)
            }
            // 收集图鉴
            ivHandbook.setDebouncedClickListener {
                onHandbookClick(it)
            }
            // 返回
            ivBack.setDebouncedClickListener {
                onBackClick(it)
            }
            // 道具展开收起
            ivPropertySwitcher.setDebouncedClickListener {
                onPropertySwitcherClick(it)
            }
        }
    }

    /**
     * On the first load, data is requested when the transition screen collapses, and gifts from
     * the intent are only checked after the transition ends; later loads request data directly.
     */
    override fun loadData() {
        if (isFirstLoad) {
            // 首次进入时借助转场动画加载数据
            transitionView = ActivityTransitionUtil.openSubjectDetailTransition(this, object :
                AppActTransitionListenerAdapter() {
                    override fun onScreenCollapse() {
                        lifecycleScope.launch {
                            viewModel.sendAction(IncentiveParkIntent.LoadData)
                        }
                    }

                    override fun onTransitionEnd() {
                        super.onTransitionEnd()
                        initIntentExtras()
                    }
                })
        } else {
            viewModel.sendAction(IncentiveParkIntent.LoadData)
        }
    }

    /**
     * The first call only clears isFirstLoad, so the opening transition is not covered by a
     * loading view.
     */
    override fun showLoadingView() {
        if (isFirstLoad) {
            // 第一次加载，不显示加载View，避免影响转场动画
            isFirstLoad = false
        } else {
            super.showLoadingView()
        }
    }

    override fun showContentView() {
        // 设置内容可见
        requireBinding().root.alpha = 1f
        // 存在转场View时由其收起，否则走默认逻辑
        transitionView?.run {
            hideCoinAnimated()
            transitionView = null
        } ?: super.showContentView()
    }

    /**
     * Id of the container that hosts the loading layer.
     */
    override fun setLoadingLayoutId(): Int {
        return R.id.load_sir_parent
    }
}
