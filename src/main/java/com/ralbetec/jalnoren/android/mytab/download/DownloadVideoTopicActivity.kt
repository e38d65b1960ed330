/*
 * Shows the list of downloaded video albums and lets the user delete them. Two state streams drive
 * the screen: the manage state sets the icon and visibility of the top-right switcher, and the
 * list state fills the adapter and switches between the content and empty views. Loading goes
 * through viewModel.loadData. Single deletions run on the IO dispatcher and then update the
 * adapter on the main thread. Toggling back from "cancel" and any finished-download event both
 * reload the list, and analytics events are reported on entry, back, toggle and delete.
 */
package com.ralbetec.jalnoren.android.mytab.download

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.mvi.observeState
import com.ralbetec.jalnoren.android.download.event.DownloadEvent
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.ui.base.AbsMineSelectionActivity
import com.ralbetec.jalnoren.android.mytab.viewmodel.DownloadVideoTopicViewModel
import com.ralbetec.jalnoren.android.mytab.viewstate.DownloadVideoTopicViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.ManageViewState
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 已下载视频专辑Activity
 */
@Route(path = "/mytab/download_topic")
class DownloadVideoTopicActivity :
    AbsMineSelectionActivity<VideoTopicDownloadUIModel, DownloadVideoTopicViewModel>() {
    override fun getPageName(): String = "下载专辑页"  // 页面名称
    override fun isAlwaysLoadData() = true

    override fun createViewModel(): DownloadVideoTopicViewModel {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes and is shared by every lookup made from this activity.
        return ViewModelProvider(this).get(DownloadVideoTopicViewModel::class.java)
    }

    /**
     * 绑定数据和事件
     */
    override fun bindDataEvent() {
        // The base class's bindings run first, so manageViewModel and selectionAdapter are set up
        // before they are observed and used below.
        super.bindDataEvent()

        // 观察状态数据
        manageViewModel.manageState.observeState(this, ManageViewState::manageState) {
            // The state string selects the switcher icon: "delete" and "cancel" show it, and any
            // other value hides it.
            updateSelectSwitcher(it)
        }

        viewModel.state.observeState(this, DownloadVideoTopicViewState::dataListState) {
            when (it) {
                // 加载中
                is State.Loading -> {
                    // While reloading, the albums already in the adapter are resubmitted with a
                    // Loading paging state, so the current list stays on screen instead of being
                    // cleared.
                    selectionAdapter.submitList(
                        selectionAdapter.getAllItems().filterIsInstance<VideoTopicDownloadUIModel>(),
                        VhProxyPagingState.Loading
                    )
                }
                // 无数据
                is State.Empty -> {
                    // 更新选择管理按钮
                    updateSelectSwitcher("none")
                    // 设置列表数据
                    selectionAdapter.submitList(emptyList(),
                        VhProxyPagingState.End
                    )
                    // 显示空页面
                    showDownloadingEmpty()
                }
                // 有数据
                is State.Success -> {
                    // 设置列表数据
                    selectionAdapter.submitList(
                        (it.data as? List<*>)?.filterIsInstance<VideoTopicDownloadUIModel>() ?: emptyList(),
                        VhProxyPagingState.End
                    )
                    // 显示内容页
                    showContentView()
                }
                is State.Error, State.Idle -> {}
            }
        }

    }

    /**
     * 绑定View点击事件等
     */
    override fun bindViewEvent() {
        super.bindViewEvent()

        // 进入下载页
        EventReporter.submitDownloadPageEvent("下载页-进入", Source = source)

        requireBinding().let { binding ->
            with(binding) {
                root.setBackgroundResource(R.drawable.my_tab_download_video_topic_activity_bg)
                tvTitle.text = getString(R.string.my_tab_download)

                // 返回按钮点击
                ivBack.setDebouncedClickListener {
                    onBackClick(it)
                }

                // 切换按钮点击
                ivSelectSwitcher.setDebouncedClickListener {
                    onSelectSwitcherClick(it)
                }

                // Keeps two off-screen item views cached for quick reuse when scrolling back.
                recyclerview.setItemViewCacheSize(2)
            }
        }
    }

    /**
     * Calls the base loadData before asking the view model for the album list.
     */
    override fun loadData() {
        super.loadData()
        // 加载数据
        viewModel.loadData()
    }

    /**
     * 根据管理状态更新切换按钮
     */
    private fun updateSelectSwitcher(state: String) {
        // Requires the binding to exist, so this must only run after the views are inflated.
        requireBinding().let { buckbinding ->
            buckbinding.ivSelectSwitcher?.let { button ->
                when (state) {
                    "delete" -> {
                        button.setImageResource(R.drawable.my_tab_icon_download_select_switcher)
                        button.visibility = View.VISIBLE
                    }

                    "cancel" -> {
                        button.visibility = View.VISIBLE
                        button.setImageResource(R.drawable.my_tab_icon_download_select_switcher_cancel)
                    }

                    else -> {
                        button.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 点击返回按钮
     */
    private fun onBackClick(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        // finish() does not stop this method, so the back event below is still reported after the
        // activity starts closing.
        finish()

        //点击返回
        EventReporter.submitDownloadPageEvent("点击返回", Source = source)
    }

    /**
     * 点击切换按钮，在管理与取消状态之间切换
     */
    private fun onSelectSwitcherClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // A null manage state, or any value other than "delete" or "cancel", makes the click do
        // nothing.
        val state = manageViewModel.manageState.value?.manageState

        if (state == "delete") {
            //视频专辑页-点击管理
            EventReporter.submitDownloadPageEvent("视频专辑页-点击管理", Source = source)

            // "delete" means the button currently offers manage mode, so this click switches it to
            // "cancel".
            manageViewModel.refreshManageState("cancel")
        } else if (state == "cancel") {
            //视频专辑页-点击取消
            EventReporter.submitDownloadPageEvent("视频专辑页-点击取消", Source = source)

            manageViewModel.refreshManageState("delete")
            // When the user leaves manage mode, the list is reloaded so it reflects any deletions
            // made in the meantime.
            viewModel.loadDataAfterDelete()
        }
    }

    /**
     * 选择模式变化
     */
    override fun onSelectionModeChange(selectionMode: Boolean) {}

    override fun showDownloadingEmpty() {
        showEmptyViewDefault(
            getString(R.string.my_tab_downloadmanager_no_download_video_album),
            true
        )
    }

    /**
     * 全选、取消全选事件
     */
    override fun onClickSelectAll(selectAll: Boolean) {}

    /**
     * 删除单个条目
     */
    fun onDeleteAction(position: Int, uiModel: VideoTopicDownloadUIModel): Boolean {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // The work runs in lifecycleScope, so it is cancelled if the activity is destroyed, and
        // the method returns true before the deletion finishes.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                //视频专辑页—删除
                EventReporter.submitDownloadPageEvent("视频专辑页-删除", AlbumID = uiModel.albumId.toString(), Source = source)
                viewModel.deleteItems(
                    arrayListOf(uiModel)
                )
                withContext(Dispatchers.Main) {
                    // The adapter list is read on the main thread, only after deleteItems has
                    // returned.
                    val uiModelList = selectionAdapter.getAllItems().filterIsInstance<VideoTopicDownloadUIModel>().toMutableList()
                    // If the adapter held one album, that album was the one just deleted, so a
                    // full reload lets the Empty state show the empty page. For example, with 3
                    // albums, the deleted one is removed locally and the other 2 are resubmitted
                    // instead.
                    if (uiModelList.size == 1) {
                        //加载专辑列表数据
                        viewModel.loadData()
                    } else {
                        // remove matches by equality, so if the model is not found the list is
                        // resubmitted unchanged.
                        uiModelList.remove(uiModel)

                        selectionAdapter.submitList(
                            uiModelList,
                            VhProxyPagingState.End
                        )
                    }
                }
            }
        }
        return true
    }

    // 下载完成可能带来新专辑，刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(downloadEvent: DownloadEvent) {
        // Only a download that reaches FINISHED triggers a reload. An event whose downloadInfo is
        // null is ignored.
        if (downloadEvent.downloadInfo?.state == DownloadState.FINISHED) viewModel.loadData()
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // The back key closes the page and reports the same event as the back button, but
                // without the click sound. Returning true consumes the key, and every other key
                // goes to the default handling.
                finish()

                //点击返回
                EventReporter.submitDownloadPageEvent("点击返回", Source = source)

                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
