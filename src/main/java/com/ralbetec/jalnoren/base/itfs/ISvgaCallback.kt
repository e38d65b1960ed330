package com.ralbetec.jalnoren.base.itfs

import com.opensource.svgaplayer.SVGACallback

/**
 * Stubs a, b, onPause and onStep as no-ops. Other SVGACallback members are left to subclasses.
 */
abstract class ISvgaCallback: SVGACallback {

	override fun a() = Unit

	override fun b() = Unit

	override fun onPause() = Unit

	override fun onStep(frame: Int, percentage: Double) = Unit
}
