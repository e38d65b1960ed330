package com.ralbetec.jalnoren.android.mytab.viewmodel

import com.ralbetec.jalnoren.android.mytab.bean.VideoHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.repository.HistoryVideoRepository

/**
 * 观看历史 视频tab页viewmodel view层 -->viewmodel -->repository
 * @see HistoryVideoRepository
 */
class HistoryVideoViewModel : AbsManageDataViewModel<VideoHistoryUIModel>() {
    private val repository by lazy { HistoryVideoRepository() }

    /**
     * Delegates to HistoryVideoRepository, which is created lazily on the first load.
     */
    override suspend  fun realLoadData(): Result<List<VideoHistoryUIModel>> {
        return repository.getVideoHistoryList()
    }

}
