/*
 * Receives status bar and navigation bar heights whenever the window insets change.
 */
package com.ralbetec.jalnoren.base.framework.assist

fun interface OnActivityWindowInsertsCallBack {

    fun onInsetsChanged(statusBarHeight: Int, navBarHeight: Int)

}
