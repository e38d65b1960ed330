/*
 * Deletes a list of games off the UI thread and reports each outcome through a callback.
 * doInBackground runs deleteGame for each entry and publishes a (result, id, specifyLang) triple.
 * onProgressUpdate turns each triple into onDeleteSuccess or onDeleteFailure on the UI thread, and
 * onPostExecute then calls onComplete once. The task result is always true, so callers learn
 * per-game outcomes only from progress.
 */
package com.ralbetec.android.gameengine.library;

import android.os.AsyncTask;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.library.process.GameEngineProcessInfoManager;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.util.FileUtils;

import java.util.List;

public class PackageDeleteTask extends AsyncTask<Void, String, Boolean> {

    /**
     * 异步结果回调接口
     */
    public interface PackageDeleteCallback {
        void onComplete();

        void onDeleteSuccess(String id, String specifyLang);

        void onDeleteFailure(String id, String specifyLang);
    }

    /**
     * Raw list. Each element is cast to GameInfoBean, so any other element type throws
     * ClassCastException in the background.
     */
    private List games;
    private boolean clearRecord;
    private PackageDeleteCallback callback;

    public PackageDeleteTask(List games, boolean clear, PackageDeleteCallback callback) {
        this.games = games;
        this.callback = callback;
        this.clearRecord = clear;
    }

    /**
     * 删除一个游戏
     *
     * @return true：删除成功；false：删除失败
     */
    private boolean deleteGame(GameInfoBean bean) {
        // Two keys are built. The id-based key finds the running process and the install-config
        // entry, and the ident-based key locates the files and the stored record.
        String gameId = GameUniqueQueryHelper.concatUniqueKeyByPackageId(bean.id, bean.specifyLang);
        // A running game is killed before its directory is removed.
        if (BBGameEngine.getInstance().isGameRunning(gameId)) {
            GameEngineProcessInfoManager.getInstance().killProcessOfGame(gameId);
        }
        String gameIdent = GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(bean.ident, bean.specifyLang);
        boolean success = FileUtils.deleteAllInDir(BBPackManager.getInstance().getGameRootPath(gameIdent));
        // The config entry and the optional record are cleared only when the directory delete
        // succeeds; on failure they are left in place.
        if (success) {
            SpUtil.getInstance("sp_name_game_install_config").remove(gameId);
            if(clearRecord){
                BBPackManager.getInstance().clearGameRecord(gameIdent);
            }
        }
        return success;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Null or empty input publishes nothing, so the callback receives only onComplete.
        if (games == null || games.isEmpty()) {
            return true;
        }
        //遍历删除
        for (Object object : games) {
            GameInfoBean bean = (GameInfoBean) object;
            boolean success = deleteGame(bean);
            // Progress values are strings, so the boolean travels as "true" or "false" and is
            // parsed back case-insensitively in onProgressUpdate.
            publishProgress(success + "", bean.id, bean.specifyLang);
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean res) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * 进度回调接口
     */
    @Override
    protected void onProgressUpdate(String[] values) {
        if (callback != null) {
            if (values[0].equalsIgnoreCase("true")) {
                callback.onDeleteSuccess(values[1],values[2]);
                return;
            }
            callback.onDeleteFailure(values[1],values[2]);
        }
    }
}
