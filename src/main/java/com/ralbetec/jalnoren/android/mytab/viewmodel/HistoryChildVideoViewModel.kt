/*
 * Feeds video history to the shared list base by returning the lazily created repository's Result
 * unchanged, with no paging or query.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import com.ralbetec.jalnoren.android.mytab.bean.VideoHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.repository.HistoryVideoRepository

class HistoryChildVideoViewModel : AbsManageDataViewModel<VideoHistoryUIModel>() {

    private val historyVideoRepository by lazy { HistoryVideoRepository() }

    override suspend fun realLoadData(): Result<List<VideoHistoryUIModel>> {
        return historyVideoRepository.getVideoHistoryList()
    }
}
