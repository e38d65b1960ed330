/*
 * Logs debug messages under the GlideX tag; the loggable check runs only once, and each message
 * lambda runs only when logging is enabled.
 */
package com.jalnoren.android.magicimageview.glidex.core

import android.util.Log

private val debugEnabled: Boolean = Log.isLoggable("GlideX", Log.DEBUG)


internal fun logDebug(message: () -> String) {
    if (debugEnabled) {
        Log.d("GlideX", message())
    }
}
