/*
 * Drives a camera preview under the manager's own lock. startPreview2 points the held camera at a
 * SurfaceTexture and starts the preview once. requestPreviewFrame then registers the shared
 * PreviewCallback. Both methods do nothing while no camera is held.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.ralbetec.jalnoren.android.videoplay.distance.listener.PreviewCallback;

public class CameraManager {
    private CameraConfigurationManager configurationManager;
    private OpenCamera camera;
    private PreviewCallback previewCallback;
    /**
     * Set only after startPreview succeeds, so later calls just swap the texture.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.configurationManager = new CameraConfigurationManager(context);
        previewCallback = new PreviewCallback();
    }

    public synchronized void requestPreviewFrame() {
        if (camera != null && previewing) {
            camera.getCamera().setPreviewCallback(previewCallback);
        }
    }

    public synchronized void startPreview2(SurfaceTexture surfaceTexture) {
        OpenCamera camera = this.camera;
        if (null != camera) {
            try {
                camera.getCamera().setPreviewTexture(surfaceTexture);
                if (!previewing) {
                    this.camera.getCamera().startPreview();
                    previewing = true;
                }
            } catch (Exception e) {
                // Errors are printed and swallowed; previewing stays false after a failure, so a
                // later call retries.
                e.printStackTrace();
            }
        }
    }

    public synchronized void stopPreview() {
    }
}
