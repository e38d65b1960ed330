/*
 * Game tab view model that plugs the game repository into the base tab view model by answering
 * fetchPage.
 */
package com.ralbetec.jalnoren.android.main.ui.game

import com.ralbetec.jalnoren.base.pe.mvi.BaseTabViewModel
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean

/**
 * 游戏 Tab 的 ViewModel
 */
class MainTabGameViewModel :
    BaseTabViewModel() {

    /**
     * 仓库委托拿到
     */
    private val repository by lazy { MainTabGameRepository() }

    /**
     * Passes the page number straight through, so the repository's cursor lives as long as this
     * view model.
     */
    override suspend fun fetchPage(pageNum: Int): Result<Pair<List<BusinessBean>, NestBean?>?> {
        return repository.getGameTabData(pageNum)
    }
}
