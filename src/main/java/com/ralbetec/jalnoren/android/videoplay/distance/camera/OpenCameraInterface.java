/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.camera;

public class OpenCameraInterface {

}
