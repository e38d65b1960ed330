/*
 * Drives a selectable grid list of local data items. It joins two view models: an activity-scoped
 * ManageViewModel that holds the manage mode and delete-button state, and a fragment-scoped data
 * view model supplied by the subclass. initParams optionally registers with EventBus, then builds
 * the RecyclerView around selectionAdapter, then observes both view models. Each list state
 * decides what is submitted to the adapter, whether the content or empty view shows, and which
 * manage state string ("none" or "delete") is pushed back. Selection callbacks report the selected
 * count to ManageViewModel, and onResume repeats initParams when the list LiveData has lost its
 * observers.
 */
package com.ralbetec.jalnoren.android.mytab.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter
import com.ralbetec.android.framework.bav.selection.ext.setAdapterSelectionMode
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.mvi.observeState
import com.ralbetec.android.framework.mvi.observeStates
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.mytab.dialog.DeleteLoadingDialog
import com.ralbetec.jalnoren.android.mytab.viewmodel.AbsManageDataViewModel
import com.ralbetec.jalnoren.android.mytab.viewmodel.ManageViewModel
import com.ralbetec.jalnoren.android.mytab.viewstate.DownloadDataListViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.ManageViewState
import com.ralbetec.jalnoren.base.business.ifs.SingleDeleteAdapter
import com.ralbetec.jalnoren.base.framework.component.BaseAppFragment
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt
import org.greenrobot.eventbus.EventBus

/**
 * 选择器模式抽象类
 */
