/*
 * Base screen that lists local data items of type T in a grid and lets the user pick and delete
 * them. Two view models work together: the subclass's VM publishes the list's load state and a
 * delete-progress flow, and ManageViewModel holds a mode string that switches the toolbar controls
 * and the adapter's selection mode. "delete" shows the switcher with selection off, "cancel" turns
 * selection on and shows the delete button, and any other value hides both controls. A successful
 * load moves the mode to "delete"; empty or failed loads move it to "none". The back key leaves
 * "cancel" mode before it lets the screen close.
 */
package com.ralbetec.jalnoren.android.mytab.ui.base

import android.view.KeyEvent
import android.view.View

import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter
import com.ralbetec.android.framework.bav.selection.ext.setSelectionMode
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.mvi.observeStates
import com.ralbetec.android.framework.mvi.observeStatesWithRefresh
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabActivityDownloadBinding
import com.ralbetec.jalnoren.android.mytab.dialog.DeleteLoadingDialog
import com.ralbetec.jalnoren.android.mytab.viewmodel.AbsManageDataViewModel
import com.ralbetec.jalnoren.android.mytab.viewmodel.ManageViewModel
import com.ralbetec.jalnoren.android.mytab.viewstate.DownloadDataListViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.ManageViewState
import com.ralbetec.jalnoren.base.business.ifs.SingleDeleteAdapter
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.ralbetec.android.framework.bav.selection.ext.setAdapterSelectionMode
import com.ralbetec.android.framework.bav.IVhProxy
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses supply the view model, the select-all handling and, optionally, the delete action and
 * the storage bar.
 */
