// Stand-in for the SVGA player's SVGALogger (com.opensource.svgaplayer.utils.log): switches the
// player's logging on or off.
package com.opensource.svgaplayer.utils.log

object SVGALogger {
    private var logEnabled = false

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun isLogEnabled(): Boolean = logEnabled
}
