/*
 * Loads the list of in-progress video downloads through the repository and deletes selected
 * entries. Around a delete it emits 1 and then 2 on mutableStateFlow before reloading the list.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import androidx.lifecycle.viewModelScope
import com.ralbetec.jalnoren.android.mytab.bean.VideoDownloadingUIModel
import com.ralbetec.jalnoren.android.mytab.repository.DownloadVideoRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadDetailDownloadingViewModel : AbsManageDataViewModel<VideoDownloadingUIModel>() {

    private val downloadVideoRepository by lazy {
        DownloadVideoRepository()
    }

    /**
     * The repository's Result is returned as is, so a failure reaches the base loader unchanged.
     */
    override suspend fun realLoadData(): Result<List<VideoDownloadingUIModel>> {
        return downloadVideoRepository.queryVideoDownloadingInfoUIModel()
    }

    fun deleteVideo(deleteList: List<VideoDownloadingUIModel>) {
        viewModelScope.launch {
            //通知开始删除
            mutableStateFlow.emit(1)
            downloadVideoRepository.deleteVideoDownloadingInfo(deleteList)
            delay(100)
            //通知删除完成
            mutableStateFlow.emit(2)
            // Reloads only after the completion signal, so the list is queried again after the
            // delete has returned.
            loadData()
        }
    }
}
