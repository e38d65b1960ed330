/*
 * Holds the expanded and enabled flags shared by business item beans.
 */
package com.ralbetec.jalnoren.base.pe.business.basic

open class BaseBusiness {

    /**
     * 是否展开项
     */
    var expanded: Boolean = false

    /**
     * 是否启用
     */
    var enabled = false

}
