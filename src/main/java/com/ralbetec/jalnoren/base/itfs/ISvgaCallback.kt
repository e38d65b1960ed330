package com.ralbetec.jalnoren.base.itfs

import com.opensource.svgaplayer.SVGACallback

/**
 * Stubs every SVGACallback member as a no-op, so subclasses override only the events they handle.
 */
abstract class ISvgaCallback: SVGACallback {

	override fun onRepeat() = Unit

	override fun onFinished() = Unit

	override fun onPause() = Unit

	override fun onStep(frame: Int, percentage: Double) = Unit
}
