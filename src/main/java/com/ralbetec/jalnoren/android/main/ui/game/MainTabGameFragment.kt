/*
 * Game tab screen built on the base main-tab fragment: it inflates MainPlayFragmentBinding, takes
 * its view model from the host activity's scope, and hands the base class the refresh layout,
 * list, guide button and header views out of the binding's pe section. Each header view comes in
 * two copies, one from bgTop and a "second" one from loadSirBgTop. Every view getter calls
 * requireBinding on each read, so these properties are only usable while the view binding exists.
 */
package com.ralbetec.jalnoren.android.main.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.jalnoren.android.main.databinding.MainPlayFragmentBinding
import com.ralbetec.jalnoren.base.pe.mvi.BaseMainTabFragment
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview
import com.ralbetec.jalnoren.base.widget.SmartRefreshLayoutFixed
import com.ralbetec.jalnoren.base.widget.meteor.MeteorBgLayout
import com.ralbetec.jalnoren.core.service.widget.MainSecondFloorLogoWidget

/**
 * 游戏 Tab 页
 */
@Analyse
class MainTabGameFragment :
    BaseMainTabFragment<MainPlayFragmentBinding>() {

    /**
     * ViewModel通过委托拿到
     */
    private val viewModelDelegate: Lazy<MainTabGameViewModel> =
        activityViewModels()

    /**
     * No launch arguments are read; the tab needs nothing from the Bundle.
     */
    override fun initParams(args: Bundle?) {
    }

    /**
     * 页面名称
     */
    override fun getPageName(): String = "游戏页"

    /**
     * The next page the view model loads, which is also the number of pages loaded so far.
     */
    override fun getPageIndex(): Int = viewModel.page

    /**
     * A hidden tab stops its logo and meteor animations, as onPause does.
     */
    override fun onChildFragmentHide() {
        logoWidget.pauseSvga()
        meteorBgLayout.pause()
    }

    /**
     * Tab 名称
     */
    val tabName: String
        get() = "游戏页"

    /**
     * 这个对应的binding
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = MainPlayFragmentBinding.inflate(inflater)

    /**
     * 这个是对应的ViewModel
     */
    override val viewModel: MainTabGameViewModel
        get() = viewModelDelegate.value

    override val refreshLayout: SmartRefreshLayoutFixed
        get() = requireBinding().pe.refreshLayout

    /**
     * The refresh layout, load container, guide button and list all come from the pe include, so
     * renaming views there breaks every override below.
     */
    override val contentContainer: FrameLayout
        get() = requireBinding().pe.loadSirParent

    override val guideButton: Button
        get() = requireBinding().pe.btnGuide

    override val recyclerView: BaseAppRecyclerview
        get() = requireBinding().pe.commonPeRecyclerView

    /**
     * Sky, grass, header root and meteor view come from bgTop, while each "second" variant comes
     * from the same-named view in loadSirBgTop.
     */
    override val skyImage: ImageView
        get() = requireBinding().pe.bgTop.mainBgTop

    override val secondSkyImage: ImageView
        get() = requireBinding().pe.loadSirBgTop.mainBgTop

    override val grassImage: ImageView
        get() = requireBinding().pe.bgTop.mainBgBottom

    override val secondGrassImage: ImageView
        get() = requireBinding().pe.loadSirBgTop.mainBgBottom

    override val headerView: ConstraintLayout
        get() = requireBinding().pe.bgTop.root

    override val meteorBgLayout: MeteorBgLayout
        get() = requireBinding().pe.bgTop.meteorView

    override val secondMeteorBgLayout: MeteorBgLayout
        get() = requireBinding().pe.loadSirBgTop.meteorView

    override val logoWidget: MainSecondFloorLogoWidget
        get() = requireBinding().pe.secondFloorLogoWidget
}
