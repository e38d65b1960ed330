/*
 * Base for paging footer view-holder proxies, tying a paging state subtype to whichever view
 * binding its footer uses.
 */
package com.ralbetec.jalnoren.base.pe.paging

import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.AbsVhProxy

abstract class AbsMainColumnTabPagingStateProxy<T : MainColumnTabPagingState, VB : ViewBinding> :
    AbsVhProxy<T, VB>()
