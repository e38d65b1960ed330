/*
 * Holds a single State of any type argument, set to State.Loading by default.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.mvi.IViewState

data class DownloadVideoTopicDetailDownloadingViewState(val dataListState: State<*> = State.Loading) :
    IViewState
