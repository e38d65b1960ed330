/*
 * Gives business items a default key, empty unless an implementer overrides it.
 */
package com.ralbetec.jalnoren.base.pe.business.ifs

interface IBusiness {

    /**
     * 默认BusinessKey
     */
    fun defaultBusinessKey(): String {
        return ""
    }

}
