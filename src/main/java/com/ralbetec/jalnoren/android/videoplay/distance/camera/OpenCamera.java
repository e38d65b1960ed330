/*
 * Holds an opened camera with its index, facing and orientation. toString gives, e.g., "Camera
 * Info, index:1 facing:FRONT orientation:270".
 */
package com.ralbetec.jalnoren.android.videoplay.distance.camera;

import android.hardware.Camera;

public class OpenCamera {

    private int index;
    private Camera camera;
    private CameraFacing facing;
    private int orientation;

    public Camera getCamera() {
        return camera;
    }

    @Override
    public String toString() {
        return "Camera Info, index:" + index + " facing:" + facing + " orientation:" + orientation;
    }
}
