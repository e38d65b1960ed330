/*
 * Shows the full-page loading state; the base class does all of the binding.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.CommonViewLoadingBinding

class PageLoadingProxy : AbsVhProxy<PageStateBean, CommonViewLoadingBinding>() {
}
