/*
 * Invokes the given callback if present; a null callback does nothing.
 */
package com.ralbetec.jalnoren.android.incentive.park

private fun playMp3Valid(callback:(()->Unit)?) {
    callback?.invoke()
}
