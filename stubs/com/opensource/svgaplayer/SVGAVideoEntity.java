// Stand-in for the SVGA player's SVGAVideoEntity (com.opensource.svgaplayer), a decoded SVGA movie.
// The player library is not served; no caller reads its members. The stand-in parser never
// decodes a movie, so no instance is made by it.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
