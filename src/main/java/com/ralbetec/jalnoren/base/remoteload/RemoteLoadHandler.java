/*
 * Runs queued bundle downloads on the looper it was built with. msg.what picks the helper queue: 1
 * for prefetch, 2 for the on-demand list and 3 for popup downloads. msg.obj must hold the bundle
 * id String. Other codes reach only the base handler.
 */
package com.ralbetec.jalnoren.base.remoteload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RemoteLoadHandler extends Handler {

    RemoteLoadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // A non-String obj would throw ClassCastException at the cast in each case.
        switch (msg.what) {
            case 1:   // 预取中-开始下载
                RemoteLoadHelper.getInstance().queueBackgroundDownload((String) msg.obj);
                break;
            case 2:    // 按需开始下载
                RemoteLoadHelper.getInstance().queueSecondaryDownload((String) msg.obj);
                break;
            case 3:    // 手动触发的下载
                RemoteLoadHelper.getInstance().queueDownload((String) msg.obj);
                break;
        }
        super.handleMessage(msg);
    }
}
