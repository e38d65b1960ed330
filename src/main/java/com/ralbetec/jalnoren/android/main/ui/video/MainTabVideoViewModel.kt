package com.ralbetec.jalnoren.android.main.ui.video

import com.ralbetec.jalnoren.base.pe.mvi.BaseTabViewModel
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean

/**
 * 视频 Tab ViewModel
 *
 * 继承 [BaseTabViewModel]，实现 [fetchPage] 提供数据源。
 */
class MainTabVideoViewModel : BaseTabViewModel() {

    /**
     * One repository per ViewModel, so its stored page index persists across fetchPage calls.
     */
    private val repository by lazy { MainTabVideoRepository() }

    override suspend fun fetchPage(page: Int): Result<Pair<List<BusinessBean>, NestBean?>?> {
        return repository.getVideoTabData(page)
    }
}
