/*
 * Declares a single method through which implementers supply a Class object.
 */
package com.ralbetec.android.framework.bav

interface IVhProxy {

    fun getVhProxyClazz():Class<*>
}
