/*
 * Fixes the proxy's data type to TitleBean while leaving the view binding open.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.viewbinding.ViewBinding

import com.ralbetec.jalnoren.base.pe.business.TitleBean

abstract class AbsTitleProxy<VB : ViewBinding> : BusinessProxy<TitleBean, VB>()
