/*
 * Shows the downloaded videos of one video album and lets the user delete them or open one for
 * playback. Intent extras are written into the view model in bindViewEvent, and loadData then
 * fills the inherited selection adapter. The hooks of the base selection activity are overridden
 * here: delete, item click, data load and select-all. Download events for this album that reach
 * FINISHED are passed to insertVideoDetail, and the resulting model is merged into the adapter
 * list in order of no. When the list state turns empty and refreshManageStatus is true, the page
 * closes itself.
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
import com.ralbetec.android.framework.mvi.observeStates
import com.ralbetec.jalnoren.android.download.event.DownloadEvent
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDetailDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.ui.base.AbsMineSelectionActivity
import com.ralbetec.jalnoren.android.mytab.viewmodel.DownloadVideoTopicDetailViewModel
import com.ralbetec.jalnoren.android.mytab.viewstate.DeleteButtonViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.DownloadDataListViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.VideoDetailDownloadCompleteInsertState
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 本地下载页 - 视频专辑下载页
 */
@Route(path = "/mytab/download_topic_detail")
@Analyse
class DownloadVideoTopicDetailActivity : AbsMineSelectionActivity<VideoTopicDetailDownloadUIModel, DownloadVideoTopicDetailViewModel>() {

    /**
     * Used both as the page name and as the prefix of every reported event name on this page.
     */
    private val pageName = "专辑下载页"

    override fun getPageName(): String = pageName

    /**
     * Filled from the "video_album_name" extra in bindViewEvent and shown as the title; it stays
     * empty when the extra is missing.
     */
    private var albumName = ""  // 专辑名称

    /**
     * The event is reported after finish() is called, which still works because finish() only
     * schedules the close.
     */
    private fun onBackClick(v: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        finish()
        EventReporter.submitDownloadPageEvent(
            "点击返回",
            Source = source
        )
    }

    /**
     * Toggles between two manage states: "delete" is the normal mode and "cancel" is edit mode. A
     * null or any other value does nothing. Leaving edit mode reloads the list through the view
     * model.
     */
    private fun onSelectSwitcherClick(v: View) { // 标题图片点击
        SoundUtil.play2(SoundMp3Const.getClickSound())
        if (manageViewModel.manageState.value?.manageState == "delete") {
            EventReporter.submitDownloadPageEvent(
                "$pageName-点击编辑",
                Source = source
            )
            // 进入编辑状态
            manageViewModel.refreshManageState("cancel")
        } else if (manageViewModel.manageState.value?.manageState == "cancel") {
            EventReporter.submitDownloadPageEvent(
                "$pageName-点击取消",
                Source = source
            )
            // 从编辑状态退出
            manageViewModel.refreshManageState("delete")
            viewModel.loadData()
        }
    }

    override fun bindDataEvent() {
        super.bindDataEvent()

        // 删除按钮状态
        manageViewModel.deleteButtonState.observeState(this, DeleteButtonViewState::deleteEnableState) {
            // The delete icon is enabled only while the manage view model reports that deletion is
            // possible.
            requireBinding().ivDelete.isEnabled = it
        }

        // 下载完成单曲
        viewModel.states.observeState(this, VideoDetailDownloadCompleteInsertState::videoDetailDownloadUIModel) { downloadUIModel ->
            downloadUIModel?.let {
                // Copies the current adapter items and appends the finished one, then re-sorts by
                // no. For example, items 1 and 3 plus a finished item 2 are submitted as 1, 2, 3,
                // with the paging state End.
                val newList = (selectionAdapter.getAllItems() as List<VideoTopicDetailDownloadUIModel>).toMutableList()
                newList.add(downloadUIModel)
                // 在原数据中，插入下载完成的单曲，并且刷新列表
                selectionAdapter.submitList(
                    newList.sortedBy { uiModel ->
                        uiModel.no
                    },
                    VhProxyPagingState.End
                )
            }
        }

        // Both fields are observed together. An empty list with refreshManageStatus false keeps
        // the page open, and only the combination of Empty and true closes it.
        viewModel.dataListLiveData.observeStates(
            this,
            DownloadDataListViewState<VideoTopicDetailDownloadUIModel>::dataListState,
            DownloadDataListViewState<VideoTopicDetailDownloadUIModel>::refreshManageStatus
        ) { state, needFinish ->
            // 列表为空且需要时关闭页面
            if (state is State.Empty) {
                if (needFinish) {
                    finish()
                }
            }
        }
    }

