/*
 * Orders camera sizes by pixel area, largest first. 1920x1080 (2073600) against 1280x720 (921600)
 * returns -1, and equal areas return 0.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator<Camera.Size> {

    @Override
    public int compare(Camera.Size size1, Camera.Size size2) {
        int area1 = size1.height * size1.width;
        int area2 = size2.height * size2.width;
        if (area2 < area1) {
            return -1;
        }
        if (area2 > area1) {
            return 1;
        }
        return 0;
    }
}
