/*
 * Carries a single State of any type argument that defaults to State.Loading.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.mvi.IViewState

data class DownloadVideoTopicViewState(val dataListState: State<*> = State.Loading) :
    IViewState
