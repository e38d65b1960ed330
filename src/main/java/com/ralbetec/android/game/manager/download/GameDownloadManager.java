package com.ralbetec.android.game.manager.download;

import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IUpdateListener;

/**
 * Runs the download of one game at a time; a new request ends the previous one's listening.
 */
public class GameDownloadManager {
    private GameDownloadThread downloadThread;

    public synchronized void downloadGame(boolean isUnzip, SimpleGameBean gameBean, boolean useCache,
                                          IUpdateListener listener) {
        if (downloadThread != null) {
            downloadThread.destroy();
        }
        downloadThread = new GameDownloadThread();
        downloadThread.downloadGame(isUnzip, gameBean, useCache, listener);
    }

    public synchronized void destroy() {
        if (downloadThread != null) {
            downloadThread.destroy();
            downloadThread = null;
        }
    }
}
