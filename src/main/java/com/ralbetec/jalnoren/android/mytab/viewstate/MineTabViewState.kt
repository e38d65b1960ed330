/*
 * Holds the mine tab's list data state, which starts as DataState.Initial before any load.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.exts.DataState
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel

data class MineTabViewState(
    val dataListState:DataState<List<AbsLocalDataUIModel>>
      = DataState.Initial,
    )
