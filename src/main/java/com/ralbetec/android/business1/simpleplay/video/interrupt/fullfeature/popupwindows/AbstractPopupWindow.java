/*
 * Base for popup wrappers: its lifecycle callbacks do nothing, and release dismisses the shared
 * popupWindow.
 */
package com.ralbetec.android.business1.simpleplay.video.interrupt.fullfeature.popupwindows;

import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class AbstractPopupWindow implements IPopupWindow {

    /**
     * Subclasses assign this; release skips the dismissal while it is null.
     */
    protected PopupWindow popupWindow;

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void release() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }
}
