/*
 * Concrete proxy that adds no behaviour to AbsVhProxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.viewbinding.ViewBinding

import com.ralbetec.android.framework.bav.AbsVhProxy

import item.BusinessItem

class CustomProxy<T : BusinessItem, VB : ViewBinding> : AbsVhProxy<T, VB>()
