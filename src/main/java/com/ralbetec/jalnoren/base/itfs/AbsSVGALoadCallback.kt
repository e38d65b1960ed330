/*
 * Stubs both SVGA load callbacks as no-ops, so subclasses override just the ones they need.
 */
package com.ralbetec.jalnoren.base.itfs

abstract class AbsSVGALoadCallback : ISVGALoadCallback {

    override fun onSvgaLoadStart() = Unit

    override fun onSvgaLoadEnd() = Unit

}
