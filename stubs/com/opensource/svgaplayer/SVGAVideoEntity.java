// Stand-in for the SVGA player's SVGAVideoEntity (com.opensource.svgaplayer), a decoded SVGA movie.
// The player library is not served. The stand-in parser makes one from a file's movie.spec: the
// movie's size (viewBox), fps and frame count, and the filled rect and ellipse shapes of its
// sprites' first frames, placed by each frame's layout in the view box (what the shipped placeholder
// files hold); transforms, strokes, images and later frames are not read.
package com.opensource.svgaplayer;

import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public class SVGAVideoEntity {

    /** A filled shape in the movie's view box: a rectangle with rounded corners, or an ellipse. */
    static final class Shape {
        final RectF bounds;
        final float cornerRadius;
        final boolean ellipse;
        final int color;

        Shape(RectF bounds, float cornerRadius, boolean ellipse, int color) {
            this.bounds = bounds;
            this.cornerRadius = cornerRadius;
            this.ellipse = ellipse;
            this.color = color;
        }
    }

    final double width;
    final double height;
    private final int fps;
    private final int frames;
    final List<Shape> shapes;

    public SVGAVideoEntity() {
        this(0, 0, 0, 0, Collections.emptyList());
    }

    SVGAVideoEntity(double width, double height, int fps, int frames, List<Shape> shapes) {
        this.shapes = shapes;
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
