// Stand-in for the SVGA player's SVGAVideoEntity (com.opensource.svgaplayer), a decoded SVGA movie.
// The player library is not served. The stand-in parser never decodes a movie, so no instance is
// made by it, and a movie holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public int getFrames() {
        return 0;
    }
}
