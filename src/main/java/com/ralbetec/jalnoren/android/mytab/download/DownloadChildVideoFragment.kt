/*
 * Shows the video-album tab of the download page on top of a shared download child fragment base.
 * Loading starts two listeners: one shows or hides a delete loading dialog from the view model's
 * state, and one waits on a shared event flow for a video delete request that removes the
 * currently selected items. The two subscribed handlers reload data when a download finishes or
 * when a price refresh names this page, and loadData also starts the video price update manager.
 */
package com.ralbetec.jalnoren.android.mytab.download

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.ralbetec.android.framework.bav.selection.ext.getAdapterSelectedProxies
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.android.framework.mvi.bindJobToLifecycle
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.download.event.DownloadEvent
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDownloadFragmentChildBinding
import com.ralbetec.jalnoren.android.mytab.dialog.DeleteLoadingDialog
import com.ralbetec.jalnoren.android.mytab.event.DownloadDeleteEvent
import com.ralbetec.jalnoren.android.mytab.event.PackageGamePriceRefreshEvent
import com.ralbetec.jalnoren.android.mytab.repository.strategy.video.VideoPriceUpdateManager
import com.ralbetec.jalnoren.android.mytab.viewmodel.DownloadChildVideoTopicViewModel
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 下载页视频子页面
 */
class DownloadChildVideoFragment :
    AbsDownloadChildFragment<VideoTopicDownloadUIModel, DownloadChildVideoTopicViewModel>() {
    override fun getPageName(): String = "下载页-视频"

    override fun createViewModel(): DownloadChildVideoTopicViewModel {
        return ViewModelProvider(this)[DownloadChildVideoTopicViewModel::class.java]
    }

    override suspend fun loadDataInScope(scope: CoroutineScope) {
        //监听删除状态loading框
        scope.launch {
            // A state value of 1 shows the delete dialog and any other value dismisses it, so the
            // dialog follows the view model's delete progress.
            _viewModel.stateFlow.collect {
                // Values that arrive after the host activity is no longer alive are ignored, so
                // the dialog is neither shown nor dismissed then.
                if (!ActivityUtils.isActivityAlive(activity)) return@collect
                if (it == 1) {
                    DeleteLoadingDialog.showDeleteDialog()
                } else {
                    DeleteLoadingDialog.dismissDeleteDialog()
                }
            }
        }
        //监听删除事件
        val dispatcher = Dispatchers.Main.immediate
        // Registration comes before the lookup below; if no flow is found for this event class,
        // the coroutine ends without listening.
        SharedFlowEvents.registerEvent(DownloadDeleteEvent.DownloadVideoTopicEvent::class.java)
        SharedFlowEvents.launch(dispatcher) {
            val flow = SharedFlowEvents.eventFlows[DownloadDeleteEvent.DownloadVideoTopicEvent::class.java] as MutableSharedFlow<*>?
                ?: return@launch
            flow.collect { event ->
                if (event is DownloadDeleteEvent.DownloadVideoTopicEvent) {
                    // Only a resumed fragment acts on the delete event, so an instance in the
                    // background ignores it.
                    if (isResumed) {
                        deleteSelected2()
                    }
                }
            }
        }.bindJobToLifecycle(lifecycle)
    }

    fun isRefreshable() = true

    override fun bindView() {
        super.bindView()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun loadData() {
        super.loadData()
        VideoPriceUpdateManager.instance.startUpdate()
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // If the binding is null or of another type, the base empty view is left as it is.
        val binding = requireBinding() as MyTabDownloadFragmentChildBinding? ?: return
        binding.emptyInclude?.apply {
            root.isVisible = true
            tvEmptyMainTitle.setFixHeightText(getString(R.string.my_tab_downloadmanager_no_download_video_album))
            tvEmptySubtitle.isVisible = false
        }
    }

    private fun deleteSelected2() {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // Only selected proxies that are VideoTopicDownloadUIModel reach the view model; selected
        // items of any other type are dropped.
        _viewModel.deleteVideoDownload(selectionAdapter.getAdapterSelectedProxies().filterIsInstance<VideoTopicDownloadUIModel>().toMutableList())
        // The reported event name joins the page name with the edit-mode delete suffix, e.g.
        // "下载页-视频-编辑态点击删除".
        EventReporter.submitDownloadPageEvent(
            "${getPageName()}-编辑态点击删除",
            Source = selectionTag
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(downloadEvent: DownloadEvent) {
        // Ignored events and events without download info change nothing.
        if (!downloadEvent.isIgnored()) {
            downloadEvent.downloadInfo?.let { downloadInfo ->
                when (downloadInfo.state) {
                    // Only a FINISHED download triggers a reload, called with false; every other
                    // state is ignored.
                    DownloadState.FINISHED -> {
                        _viewModel.loadData(false)
                    }

                    else -> {}
                }
            }
        }
    }

    //包含价格刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageGamePriceUpdateRefreshEvent(event: PackageGamePriceRefreshEvent) {
        // Price refreshes for other pages are ignored, because the event's page name must equal
        // "下载页-视频".
        if (event.pageName == getPageName()) {
            loadData()
        }
    }

    companion object {
        /**
         * 创建新实例
         */
        fun newInstance(bundle: Bundle?): DownloadChildVideoFragment {
            // The caller's bundle is copied into a fresh Bundle, so a null bundle gives the
            // fragment empty arguments instead of none.
            val args = Bundle()
            bundle?.let { args.putAll(it) }
            val fragment = DownloadChildVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
