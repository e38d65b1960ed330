/*
 * View state for the clear button, holding a plain string that defaults to
 * PropertyClearState.HIDE.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

import com.ralbetec.android.framework.mvi.IViewState

data class IncentivePropertyClearButtonState(
    val state: String = PropertyClearState.HIDE
):IViewState
