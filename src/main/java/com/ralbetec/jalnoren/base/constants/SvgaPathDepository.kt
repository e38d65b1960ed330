/*
 * Builds SVGA asset paths by putting the svga folder in front of a file name.
 */
package com.ralbetec.jalnoren.base.constants

object SvgaPathDepository {

    /**
     * A null name yields "svga/null".
     */
    fun toSvgaPath(svgaFileName: String?) = "svga/${svgaFileName}"

}
