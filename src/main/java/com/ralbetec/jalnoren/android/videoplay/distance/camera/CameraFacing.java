/*
 * Enumerates the two camera facings, BACK and FRONT, that OpenCamera records.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.camera;

public enum CameraFacing {

    BACK,

    FRONT,

}
