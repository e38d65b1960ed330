/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxGLSurfaceView of the cocos2d-x engine (not served). A
 * plain surface that renders nothing: there is no GL thread, so queued events never run and
 * pause/resume have nothing to stop or start. It tells its destroy listener when the surface goes.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralbetec.jalnoren.engine.template.ISurfaceViewDestroyListener;

public class Cocos2dxGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private ISurfaceViewDestroyListener destroyListener;
    private Cocos2dxRenderer renderer;
    private Cocos2dxEditText editText;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        getHolder().addCallback(this);
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }

    public void setCocos2dxEditText(Cocos2dxEditText editText) {
        this.editText = editText;
    }

    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {
        this.destroyListener = listener;
    }

    public void queueEvent(Runnable runnable) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (destroyListener != null) {
            destroyListener.onSurfaceViewDestroyed();
        }
    }
}
