/*
 * Popup wrapper that owns two ParentCheckDialog instances and closes them on release.
 */
package com.ralbetec.android.business1.simpleplay.video.interrupt.fullfeature.popupwindows;

import dialog.ParentCheckDialog;

public class SleepTimePopupWindow extends AbstractPopupWindow {

    private ParentCheckDialog sleepTimePopup;
    private ParentCheckDialog sleepTimeHintPopup;

    /**
     * Dismisses each non-null dialog first, then lets the base class dismiss its popupWindow.
     */
    @Override
    public void release() {
        if (sleepTimePopup != null) {
            sleepTimePopup.dismiss();
        }
        if (sleepTimeHintPopup != null) {
            sleepTimeHintPopup.dismiss();
        }
        super.release();
    }
}
