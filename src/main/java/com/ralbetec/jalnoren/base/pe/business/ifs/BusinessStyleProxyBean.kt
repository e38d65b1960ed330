/*
 * Wraps a given view-holder proxy class as a style proxy, keeping every default style value.
 */
package com.ralbetec.jalnoren.base.pe.business.ifs

import com.ralbetec.android.framework.bav.IVhProxy

class BusinessStyleProxyBean(private val vhProxyClazz: Class<*>): IBusinessStyleProxy{

    override fun getVhProxyClazz(): Class<*> = vhProxyClazz

}
