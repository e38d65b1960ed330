/*
 * Video tab of the main screen. It hands BaseMainTabFragment the views it drives: the list, the
 * refresh layout, the header, the sky and grass images, the meteor backgrounds, the logo widget
 * and the guide button. It also supplies a view model that is shared across the activity. Each
 * view getter calls requireBinding() on every access, so these getters work only while the binding
 * exists.
 */
package com.ralbetec.jalnoren.android.main.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.jalnoren.android.main.databinding.MainVideoFragmentBinding
import com.ralbetec.jalnoren.base.pe.mvi.BaseMainTabFragment
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview
import com.ralbetec.jalnoren.base.widget.SmartRefreshLayoutFixed
import com.ralbetec.jalnoren.base.widget.meteor.MeteorBgLayout
import com.ralbetec.jalnoren.core.service.widget.MainSecondFloorLogoWidget

/**
 * @Description 视频
 */
@Analyse
class MainTabVideoFragment : BaseMainTabFragment<MainVideoFragmentBinding>() {

    /**
     * activityViewModels scopes the view model to the activity. It outlives this fragment and is
     * shared with any fragment of the same activity that asks for this type.
     */
    private val videoViewModel: MainTabVideoViewModel by activityViewModels()

    /**
     * The same widget is paused in onChildFragmentHide.
     */
    override val logoWidget: MainSecondFloorLogoWidget
        get() = requireBinding().pe.secondFloorLogoWidget

    override val meteorBgLayout: MeteorBgLayout
        get() = requireBinding().pe.bgTop.meteorView

    override val secondMeteorBgLayout: MeteorBgLayout
        get() = requireBinding().pe.loadSirBgTop.meteorView

    override fun getPageName(): String = "视频页"

    /**
     * The next page the view model loads, which is also the number of pages loaded so far.
     */
    override fun getPageIndex(): Int = viewModel.page

    /**
     * A hidden tab stops its logo and meteor animations, as onPause does.
     */
    override fun onChildFragmentHide() {
        logoWidget.pauseSvga()
        // Only the first meteor layout is paused here; secondMeteorBgLayout is left as it is.
        meteorBgLayout.pause()
    }

    /**
     * No arguments are read, so a null or filled bundle makes no difference.
     */
    override fun initParams(bundle: Bundle?) {
    }

    /**
     * Returns the same text as getPageName.
     */
    fun getPageTitle() = getPageName()

    /**
     * Inflated without the container, so the root gets no layout params from a parent at creation.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = MainVideoFragmentBinding.inflate(inflater)

    /**
     * Returns the activity-scoped instance held in videoViewModel, typed as the base class
     * expects.
     */
    override val viewModel: MainTabVideoViewModel
        get() = videoViewModel

    override val recyclerView: BaseAppRecyclerview
        get() = requireBinding().pe.commonPeRecyclerView

    override val contentContainer: FrameLayout
        get() = requireBinding().pe.loadSirParent

    /**
     * The header is the root of pe.bgTop, the include that also supplies skyImage, grassImage and
     * meteorBgLayout.
     */
    override val headerView: ConstraintLayout
        get() = requireBinding().pe.bgTop.root

    override val refreshLayout: SmartRefreshLayoutFixed
        get() = requireBinding().pe.refreshLayout

    override val skyImage: ImageView
        get() = requireBinding().pe.bgTop.mainBgTop

    override val grassImage: ImageView
        get() = requireBinding().pe.bgTop.mainBgBottom

    /**
     * The second* views come from pe.loadSirBgTop, while the plain ones come from pe.bgTop. Mixing
     * the two pairs would draw the background in the wrong layer.
     */
    override val secondSkyImage: ImageView
        get() = requireBinding().pe.loadSirBgTop.mainBgTop

    override val secondGrassImage: ImageView
        get() = requireBinding().pe.loadSirBgTop.mainBgBottom

    override val guideButton: Button
        get() = requireBinding().pe.btnGuide

}
