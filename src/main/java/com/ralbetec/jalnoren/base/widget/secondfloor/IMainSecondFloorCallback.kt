/*
 * Declares a one-method functional interface, so callers can pass a lambda.
 */
package com.ralbetec.jalnoren.base.widget.secondfloor

fun interface IMainSecondFloorCallback {

    /**
     * 二楼回调
     */
    fun onSecondFloorAction();
}
