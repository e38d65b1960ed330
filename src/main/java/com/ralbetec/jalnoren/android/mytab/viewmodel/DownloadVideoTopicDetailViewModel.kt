/*
 * Backs the downloaded-video list for one topic by loading it through the repository with the
 * current page and query values, which callers set before any load. Deleting emits 1 on the
 * inherited mutableStateFlow, removes the items, waits 100 ms, emits 2 and then calls the
 * inherited loadData. Inserting wraps a DownloadInfo in a new UI model and publishes it through
 * insertState, which observers read as states.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.framework.mvi.asLiveData
import com.ralbetec.android.framework.mvi.setState
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDetailDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.repository.DownloadVideoRepository
import com.ralbetec.jalnoren.android.mytab.viewstate.VideoDetailDownloadCompleteInsertState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadVideoTopicDetailViewModel : AbsManageDataViewModel<VideoTopicDetailDownloadUIModel>() {

    /**
     * Created on first use, then reused by every query and delete.
     */
    private val downloadVideoRepository by lazy {
        DownloadVideoRepository()
    }

    private val insertState = MutableLiveData(VideoDetailDownloadCompleteInsertState())

    /**
     * page and query are read at call time by both realLoadData and getVideoDetailList, so changes
     * affect the next call only.
     */
    var page = 0
    var query = ""

    val states: LiveData<VideoDetailDownloadCompleteInsertState> = insertState.asLiveData()

    override suspend fun realLoadData(): Result<List<VideoTopicDetailDownloadUIModel>> {
        return downloadVideoRepository.queryVideoDownloadInfoListByTopicId(page, query)
    }

    fun deleteVideoDownload(deleteList: MutableList<VideoTopicDetailDownloadUIModel>) {
        viewModelScope.launch {
            // Observers of mutableStateFlow get 1 before the delete and 2 after it, so they can
            // tell when the operation starts and ends.
            mutableStateFlow.emit(1)
            downloadVideoRepository.deleteVideoDownload(deleteList)
            delay(100)
            mutableStateFlow.emit(2)
            loadData()
        }
    }

    suspend fun getVideoDetailList(): Result<List<VideoDetailBean>> {
        return downloadVideoRepository.queryDownloadList2VideoDetailListByTopicId(page, query)
    }

    fun insertVideoDetail(downloadInfo: DownloadInfo) {
        // The other two constructor arguments are fixed at 0 and the empty string; copy keeps
        // every other field of the current state.
        val newVideoDetailModel = VideoTopicDetailDownloadUIModel(downloadInfo, 0, "")
        insertState.setState {
            copy(
                videoDetailDownloadUIModel = newVideoDetailModel
            )
        }
    }
}
