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
     * Scoped to the host activity, so the same instance outlives this fragment's view and is
     * shared with other fragments of that activity.
     */
    private val videoViewModel: MainTabVideoViewModel by activityViewModels()

    /**
     * These getters read the current binding, so call them only while the view exists.
     */
    override val secondFloorLogoWidget: MainSecondFloorLogoWidget
        get() = requireBinding().pe.secondFloorLogoWidget

    override val meteorBgLayout: MeteorBgLayout
        get() = requireBinding().pe.bgTop.meteorView

    /**
     * meteorListLayout and the "2" getters point at the loadSir background copy. The others point
     * at the top background.
     */
    override val meteorListLayout: MeteorBgLayout
        get() = requireBinding().pe.loadSirBgTop.meteorView

    override val pageName = "视频页"

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
    }

    override fun getPageTitle() = pageName

    /**
     * Inflated without a parent, so the root's XML layout params are not applied here.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = MainVideoFragmentBinding.inflate(inflater)

    override fun getViewModel() = videoViewModel

    override fun getRecyclerView(): BaseAppRecyclerview {
        return requireBinding().pe.commonPeRecyclerView
    }

    override fun getContentContainer(): FrameLayout {
        return requireBinding().pe.loadSirParent
    }

    override fun getTranslateTargetView(): ConstraintLayout {
        return requireBinding().pe.bgTop.root
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayoutFixed {
        return requireBinding().pe.refreshLayout
    }

    override fun getBgView(): ImageView {
        return requireBinding().pe.bgTop.mainBgTop
    }

    override fun getBgGrassView(): ImageView {
        return requireBinding().pe.bgTop.mainBgBottom
    }

    override fun getBgView2(): ImageView {
        return requireBinding().pe.loadSirBgTop.mainBgTop
    }

    override fun getBgGrassView2(): ImageView {
        return requireBinding().pe.loadSirBgTop.mainBgBottom
    }

    override fun getNegativeButton(): Button {
        return requireBinding().pe.btnGuide
    }

}
