/*
 * Prefixes a relative path with the svga folder, so "a.svga" becomes "svga/a.svga".
 */
package com.ralbetec.jalnoren.base.constants

object SvgaPathRepository {
    fun svgaPath(path: String) = "svga/$path"
}
