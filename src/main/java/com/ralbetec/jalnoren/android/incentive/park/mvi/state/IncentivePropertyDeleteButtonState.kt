/*
 * View state for the delete button, holding a plain string that defaults to
 * PropertyDeleteState.DEFAULT.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

import com.ralbetec.android.framework.mvi.IViewState

data class IncentivePropertyDeleteButtonState(
    val state: String = PropertyDeleteState.DEFAULT
):IViewState
