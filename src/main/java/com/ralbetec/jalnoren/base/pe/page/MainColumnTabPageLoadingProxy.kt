/*
 * View holder proxy for the loading page state, bound to the loading layout, with no added
 * behaviour.
 */
package com.ralbetec.jalnoren.base.pe.page

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.CommonViewLoadingBinding

class MainColumnTabPageLoadingProxy : AbsVhProxy<MainColumnTabPageLoadingState, CommonViewLoadingBinding>()
