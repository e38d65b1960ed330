/*
 * Implements the camera preview frame callback, ignoring every delivered frame buffer.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.listener;

import android.hardware.Camera;

public class PreviewCallback implements Camera.PreviewCallback {
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

}
