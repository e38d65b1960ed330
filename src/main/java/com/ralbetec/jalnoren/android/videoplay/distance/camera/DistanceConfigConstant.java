/*
 * Declares an empty public class with no constants or members.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.camera;

public class DistanceConfigConstant {
}
