/*
 * Shows the camera preview on a TextureView that registers itself as its own surface listener.
 * When the surface becomes available, it stores the surface and starts the camera manager's
 * preview on it, then requests a preview frame. When the surface is destroyed, it stops the
 * preview and returns true so the view releases the surface. Size changes and per-frame updates
 * are ignored.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.android.videoplay.distance.camera.CameraManager;

public class TextureCameraPreview extends TextureView implements  TextureView.SurfaceTextureListener {

    private CameraManager cameraManager;

    private SurfaceTexture surfaceTexture;


    public TextureCameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Needs surfaceTexture already stored, so it is only called from onSurfaceTextureAvailable.
     * Without a camera manager it logs a debug line and starts nothing.
     */
    private void initCameraPreview(){
        if(cameraManager == null){
            L.d("TextureCameraPreview", "initCameraViewHandler:CameraManager == null");
            return;
        }
        // Order is start, then request a frame. Keep this sequence when changing it.
        cameraManager.startPreview2(surfaceTexture);
        cameraManager.requestPreviewFrame();
    }

    public TextureCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        initCameraPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The null check lets the surface be torn down even if no camera manager was ever set.
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
