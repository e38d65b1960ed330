/*
 * Gives engine views a RelativeLayout base whose IEngineView lifecycle hooks and surface-destroy
 * listener setter do nothing until overridden. The two shorter constructors chain to the
 * three-argument one with null attributes and style 0. A portrait flag is written by
 * setScreenOrientation and read by subclasses through isPort. Subclasses must report their engine
 * type.
 */
package com.ralbetec.jalnoren.engine.template;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseEngineView extends RelativeLayout implements IEngineView {
    public BaseEngineView(Context context) {
        this(context, null);
    }

    protected boolean isPort() {
        return isPort;
    }

    public void setScreenOrientation(boolean isPort) {
        this.isPort = isPort;
    }

    /**
     * False until setScreenOrientation is called.
     */
    private boolean isPort;

    public BaseEngineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void release() {

    }

    public abstract int getEngineType();
}
