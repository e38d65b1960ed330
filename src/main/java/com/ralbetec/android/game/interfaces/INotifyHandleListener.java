package com.ralbetec.android.game.interfaces;

import android.app.Activity;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * Lets the host tell the user about a game problem (type 1: the game's graphics failed).
 */
public interface INotifyHandleListener {

    void result(SimpleGameBean gameBean, Activity activity, int type, INotifyEventListener listener);
}
