/*
 * Gives every IUpdateListener callback and the extra downloadState hook an empty body, so a caller
 * can subclass it and override only the progress, state or result events it needs.
 */
package com.ralbetec.android.game.offline;

import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IUpdateListener;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

public class IUpdateOfflineListener implements IUpdateListener {
    /**
     * 下载进度
     */
    @Override
    public void onProgress(int progress) {

    }

    public void downloadState(DownloadState downloadState, String e) {

    }

    @Override
    public void result(boolean success, int code, String message, SimpleGameBean bean, boolean needNextLevel) {

    }
}
