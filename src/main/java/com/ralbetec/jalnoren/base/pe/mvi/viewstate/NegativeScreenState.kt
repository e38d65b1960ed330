/*
 * Immutable view state implementing IViewState that holds one optional NestBean.
 */
package com.ralbetec.jalnoren.base.pe.mvi.viewstate

import com.ralbetec.android.framework.mvi.IViewState
import com.ralbetec.jalnoren.base.pe.business.NestBean

/**
 * A null default means no bean yet; use copy() to set one.
 */
data class NegativeScreenState(
    // 巢状协议的bean
    val nestBean: NestBean? = null
) : IViewState {
}
