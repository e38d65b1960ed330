/*
 * Holds a downloadingEmpty flag, false unless a caller sets it.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.mvi.IViewState

data class DownloadingFinishState(val downloadingEmpty: Boolean = false) : IViewState
