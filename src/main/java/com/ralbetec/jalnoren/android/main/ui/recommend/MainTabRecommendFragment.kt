/*
 * Supplies the recommend tab of the main screen by handing the shared base tab fragment the views
 * it animates and refreshes, each read fresh from the inflated binding's pe section. The view
 * model comes from the activity, so its page state is shared with anything else in that activity
 * asking for the same type. Data, loading and error callbacks first run the base class behaviour
 * and then add side effects. After the first page shows, a ShowContentEvent goes out 100 ms later.
 * On a load failure it goes out at once, and an error reason is recorded.
 */
package com.ralbetec.jalnoren.android.main.ui.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.jalnoren.android.main.databinding.MainRecommendFragmentBinding
import com.ralbetec.jalnoren.base.pe.mvi.BaseMainTabFragment
import com.ralbetec.jalnoren.base.event.ShowContentEvent
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview
import com.ralbetec.jalnoren.base.widget.SmartRefreshLayoutFixed
import com.ralbetec.jalnoren.base.widget.meteor.MeteorBgLayout
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector
import com.ralbetec.jalnoren.core.service.widget.MainSecondFloorLogoWidget

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/*
推荐页面
 */
@Analyse
class MainTabRecommendFragment : BaseMainTabFragment<MainRecommendFragmentBinding>() {
    /**
     * The same text also serves as the page title through getPageTitle.
     */
    override fun getPageName(): String = "推荐页"

    /**
     * The next page the view model loads, which is also the number of pages loaded so far.
     */
    override fun getPageIndex(): Int = viewModel.page

    /**
     * A hidden tab stops its logo and meteor animations, as onPause does.
     */
    override fun onChildFragmentHide() {
        // Both the primary logo and meteor views pause; the second meteor layout is left as it is
        // here.
        logoWidget.pauseSvga()
        meteorBgLayout.pause()
    }

    fun getPageTitle(): String = getPageName()

    /**
     * activityViewModels scopes the instance to the hosting activity, so it outlives this
     * fragment's view and keeps page state across view recreation.
     */
    override val viewModel: MainTabRecommendViewModel
            by activityViewModels()

    /**
     * The group argument is ignored, so the layout is inflated without a parent container.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): MainRecommendFragmentBinding =
        MainRecommendFragmentBinding.inflate(inflater)

    /**
     * None of these getters caches its view; each calls requireBinding, so they are valid only
     * while the binding is available.
     */
    override val headerView: ConstraintLayout
        get() = requireBinding().pe.bgTop.root
    override val recyclerView: BaseAppRecyclerview
        get() = requireBinding().pe.commonPeRecyclerView
    override val skyImage: ImageView
        get() = requireBinding().pe.bgTop.mainBgTop
    override val grassImage: ImageView
        get() = requireBinding().pe.bgTop.mainBgBottom
    /**
     * The second sky, grass and meteor views come from loadSirBgTop, a separate copy of the top
     * background, while the first set comes from bgTop.
     */
    override val secondSkyImage: ImageView
        get() = requireBinding().pe.loadSirBgTop.mainBgTop
    override val secondGrassImage: ImageView
        get() = requireBinding().pe.loadSirBgTop.mainBgBottom
    override val meteorBgLayout: MeteorBgLayout
        get() = requireBinding().pe.bgTop.meteorView
    override val secondMeteorBgLayout: MeteorBgLayout
        get() = requireBinding().pe.loadSirBgTop.meteorView
    override val contentContainer: FrameLayout
        get() = requireBinding().pe.loadSirParent
    override val guideButton: Button
        get() = requireBinding().pe.btnGuide
    override val refreshLayout: SmartRefreshLayoutFixed
        get() = requireBinding().pe.refreshLayout
    override val logoWidget: MainSecondFloorLogoWidget
        get() = requireBinding().pe.secondFloorLogoWidget

    /**
     * The arguments bundle is not read; this only wires the guide button, whose handler does
     * nothing.
     */
    override fun initParams(arguments: Bundle?) {
        requireBinding().pe.btnGuide.setDebouncedClickListener { onGuideClick(it) }
    }
    
    private fun onGuideClick(view: View) {
        // 引导按钮点击不做处理
    }
    
    /**
     * Only page 0 triggers the event, so loading later pages never emits it again.
     */
    override fun showData(pageIndex: Int, data: List<BusinessBean>?) {
        super.showData(pageIndex, data)
        // 首页数据加载完成后，延迟发送ShowContentEvent事件
        if (pageIndex == 0) {
            // Running in lifecycleScope means the delayed emission is cancelled if the fragment's
            // lifecycle is destroyed within the 100 ms.
            lifecycleScope.launch(Dispatchers.Main) {
                // If SharedFlowEvents has no flow registered for ShowContentEvent, a new flow with
                // no replay and one buffered slot is created on the spot and tryEmit goes to it.
                delay(100)
                (SharedFlowEvents.eventFlows[ShowContentEvent::class.java]
                    ?: MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)).tryEmit(ShowContentEvent())
            }
        }
    }
    
    /**
     * Failure goes through reportLoadFailure, which records the same reason as the loading view
     * and emits ShowContentEvent without the 100 ms delay used on success.
     */
    override fun showErrorView(errorMsg: String?) {
        super.showErrorView(errorMsg)
        // 加载失败时添加埋点
        reportLoadFailure()
    }
    
    /**
     * Every time the loading view appears, the failure reason is recorded, even before the load
     * result is known.
     */
    override fun showLoadingView() {
        super.showLoadingView()
        // 埋点：首页未成功加载
        ErrorInfoCollector.addReason("首页未成功加载", "好看页")
    }
    
    /**
     * 上报加载失败埋点
     */
    private fun reportLoadFailure() {
        // 埋点：首页未成功加载
        ErrorInfoCollector.addReason("首页未成功加载", "好看页")
        
        // 发送ShowContentEvent事件
        (SharedFlowEvents.eventFlows[ShowContentEvent::class.java]
            ?: MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)).tryEmit(ShowContentEvent())
    }
}