abstract class AbsMineSelectionFragment<T : AbsLocalDataUIModel, VB : ViewBinding, VM : AbsManageDataViewModel<T>> : BaseAppFragment<VB>(),
    ISelectionCallback<T> {

    /**
     * Activity 级共享的管理 ViewModel
     */
    protected val manageViewModel: ManageViewModel by activityViewModels()

    /**
     * Fragment 级的数据 ViewModel，由子类提供具体实现
     */
    protected val _viewModel: VM by lazy { createViewModel() }

    /**
     * Invoked once, lazily, on the first access to _viewModel.
     */
    abstract fun createViewModel(): VM

    /**
     * 选择 Adapter
     */
    protected val selectionAdapter: SingleDeleteAdapter<T> by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first use with LazyThreadSafetyMode.NONE, so access is expected from one
        // thread. It receives this fragment as its selection callback and loadData as its reload
        // function.
        SingleDeleteAdapter(getPageName(), selectionTag, this, ::loadData, null)
    }

    protected open val selectionEnabled: Boolean = true    // 默认启用

    /**
     * Read only once, when selectionAdapter is first created, so overrides must have their value
     * ready before that access.
     */
    protected open var selectionTag: String = ""

    protected open val backPressEnabled: Boolean = true

    protected open fun isEventBusEnabled(): Boolean = false //默认不启用eventbus

    protected open val refreshManageStatus: Boolean = false

    /**
     * 显示内容
     */
    private fun refreshContent() {
        showContentView()
    }

    /**
     * 返回（子类可重写）
     */
    protected open val backView: View? = null

    /**
     * The back click reports the action, plays the click sound, then finishes the host activity;
     * the activity is null-safe, so a detached fragment does nothing.
     */
    override fun initViews() {
        super.initViews()

        backView?.apply {
            setDebouncedClickListener {
                onActionClicked("点击返回")
                SoundUtil.play2(SoundMp3Const.CLICK_003)
                activity?.finish()
            }
        }
    }

    override fun initParams(bundle: Bundle?) {
        // 按需注册 EventBus，在 onDestroyView 中注销
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // bindView runs before bindData so the adapter is attached before the first observed state
        // is delivered.
        bindView()//配置recyclerview
        bindData()//管理界面状态（加载、成功、空状态、错误态显示处理）
    }

    fun isBackPressEnabled(): Boolean {
        return backPressEnabled
    }

    /**
     * 绑定 ViewModel 数据（可重写）
     */
    protected open fun bindData() {

        /**
         * 监听管理状态
         */
        manageViewModel.manageState.observeState(
            viewLifecycleOwner, ManageViewState::manageState ) { manageState ->
            if (manageState == "cancel") {
                // Only the exact string "cancel" turns adapter selection mode on; for example,
                // "delete" or "none" turn it off.
                selectionAdapter.setAdapterSelectionMode(true)
            } else {
                selectionAdapter.setAdapterSelectionMode(false)
            }
            // The subclass hook runs after the adapter's mode is already updated.
            onManageStateChanged(manageState)
        }

        /**
         * 监听数据列表状态
         */
        _viewModel.dataListLiveData.observeStates(
            viewLifecycleOwner,
            DownloadDataListViewState<T>::dataListState,
            DownloadDataListViewState<T>::refreshManageStatus
        ) { stateKt, refresh ->

            when (stateKt) {

                is State.Loading -> {

                    // 加载中，保留当前列表
                    selectionAdapter.submitList(
                        selectionAdapter.getAllItems() as List<T>,
                        VhProxyPagingState.Loading
                    )
                }

                is State.Empty -> {

                    // 加载成功但空数据
                    selectionAdapter.submitList(
                        emptyList(),
                        VhProxyPagingState.End
                    )
                    // 显示空状态 View 子类各自实现
                    showEmptyView()

                    // After the empty view is shown, manage state is reset to "none".
                    manageViewModel.refreshManageState("none")
                }

                is State.Success -> {

                    // 加载成功
                    val items = stateKt.data

                    // 需要刷新管理状态时切换到删除状态
                    if (refresh) {
                        // The refresh flag comes from the list state. In contrast, the fragment's
                        // own refreshManageStatus property is what gets passed to
                        // submitListInternal below.
                        manageViewModel.refreshManageState("delete")
                    }

                    // A null data list is submitted as an empty list, still with the End paging
                    // state.
                    selectionAdapter.submitListInternal(
                        items ?: emptyList(),
                        VhProxyPagingState.End,
                        refreshManageStatus
                    )

                    // 显示内容 View 子类各自实现
                    refreshContent()
                }

                is State.Error -> {

                    // 加载失败
                    val exception = stateKt.exception
                    val msg = stateKt.msg

                    manageViewModel.refreshManageState("none")

                    // The error paging state carries the exception's toString(), or an empty
                    // string when the exception is null.
                    selectionAdapter.submitList(
                        emptyList(),
                        VhProxyPagingState.Error((exception ?: "").toString())
                    )

                    // 显示空状态
                    showEmptyView()
                }

                else -> {}
            }
        }
    }

    /**
     * 设置 RecyclerView（可重写）
     */
    protected open fun bindView() {

        requireBinding()?.apply {

            recyclerView?.apply {
                // 设置布局管理器 - 使用自定义 GridLayoutManager 支持 RTL
                layoutManager = object : GridLayoutManager(context, 60) {
                    override fun isLayoutRTL(): Boolean {
                        return AppLanguageUtil.isRtlLayout()
                    }
                }
                // 添加分割线，可重写
                addItemDecoration(createItemDecoration())
                // 设置选择包装 Adapter
                adapter = SelectionWrapperAdapter(
                    selectionCallback = this@AbsMineSelectionFragment,
                    adapter = selectionAdapter
                )
                // 禁用 item 动画
                itemAnimator = null
                // Keeps up to 4 off-screen item views cached before they are recycled.
                setItemViewCacheSize(4)
            }
        }
    }

    /**
     * 创建 ItemDecoration
     */
    protected open fun createItemDecoration(): EvenlyItemDecorationExt {
        // These are the default spacing values; subclasses return their own instance to change
        // them.
        return EvenlyItemDecorationExt(
            44.dpToPxFloat(),
            16.dpToPxFloat(),
            16.dpToPxFloat(),
            36.dpToPxFloat()
        )
    }

    /**
     * 空状态 View 子类各自实现
     */
    protected open fun showEmptyView() {

    }

    /**
     * 加载数据，删除加载框显示时不加载
     */
    override fun loadData() {
        // Reloads are skipped while DeleteLoadingDialog is showing in the activity's fragment
        // manager; if the fragment has no activity, a null manager is passed to the check.
        if (DeleteLoadingDialog.isDialogShowing(activity?.supportFragmentManager)) {
            return
        }
        _viewModel.loadData()
    }

    protected open val recyclerView: BaseAppRecyclerview?
        get() = null

    /**
     * 通知 Item 更新
     */
    protected open fun notifyItemChanged(): Unit? {
        return requireBinding()?.let { }
    }

    /**
     * 管理状态变化回调（子类可重写）
     */
    protected open fun onManageStateChanged(manageState: String) {}

    /**
     * 点击事件（子类可重写）
     * 主要埋点用
     */
    protected open fun onActionClicked(action: String) {}

    /**
     * 选择数量变化回调，更新删除按钮状态
     * @param selectCount 选择的 ITEM 长度
     * @param isAllSelected 是否全选
     */
    override fun onSelectionChanged(selectCount: Int, isAllSelected: Boolean) {
        // The delete button is enabled exactly when at least one item is selected: a count of 0
        // gives false, and a count of 3 gives true.
        super<ISelectionCallback>.onSelectionChanged(selectCount, isAllSelected)

        // 通知 Activity 级 ViewModel
        manageViewModel.refreshDeleteButtonState(selectCount > 0)

    }

    /**
     * 单个 item 选择状态变化回调
     * @param data 当前的对象数据
     * @param isSelected 当前的对象数据是否选中
     */
    override fun onItemSelectionStateChanged(data: IVhProxy, isSelected: Boolean) {

        super<ISelectionCallback>.onItemSelectionStateChanged(data, isSelected)
        // The item-update hook is called after every single-item selection change, so subclasses
        // can refresh their views.
        notifyItemChanged()

    }

    override fun onDestroyView() {
        // Unregistration depends only on isRegistered, not on isEventBusEnabled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Detaching the adapter before super.onDestroyView releases the RecyclerView's reference
        // to selectionAdapter, which outlives the view.
        recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // If the list LiveData has no active observers, the whole initParams sequence runs again,
        // including bindView and bindData.
        if (!_viewModel.dataListLiveData.hasActiveObservers()) {
            initParams(null) //没有活跃观察者时重新初始化
        }
    }

    /**
     * 选择模式变化回调
     */
    override fun onSelectionModeChange(selectable: Boolean) {

    }
}
