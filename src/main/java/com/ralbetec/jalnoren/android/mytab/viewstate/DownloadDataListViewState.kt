/*
 * Holds a State-wrapped nullable list of local data UI models, starting as Loading, and a
 * refreshManageStatus flag, false by default.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.mvi.IViewState
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel

data class DownloadDataListViewState<T : AbsLocalDataUIModel>(val dataListState: State<MutableList<T>?> = State.Loading, val refreshManageStatus: Boolean = false) :
    IViewState
