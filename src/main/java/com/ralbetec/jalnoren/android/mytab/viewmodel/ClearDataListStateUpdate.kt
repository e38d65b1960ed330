/*
 * Reusable state-update function that turns any list view state into a copy whose list state is
 * Empty, leaving every other field unchanged.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import com.ralbetec.android.framework.exts.State
import com.ralbetec.jalnoren.android.mytab.viewstate.DownloadDataListViewState
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel

internal object ClearDataListStateUpdate :
    (DownloadDataListViewState<AbsLocalDataUIModel>) -> DownloadDataListViewState<AbsLocalDataUIModel> {
    override fun invoke(state: DownloadDataListViewState<AbsLocalDataUIModel>) = state.copy(
        dataListState = State.Empty
    )

}
