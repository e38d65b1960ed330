/*
 * Receives the number of a keypad cell when it is tapped.
 */
package com.ralbetec.jalnoren.base.parentcheck.ifs

interface OnParentCheckNumberClickListener {

    fun onNumberClick(number: Int)
}
