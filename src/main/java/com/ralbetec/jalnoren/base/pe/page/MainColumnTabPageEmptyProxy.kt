/*
 * View holder proxy for the empty page state, bound to the default empty layout. Its attach
 * handling only defers to the base class.
 */
package com.ralbetec.jalnoren.base.pe.page

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.CommonViewEmptyDefaultBinding

/**
 * 空态页面 Proxy
 */
class MainColumnTabPageEmptyProxy : AbsVhProxy<MainColumnTabPageEmptyState, CommonViewEmptyDefaultBinding>() {

    override fun registerAttachListener() {
        super.registerAttachListener()
    }
}
