/*
 * Empty proxy that adds nothing to AbsVhProxy, for any BusinessBean and binding.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.pe.business.BusinessBean

class UnSupportProxy<T : BusinessBean, VB : ViewBinding> : AbsVhProxy<T, VB>()
