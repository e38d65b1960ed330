/*
 * Shows the videos still downloading, with an edit mode for selecting and deleting them and a bar
 * showing how much storage is used. Loading starts in loadData through the view model. An EventBus
 * subscriber reacts to finished video downloads by asking the view model to remove them. The
 * removal state that comes back through removeLiveData edits a copy of the adapter list.
 * manageViewModel drives the edit/cancel toggle and whether the delete icon is enabled. Storage
 * info is refreshed on resume and after each finished download.
 */
package com.ralbetec.jalnoren.android.mytab.download

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.framework.bav.selection.ext.getAdapterSelectedProxies
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.mvi.observeState
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.event.DownloadEvent
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.bean.VideoDownloadingUIModel
import com.ralbetec.jalnoren.android.mytab.ui.base.AbsMineSelectionActivity
import com.ralbetec.jalnoren.android.mytab.viewmodel.DownloadDetailDownloadingViewModel
import com.ralbetec.jalnoren.android.mytab.viewstate.DeleteButtonViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.RemoveDownloadInfoListViewState
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Analyse
@Route(path = "/mytab/topic_detail_downloading")
class DownloadVideoDownloadingActivity :
    AbsMineSelectionActivity<VideoDownloadingUIModel, DownloadDetailDownloadingViewModel>() {
    private var title: String = ""
    override fun getPageName(): String = "下载中"
    private var selectionEnabled: Boolean = true

    override fun createViewModel(): DownloadDetailDownloadingViewModel {
        return ViewModelProvider(this).get(DownloadDetailDownloadingViewModel::class.java)
    }

    /**
     * selectionEnabled starts true and is not reassigned here, so the storage area stays visible.
     */
    override val isStorageVisible: Boolean
        get() = selectionEnabled

    override val deleteFunctionOn: Boolean = true //删除功能

    override fun onClickSelectAll(selectAll: Boolean) {
    }

    override fun isAlwaysLoadData(): Boolean = true //是否每次都刷新数据

    override fun bindDataEvent() {
        super.bindDataEvent()
        // The delete icon's enabled flag follows deleteEnableState, so a selection change in
        // manageViewModel updates the button directly.
        manageViewModel.deleteButtonState.observeState(this, DeleteButtonViewState::deleteEnableState) { isEnable ->
            requireBinding().ivDelete.isEnabled = isEnable
        }

        // Each reported DownloadInfo drops at most one row from the list.
        viewModel.removeLiveData.observeState(
            this, RemoveDownloadInfoListViewState::downloadInfoState
        ) { info ->
            val tempList = (selectionAdapter.getAllItems() as List<VideoDownloadingUIModel>).toMutableList()
            val model =
                tempList.find { it.videoId == DownloadKeyUtil.parseKeyId(info.sourceId) && it.albumId == info.albumId && it.language == info.language }
            model?.let { tempList.remove(it) }
            // When the last row goes, the page switches to State.Empty instead of submitting an
            // empty list.
            if (tempList.isEmpty()) {
                viewModel.setDataListState(State.Empty)
            } else {
                selectionAdapter.submitList(tempList, VhProxyPagingState.End)
            }
        }
    }

    override fun bindViewEvent() {
        super.bindViewEvent()
        title = getString(R.string.my_tab_downloading_title)
        requireBinding().run {
            rootView.setBackgroundResource(R.drawable.my_tab_download_video_topic_detail_activity_bg)
            tvTitle.text = title
            ivBack.setDebouncedClickListener(onClickListener = ::onBackClick)
            ivSelectSwitcher.setDebouncedClickListener(onClickListener = ::onSelectSwitcherClick)
            recyclerview.setItemViewCacheSize(4)
        }
    }

    /**
     * 删除
     */
    override fun clickDeleteButton() {
        // Only the rows selected in the adapter are passed for deletion, cast to the downloading
        // model.
        viewModel.deleteVideo(selectionAdapter.getAdapterSelectedProxies() as List<VideoDownloadingUIModel>)
        EventReporter.submitDownloadPageEvent("下载中-编辑态点击删除", Source = source)
    }

    private fun onBackClick(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        // finish() does not stop this method, so the report below is still sent.
        finish()
        EventReporter.submitDownloadPageEvent(operation = "点击返回", Source = source)
    }

    private fun onSelectSwitcherClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // "delete" switches to "cancel" and "cancel" switches back to "delete". A null or any
        // other state leaves everything unchanged.
        if(manageViewModel.manageState.value?.manageState == "delete"){
            EventReporter.submitDownloadPageEvent("下载中-点击编辑", Source = source)
            manageViewModel.refreshManageState("cancel")
        } else if(manageViewModel.manageState.value?.manageState == "cancel"){
            EventReporter.submitDownloadPageEvent("下载中-点击取消", Source = source)
            manageViewModel.refreshManageState("delete")
        }
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadData()
    }

    override fun onResume() {
        super.onResume()
        refreshStorageInfo()
    }

    /**
     * One lock shared by every refresh coroutine, so the text and progress writes of two refreshes
     * cannot interleave. The storage query itself runs outside the lock.
     */
    private val storageUpdateMutex by lazy { Mutex() }
    //更新存储空间的一些信息
    private fun refreshStorageInfo() {
        lifecycleScope.launch {
            // onResume can run before the view binding exists; in that case the refresh is
            // skipped.
            if (!checkVbIsInit()) return@launch
            val binding = requireBinding()
            // percent feeds the progress bar and storageInfo feeds the label, both applied
            // together under the lock.
            val (percent, storageInfo) = VideoDownloadHelper.getStorageUsage()
            storageUpdateMutex.withLock {
                binding.tvStorageInfo.setFixHeightText(storageInfo)
                binding.pbStorage.progress = percent
            }
        }
    }

    /**
     * Delivered on the main thread because the handler reaches the view model and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(downloadEvent: DownloadEvent) {
        // Events from the extension module and non-video downloads are ignored. Among the rest,
        // only the FINISHED state acts.
        if (downloadEvent.isExtensionModule) return
        val downloadInfo = downloadEvent.downloadInfo
        if (downloadInfo.type != DownloadInfo.Type.VIDEO) return

        if (downloadInfo.state == DownloadState.FINISHED) {
            viewModel.removeByDownloadInfo(downloadInfo)
            // A finished download has just changed disk usage, so the storage bar is refreshed
            // here as well.
            refreshStorageInfo()
        }
    }
}
