/*
 * Callback pair marking the start and end of an SVGA load.
 */
package com.ralbetec.jalnoren.base.itfs

interface ISVGALoadCallback {

    fun onSvgaLoadStart()
    fun onSvgaLoadEnd()

}
