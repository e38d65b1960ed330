// Stand-in for the SVGA player's SVGAVideoEntity (com.opensource.svgaplayer), a decoded SVGA movie.
// The player library is not served. The stand-in parser makes one from a file's movie.spec: the
// movie's size (viewBox), fps and frame count; its sprites are not read, as nothing draws them.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final double width;
    private final double height;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity() {
        this(0, 0, 0, 0);
    }

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
