/*
 * Holds the manage state as a string, "none" by default.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.mvi.IViewState

data class ManageViewState(val manageState: String = "none") : IViewState
