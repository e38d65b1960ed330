/*
 * Holds one mutable global debug flag, false until code sets it.
 */
package com.ralbetec.jalnoren.base.constants

object C_DEBUG {

    // 调试开关
    var debug = false
}