abstract class AbsMineSelectionActivity<T : AbsLocalDataUIModel, VM : AbsManageDataViewModel<T>> :
    BaseAppActivity<MyTabActivityDownloadBinding>(),
    ISelectionCallback<T> {

    /**
     * 是否显示底部储存空间布局
     */
    protected open val isStorageVisible: Boolean = false


    /**
     * Holds the mode string read by updateSelectionUi and onKeyDown, and the delete button's
     * enabled state.
     */
    protected val manageViewModel by viewModels<ManageViewModel>()

    /**
     * Lazy, so the subclass's createViewModel runs on first use rather than while the base class
     * is being constructed.
     */
    val viewModel: VM by lazy { createViewModel() }

    /**
     * Lazy because it reads source, which needs the launching intent; this activity is passed in
     * and loadData is passed as a method reference.
     */
    protected val selectionAdapter by lazy {
        SingleDeleteAdapter<T>(
            getPageName(),
            source,
            this,
            this@AbsMineSelectionActivity::loadData,
            null
        )
    }
    open val deleteFunctionOn = true

    private var lastMode = ""

    /**
     * Read lazily from the intent extra "source"; it is null when the launcher did not set it.
     */
    val source: String? by lazy { intent.getStringExtra("source") }

    override fun getViewBinding(): MyTabActivityDownloadBinding =
        MyTabActivityDownloadBinding.inflate(layoutInflater)

    open fun onClickVideo(position: Int, data: T) {
    }

    private fun onBackClick(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        this@AbsMineSelectionActivity.finish()
    }

    private fun onDeleteClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        clickDeleteButton()
    }

    open fun clickDeleteButton() {
    }

    abstract fun onClickSelectAll(selectAll: Boolean)

    abstract fun createViewModel(): VM

    override fun onSelectionModeChange(isSelectionMode: Boolean) {
    }

    /**
     * The delete button is enabled as soon as at least one item is selected, for example 1 > 0,
     * and is disabled again at 0.
     */
    override fun onSelectionChanged(selectedCount: Int, isAllSelected: Boolean) {
        super.onSelectionChanged(selectedCount, isAllSelected)
        manageViewModel.refreshDeleteButtonState(selectedCount > 0)
    }

    override fun onItemSelectionStateChanged(data: IVhProxy, isSelected: Boolean) {
        super.onItemSelectionStateChanged(data, isSelected)

        hasBinding()
    }

    override fun setLoadingLayoutId(): Int = R.id.recyclerview

    override fun bindViewEvent() {
        // EventBus throws when the same subscriber is registered twice, so registration is skipped
        // if bindViewEvent runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        requireBinding().apply {
            // The storage bar stays hidden unless a subclass overrides isStorageVisible to true.
            storageRoot.isGone = !isStorageVisible


            ivBack.setDebouncedClickListener { view -> this@AbsMineSelectionActivity.onBackClick(view) }
            ivDelete.setDebouncedClickListener {
                this@AbsMineSelectionActivity.onDeleteClick(
                    it
                )
            }
            val itemDecoration = EvenlyItemDecorationExt(
                44.dpToPxFloat(), 16.dpToPxFloat(), 16.dpToPxFloat(), 16.dpToPxFloat()
            )
            recyclerview.apply {
                // Layout direction follows the app's language setting instead of the system
                // direction.
                layoutManager = object : GridLayoutManager(context, 60) {
                    override fun isLayoutRTL(): Boolean {
                        // 强制 RecyclerView 适配 RTL 布局
                        return AppLanguageUtil.isRtlLayout()
                    }
                }
                addItemDecoration(itemDecoration)
                // Selection events from the wrapper come back to this activity through
                // ISelectionCallback.
                this.adapter = SelectionWrapperAdapter(
                    selectionCallback = this@AbsMineSelectionActivity,
                    adapter = selectionAdapter
                )

                // With no animator, selection toggles and list resubmits redraw items at once
                // without change animations.
                itemAnimator = null
                setItemViewCacheSize(4)

            }

        }


    }
    private fun hasBinding() = checkVbIsInit()

    private fun updateSelectionUi(mode: String?) {
        requireBinding().apply {
            // When deletion is switched off, both controls stay hidden in every mode, and the
            // adapter's selection mode is not changed.
            if (!deleteFunctionOn) {
                ivSelectSwitcher.isVisible = false
                ivDelete.isVisible = false
                return
            }
            when (mode) {
                "delete" -> {
                    // The switcher shows its normal icon, selection is off and the delete button
                    // is hidden until the user enters "cancel" mode.
                    selectionAdapter.setAdapterSelectionMode(false)
                    ivSelectSwitcher.isVisible = true
                    ivSelectSwitcher.setImageResource(R.drawable.my_tab_icon_download_select_switcher)
                    ivDelete.isVisible = false

                }

                "cancel" -> {
                    // In "cancel" mode, items can be selected, and the switcher shows its cancel
                    // icon so that tapping it can return to "delete".
                    selectionAdapter.setAdapterSelectionMode(true)
                    ivSelectSwitcher.isVisible = true
                    ivSelectSwitcher.setImageResource(R.drawable.my_tab_icon_download_select_switcher_cancel)
                    ivDelete.isVisible = true
                }

                else -> {
                    // Covers "none", null and any unknown string: selection is turned off and both
                    // controls are hidden.
                    selectionAdapter.setAdapterSelectionMode(false)

                    ivSelectSwitcher.isVisible = false
                    ivDelete.isVisible = false
                }
            }
        }
    }

    protected open fun showDownloadingEmpty() {
        requireBinding().downloadingEmpty.root.isVisible = true

    }

    /**
     * The empty layout is hidden first so that it cannot stay visible over the content after
     * showDownloadingEmpty has run.
     */
    override fun showContentView() {
        requireBinding().downloadingEmpty.root.isVisible = false
        super.showContentView()
    }

    override fun bindDataEvent() {
        // Each mode change from ManageViewModel redraws the toolbar controls and the adapter's
        // selection mode.
        manageViewModel.manageState.observeStates(
            this@AbsMineSelectionActivity,
            ManageViewState::manageState
        ) { type ->
            updateSelectionUi(type)
        }

        viewModel.dataListLiveData.observeStatesWithRefresh(
            this@AbsMineSelectionActivity,
            DownloadDataListViewState<T>::dataListState,
            DownloadDataListViewState<T>::refreshManageStatus
        ) { state, refreshType ->

            when (state) {
                is State.Loading -> {
                    // The current items are submitted again with a Loading paging state, so the
                    // list keeps what it shows while the reload runs.
                    selectionAdapter.submitList(
                        selectionAdapter.getAllItems() as List<T>, VhProxyPagingState.Loading
                    )
                }

                is State.Empty -> {
                    // An empty result clears the list, shows the empty layout and sets mode
                    // "none", which hides the controls.
                    selectionAdapter.submitList(emptyList(), VhProxyPagingState.End)
                    showDownloadingEmpty()
                    manageViewModel.refreshManageState("none")
                }

                is State.Success -> {

                    val entryList = state.data
                    manageViewModel.refreshManageState("delete")
                    // A null data list is shown as an empty list, but the mode is still set to
                    // "delete" and the content view is shown.
                    selectionAdapter.submitList(entryList ?: emptyList(), VhProxyPagingState.End)
                    showContentView()

                }

                is State.Error -> {
                    state.exception
                    state.msg
                    manageViewModel.refreshManageState("none")

                    // A null error message is passed on as an empty string.
                    selectionAdapter.submitList(emptyList(), VhProxyPagingState.Error(state.msg?:""))
                    showDownloadingEmpty()
                }

                else -> {}
            }

        }
    }

    override suspend fun observeState(scope: CoroutineScope) {
        scope.launch {
            // A status of 1 shows the delete progress dialog, and every other value dismisses it.
            viewModel.stateFlow.collect { status ->
                if (!ActivityUtils.isActivityAlive(this@AbsMineSelectionActivity)) {
                    // Only this emission is skipped; collection goes on while the scope is active.
                    return@collect
                }

                if (status == 1) {
                    DeleteLoadingDialog.showDeleteDialog()
                } else {
                    DeleteLoadingDialog.dismissDeleteDialog()
                }

            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only what bindViewEvent registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In "cancel" mode, back only leaves selection and returns true, so the screen stays
            // open.
            if (manageViewModel.manageState.value?.manageState == "cancel") {
                manageViewModel.refreshManageState("delete")
                return true
            }
            // The page event is reported only for a back press that is not consumed by leaving
            // selection mode.
            EventReporter.submitDownloadPageEvent(
                operation = "点击返回",
                Source = source
            )

        }
        return super.onKeyDown(keyCode, event)
    }
}
