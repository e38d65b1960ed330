/*
 * Holds the Context given at construction; CameraManager creates one per instance.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.camera;

import android.content.Context;

public class CameraConfigurationManager {

    private Context context;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

}
