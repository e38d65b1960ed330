/*
 * Feeds package-game history to the shared list base: realLoadData returns the lazily created
 * repository's Result as it is, with no paging or query.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import com.ralbetec.jalnoren.android.mytab.bean.GameHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.repository.HistoryPackageGameRepository

class HistoryChildGameViewModel : AbsManageDataViewModel<GameHistoryUIModel>() {

    private val historyPackageGameRepository by lazy {
        HistoryPackageGameRepository()
    }

    override suspend fun realLoadData(): Result<List<GameHistoryUIModel>> {
        return historyPackageGameRepository.getPackageGameHistoryList()
    }
}
