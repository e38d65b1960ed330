/*
 * Narrows the paging state proxy to the shared load-more footer binding, for footers that only
 * show a line of text.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.jalnoren.base.databinding.CommonPageLoadMoreSuccessBinding

abstract class AbsMainColumnTabPagingSloganProxy<T : MainColumnTabPagingState> :
    AbsMainColumnTabPagingStateProxy<T, CommonPageLoadMoreSuccessBinding>()
