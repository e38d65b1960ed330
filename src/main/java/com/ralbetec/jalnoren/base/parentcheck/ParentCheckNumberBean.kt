/*
 * Describes one cell of the parent check number keypad, which ParentCheckNumberProxy renders and
 * which fills a single grid span.
 */
package com.ralbetec.jalnoren.base.parentcheck

import com.ralbetec.jalnoren.base.parentcheck.proxy.ParentCheckNumberProxy

data class ParentCheckNumberBean(var number: Int, var resId: Int) : ParentCheckNumberVhProxy() {

    override val spanSize: Int
        get() = 1

    override fun getVhProxyClazz(): Class<*> {
        return ParentCheckNumberProxy::class.java
    }


}
