/*
 * Base for download-tab child list pages. It takes a selection tag from the "source" argument,
 * inflates one shared recycler layout, and spaces items with an even decoration. It turns the
 * loading indicator off, reloads data every time, and enables event-bus handling. deleteSelected
 * lets a host ask the shared manage view model to switch from the "cancel" state to "delete".
 */
package com.ralbetec.jalnoren.android.mytab.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDownloadFragmentChildBinding
import com.ralbetec.jalnoren.android.mytab.ui.base.AbsMineSelectionFragment
import com.ralbetec.jalnoren.android.mytab.viewmodel.AbsManageDataViewModel
import com.ralbetec.jalnoren.android.mytab.viewstate.ManageViewState
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt

abstract class AbsDownloadChildFragment<T : AbsLocalDataUIModel, VM : AbsManageDataViewModel<T>> :
    AbsMineSelectionFragment<T, MyTabDownloadFragmentChildBinding, VM>() {

    /**
     * Always true; returned by isEventBusEnabled.
     */
    private val refreshEnabled = true

    /**
     * Always true; returned as refreshManageStatus.
     */
    private val loadMoreEnabled = true

    override fun initParams(savedInstanceState: Bundle?) {
        // Set before super.initParams so the tag is in place for the base setup; a missing
        // argument gives an empty tag.
        selectionTag = arguments?.getString(PARAM_SOURCE).orEmpty()
        super.initParams(savedInstanceState)
    }

    override fun setLoadingLayoutId(): Int {
        // The loading layout is tied to the recycler view itself.
        return R.id.recyclerview
    }

    override fun createItemDecoration(): EvenlyItemDecorationExt {
        // Four dp spacings, converted to pixels: 44 first, then 16 for each of the rest.
        return EvenlyItemDecorationExt(
            44.dpToPxFloat(),
            16.dpToPxFloat(),
            16.dpToPxFloat(),
            16.dpToPxFloat()
        )
    }

    override fun isLoadingEnabled(): Boolean = false

    /**
     * Reloads on every resume: another tab's empty list resets the shared manage state.
     */
    override fun isAlwaysLoadData(): Boolean = true

    override fun isEventBusEnabled(): Boolean {
        return refreshEnabled
    }

    override val refreshManageStatus: Boolean
        get() = loadMoreEnabled

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val recyclerView: BaseAppRecyclerview?
        // Throws if read while no view binding exists, i.e. outside the view lifecycle.
        get() = requireBinding().recyclerview


    override fun showContentView() {
        super.showContentView()
        requireBinding().apply {
            // emptyInclude may be absent from the binding, so it is hidden only when present; the
            // list is made visible either way.
            emptyInclude?.root?.visibility = View.GONE
            recyclerview.visibility = View.VISIBLE
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MyTabDownloadFragmentChildBinding {
        return MyTabDownloadFragmentChildBinding.inflate(inflater, container, false)
    }

    /**
     * Returns true only when the current manage state is "cancel", after asking the view model to
     * refresh to "delete". A null state or any other value changes nothing and returns false.
     */
    fun deleteSelected(): Boolean {
        val manageState: ManageViewState? = manageViewModel.manageState.value
        if (manageState?.manageState == "cancel") {
            manageViewModel.refreshManageState("delete")
            return true
        }
        // 处于其他状态则返回
        return false
    }

    companion object {
        /**
         * Argument key read in initParams to fill selectionTag.
         */
        const val PARAM_SOURCE = "source"
    }
}
