package com.ralbetec.jalnoren.android.mytab.viewmodel

import com.ralbetec.jalnoren.android.mytab.repository.HistoryRepository
import model.MineItem

/**
 * 观看历史 视频tab页viewmodel view层 -->viewmodel -->repository
 * @see HistoryRepository
 */
class HistoryVideoViewModel : AbsManageDataViewModel() {
    private val repository by lazy { HistoryRepository() }

    /**
     * Delegates to HistoryRepository, which is created lazily on the first load.
     */
    override suspend  fun realLoadData(): Result<List<MineItem>> {
        return repository.loadData()
    }

}
