/*
 * Holds whether the delete button is enabled, false by default.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.mvi.IViewState

data class DeleteButtonViewState(val deleteEnableState: Boolean = false) :
    IViewState
