/*
 * Wraps one State with a star-projected type, initially State.Loading.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.mvi.IViewState

data class DownloadVideoTopicDetailViewState(val dataListState: State<*> = State.Loading) :
    IViewState
