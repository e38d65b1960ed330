/*
 * Loads downloaded video topics and deletes a selected set: deletion emits state 1, waits for the
 * repository delete, pauses 100 ms, emits state 2 and reloads.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import androidx.lifecycle.viewModelScope
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.repository.DownloadVideoRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadChildVideoTopicViewModel :
    DownloadParentBaseViewModel<VideoTopicDownloadUIModel>() {

    private val downloadVideoRepository by lazy { DownloadVideoRepository() }

    override suspend fun realLoadData(): Result<MutableList<VideoTopicDownloadUIModel>> {
        return downloadVideoRepository.queryDownloadTopicListData()
    }

    fun deleteVideoDownload(deleteList: MutableList<VideoTopicDownloadUIModel>) {
        // Uses viewModelScope, so the delete and reload stop if the view model is cleared.
        viewModelScope.launch {
            mutableStateFlow.emit(1)
            downloadVideoRepository.deleteVideoDownload(deleteList)
            delay(100L)
            mutableStateFlow.emit(2)
            loadData()
        }
    }
}
