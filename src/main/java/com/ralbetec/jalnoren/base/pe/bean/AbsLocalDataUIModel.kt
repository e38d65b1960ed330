/*
 * Base for local list-item UI models: every subclass shares one fixed selection key from getKey
 * unless it overrides it.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.ralbetec.android.framework.bav.IDiff
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.IVhSpanSize
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider

abstract class AbsLocalDataUIModel : IVhProxy, IDiff, IVhSpanSize, ISelectionKeyProvider {

    private val disableSelectionKey: String = "selection_key_disable_selection"

    override fun getKey(): String {
        return disableSelectionKey
    }
}
