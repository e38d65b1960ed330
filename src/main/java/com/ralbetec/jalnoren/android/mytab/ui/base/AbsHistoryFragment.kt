/*
 * Provides the base for history tabs, giving the selection-list base its layout binding, recycler
 * view, back button and empty-state group. After the superclass has built the list in initParams,
 * it adds a history-specific decoration and turns off item animations. It also turns off the
 * loading layout. It forces refreshManageStatus to true, so every successful list submission
 * carries that flag.
 */
package com.ralbetec.jalnoren.android.mytab.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabHistoryChildFragmentBinding
import com.ralbetec.jalnoren.android.mytab.history.HistoryItemDecoration
import com.ralbetec.jalnoren.android.mytab.viewmodel.AbsManageDataViewModel
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview
import com.ralbetec.jalnoren.base.widget.PressingImageView
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt

abstract class AbsHistoryFragment<T : AbsLocalDataUIModel, VM: AbsManageDataViewModel<T>>: AbsMineSelectionFragment<T, MyTabHistoryChildFragmentBinding, VM>() {

    companion object

    // 提交列表时使用的管理状态刷新标记
    private val showRefreshStatus: Boolean
        get() = true

    /**
     * super.initParams runs bindView first, which already adds the decoration from
     * createItemDecoration, so HistoryItemDecoration is added after it.
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        recyclerView?.apply {
            addItemDecoration(HistoryItemDecoration())
            itemAnimator = null
        }
    }

    override fun isLoadingEnabled(): Boolean {
        return false
    }

    /**
     * 创建 ItemDecoration
     */
    override fun createItemDecoration(): EvenlyItemDecorationExt {
        // These are the same values as the base createItemDecoration except the third, which is 0
        // dp here instead of 16 dp.
        return EvenlyItemDecorationExt(
            44.dpToPxFloat(),
            16.dpToPxFloat(),
            0.dpToPxFloat(),
            36.dpToPxFloat()
        )
    }

    /**
     * This overrides the base default of false; the base passes it as the third argument of
     * submitListInternal on each Success state.
     */
    override val refreshManageStatus: Boolean
        get() = showRefreshStatus

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The base bindView configures this view, and the base onDestroyView clears its adapter.
     */
    override val recyclerView: BaseAppRecyclerview?
        get() = requireBinding().recyclerview

    override fun setLoadingLayoutId(): Int {
        return R.id.recyclerview
    }

    // 内容显示状态
    override fun showContentView() {
        // Content and empty views are mutually exclusive: one is VISIBLE while the other is GONE.
        requireBinding()?.apply {
            groupEmpty.visibility = View.GONE
            recyclerview.visibility = View.VISIBLE
        }
    }

    // 空数据状态
    override fun showEmptyView() {
        requireBinding().apply {
            groupEmpty.visibility = View.VISIBLE
            recyclerview.visibility = View.GONE
        }
    }

    // 创建 ViewBinding
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): MyTabHistoryChildFragmentBinding {
        return MyTabHistoryChildFragmentBinding.inflate(inflater, group, false)
    }

    /**
     * The base initViews gives this button a debounced click that finishes the activity.
     */
    override val backView: PressingImageView?
        get() = requireBinding().ivBack
}
