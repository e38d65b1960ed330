package com.ralbetec.android.game.interfaces;

import java.util.Map;

/**
 * Progress and outcome of unzipping a game package.
 */
public interface IUnZipListener {

    void onProgress(int progress);

    /**
     * @param fileMap the unzipped files with their sizes
     * @param stop    true when the unzip was cancelled and nothing should follow
     */
    void result(boolean success, String path, String msg, Map<String, Long> fileMap, boolean stop);
}