    override fun bindViewEvent() {
        super.bindViewEvent()
        intent?.let {
            // The album id defaults to 0 when missing. It is also the value onDownloadEvent
            // compares against to accept events. A missing "lang" becomes an empty query.
            viewModel.page = it.getIntExtra("video_album_id", 0)
            viewModel.query = it.getStringExtra("lang") ?: ""
            albumName = it.getStringExtra("video_album_name") ?: ""
        }

        requireBinding().apply {
            rootView.setBackgroundResource(R.drawable.my_tab_download_video_topic_detail_activity_bg)

            tvTitle.text = albumName

            //返回按钮
            ivBack.setDebouncedClickListener { onBackClick(it) }
            ivSelectSwitcher.setDebouncedClickListener { onSelectSwitcherClick(it) }

            // Keeps up to four off-screen item views cached so they are not rebound when scrolled
            // back into view.
            recyclerview.setItemViewCacheSize(4)
        }
    }

    override fun createViewModel(): DownloadVideoTopicDetailViewModel =
        ViewModelProvider(this).get(DownloadVideoTopicDetailViewModel::class.java)


    override fun clickDeleteButton() {
        // Only the selected proxies of type VideoTopicDetailDownloadUIModel are passed on for
        // deletion, and other selected proxies are dropped.
        viewModel.deleteVideoDownload(selectionAdapter.getAdapterSelectedProxies().filterIsInstance<VideoTopicDetailDownloadUIModel>().toMutableList())
        EventReporter.submitDownloadPageEvent(
            "$pageName-编辑态点击删除",
            Source = source
        )
    }

    /**
     * Loads the full video list off the main thread; a failed Result falls back to an empty list.
     * Reporting and navigation then run on Main. A trial item opened by a user without an active
     * VIP goes to the member center with the video and album ids. Otherwise the player opens on
     * the fetched list at pos.
     */
    override fun onClickVideo(pos: Int, data: VideoTopicDetailDownloadUIModel) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // lifecycleScope cancels this work when the activity is destroyed, so no navigation
        // happens after the page is gone.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val videoList = viewModel.getVideoDetailList().getOrElse {
                    arrayListOf()
                }
                withContext(Dispatchers.Main) {
                    EventReporter.submitDownloadPageEvent(
                        "$pageName-点击视频单曲",
                        MediaID = "${data.videoId}",
                        AlbumID = "${data.albumId}",
                        Source = source
                    )
                    // 获取到下载列表后操作
                    if(data.trialEnabled && !UserCenterHelper.getInstance().isVipActive()){
                        VipBusinessHelper.navigateToMemberCenter(
                            VipPageArgs(
                                resource = source,
                                exitPage = source,
                                videoId = data.videoId,
                                videoAlbumId = data.albumId
                            )
                        )
                    }else{
                        JumpUtil.openVideoByList(
                            "下载页", "本地下载专辑页", null,
                            pos,
                            null,
                            videoList,
                            260
                        )
                    }
                }
            }
        }
    }

    override fun loadData() {
        viewModel.loadData()
    }

    /**
     * Select-all needs no extra handling on this page.
     */
    override fun onClickSelectAll(selectAll: Boolean) {}

    override fun isAlwaysLoadData(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread. An event is acted on only when it is not a batch event,
     * carries download info, belongs to this album, and is in the FINISHED state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(downloadEvent: DownloadEvent) {
        if (!downloadEvent.isBatchEvent()) {
            val downloadInfo = downloadEvent.downloadInfo
            if (downloadInfo != null) {
                if (downloadInfo.albumId == viewModel.page) {
                    if (downloadEvent.downloadInfo.state == DownloadState.FINISHED) {
                        viewModel.insertVideoDetail(downloadEvent.downloadInfo)
                    }
                }
            }
        }
    }

}
