/*
 * Popup wrapper that owns one ParentCheckDialog and closes it on release, along with the base
 * popupWindow.
 */
package com.ralbetec.android.business1.simpleplay.video.interrupt.fullfeature.popupwindows;

import dialog.ParentCheckDialog;

import log.Logger;

public class WatchTimePopupWindow extends AbstractPopupWindow {

    private ParentCheckDialog watchTimePopup;

    @Override
    public void release() {
        // Logs under the IPopupWindow tag before dismissing anything.
        Logger.d("IPopupWindow","WatchTimePopupWindow: release=" );
        if (watchTimePopup != null) {
            watchTimePopup.dismiss();
        }
        super.release();
    }
}
