package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * Progress and outcome of opening, downloading or updating a game.
 */
public interface IUpdateListener {

    void onProgress(int progress);

    /**
     * @param code the step's result code (1 done, 1002 no storage, 1003/1004 download failed,
     *             1102 network too weak, ...)
     * @param stop true when no further step follows
     */
    void result(boolean success, int code, String msg, SimpleGameBean gameBean, boolean stop);
}
