/*
 * View state for the tool bar, whose visibility is a string defaulting to
 * PropertyToolState.DEFAULT.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

import com.ralbetec.android.framework.mvi.IViewState

data class IncentivePropertyToolShowState(val visible: String = PropertyToolState.DEFAULT):IViewState
