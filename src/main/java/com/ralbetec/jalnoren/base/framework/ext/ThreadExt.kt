/*
 * Runs the block at once when called on the main thread, and otherwise hands it to
 * Utils.runOnUiThread.
 */
package com.ralbetec.jalnoren.base.framework.ext

import android.os.Looper
import com.ralbetec.android.util.Utils

/**
 * 在主线程执行
 */
fun runOnMainThread(block: () -> Unit) {

    if (Looper.getMainLooper() == Looper.myLooper()) {
        block()
    } else {
        Utils.runOnUiThread { block() }
    }
}
