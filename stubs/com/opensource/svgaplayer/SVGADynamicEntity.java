// Stand-in for the SVGA player's SVGADynamicEntity (com.opensource.svgaplayer): the texts and
// images that replace parts of a movie. Callers only make empty ones.
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
