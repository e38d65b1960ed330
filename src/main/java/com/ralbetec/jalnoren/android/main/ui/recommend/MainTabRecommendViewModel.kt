/*
 * Answers each page request from the base tab view model with the repository's result for that
 * page, creating the repository on first use.
 */
package com.ralbetec.jalnoren.android.main.ui.recommend

import com.ralbetec.jalnoren.base.pe.mvi.BaseTabViewModel
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean

class MainTabRecommendViewModel : BaseTabViewModel() {

    private val repository: MainTabRecommendRepository by lazy { MainTabRecommendRepository() }

    override suspend fun fetchPage(page: Int): Result<Pair<List<BusinessBean>, NestBean?>?> = repository.getRecommendTabData(page)
}
