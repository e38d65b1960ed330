package com.ralbetec.jalnoren.android.main.ui.recommend

import com.ralbetec.jalnoren.android.main.tab.mvi.BaseTabViewModel
import com.ralbetec.jalnoren.base.pe.bean.PageBean

class MainTabRecommendViewModel : BaseTabViewModel() {

    private val repository: MainTabRecommendRepository by lazy { MainTabRecommendRepository() }

    /**
     * Passes the page number straight to the repository and returns its result as is.
     */
    override suspend fun realLoad(page: Int): Result<PageBean> = repository.getRecommendTabData(page)
}
