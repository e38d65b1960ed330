package com.ralbetec.android.game.interfaces;

import android.app.Activity;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * Asks the host whether a game may be downloaded for offline play (e.g. a parent check on mobile
 * data); the answer goes to the permission listener.
 */
public interface IDownloadHandleListener {

    void result(SimpleGameBean gameBean, Activity activity, IDownloadPermissionListener listener);
}
