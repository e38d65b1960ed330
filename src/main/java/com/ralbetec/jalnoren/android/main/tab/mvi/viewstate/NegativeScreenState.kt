package com.ralbetec.jalnoren.android.main.tab.mvi.viewstate

import com.ralbetec.android.framework.mvi.IViewState
import com.ralbetec.jalnoren.base.pe.business.NestBean

/**
 * 负一屏状态：持有 NestBean
 */
data class NegativeScreenState(
    val nestBean: NestBean? = null,
) : IViewState
