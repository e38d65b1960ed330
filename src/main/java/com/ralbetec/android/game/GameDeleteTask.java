/*
 * Deletes a list of games on an AsyncTask background thread. For each id it stops the game's
 * process if it is running, clears the game through BBGame, and on success removes its
 * download-library record. Each outcome is published as a pair of strings and turned into a
 * success or failure callback on the main thread. After the whole list, the local game list is
 * reloaded before the completion callback fires.
 */
package com.ralbetec.android.game;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.jalnoren.android.download.DownloadHelper;
import com.ralbetec.jalnoren.android.download.DownloadInfo;

import java.util.List;

public class GameDeleteTask extends AsyncTask<Void, String, Boolean> {

    private List<String> mGameIdList;
    private GameDeleteCallback mCallback;

    public GameDeleteTask(List<String> gameIdList, GameDeleteCallback callback) {
        mGameIdList = gameIdList;
        mCallback = callback;
    }

    /**
     * Returns false for an empty id without touching anything; otherwise the result is that of
     * clearGame.
     */
    private boolean deleteGame(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        //如果该游戏当前正在进程中运行，则先结束该进程
        boolean isPlaying = BBGame.getInstance().isGameRunning(gameId);
        if (isPlaying) {
            ProcessInfoManager pm = ProcessInfoManager.getDefault();
            pm.killProcessWithGameId(gameId);
        }
        //删除游戏
        return BBGame.getInstance().clearGame(gameId);
    }

    private void deleteGameDownloadInfo(boolean isSuccess, String gameId) {
        if (!isSuccess) {
            return;
        }
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        DownloadInfo downloadInfo = DownloadHelper.getDownloadInfo(gameId);
        if (downloadInfo == null) {
            return;
        }
        //下载库中删除该游戏的相关信息
        DownloadHelper.deleteDownloadInfo(downloadInfo);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A null or empty list still completes normally, so onPostExecute still reloads the list
        // and calls onAllGameDeletedCompleted.
        if (mGameIdList == null || mGameIdList.isEmpty()) {
            return true;
        }
        for (String gameId : mGameIdList) {
            boolean result = deleteGame(gameId);
            deleteGameDownloadInfo(result, gameId);
            // Progress carries the result as text first and the id second, for example ("false",
            // "g1") for a failed delete; onProgressUpdate relies on this order.
            publishProgress(String.valueOf(result), gameId);
        }
        // The overall result is always true and onPostExecute ignores it; per-game failures are
        // reported only through progress.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        BBGame.getInstance().reloadLocalGameList();
        if (mCallback != null) {
            mCallback.onAllGameDeletedCompleted();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (mCallback != null) {
            if (values[0].equalsIgnoreCase("true")) {
                mCallback.onGameDeletedSuccess(values[1]);
            } else {
                mCallback.onGameDeletedFailed(values[1]);
            }
        }
    }

    public interface GameDeleteCallback {
        void onGameDeletedSuccess(String gameId);

        void onGameDeletedFailed(String gameId);

        void onAllGameDeletedCompleted();
    }
}
