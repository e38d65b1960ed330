/*
 * Unpacks a copied built-in game package on a background thread. It extracts game.zip into the
 * game's resource directory, then sound.zip into its sound directory, and deletes each archive
 * afterwards. A static map keyed by package id and language makes a task for the same game poll
 * until the earlier one releases the key in onPostExecute or onCancelled. Flags in
 * InsidePackageGameUnzipSpHelper record which phase completed so later runs skip it. The game's
 * on-disk size is then saved through BBPackManager, and the listener hears progress, success,
 * failure or cancellation.
 */
package com.ralbetec.jalnoren.base.packagegame.inside;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ZipUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

class InsideGameUnzipAndInstallFromCopyGameTask extends AsyncTask<Void, Integer, String> {
    /**
     * Shared by all instances: a key holds true while a task owns that game, and false once the
     * task posts or is cancelled.
     */
    private static final ConcurrentHashMap unzippingGames = new ConcurrentHashMap();
    private GameInfoBean gameInfo;
    private String gameRootPath;
    /**
     * When true, the sound phase runs even if the sound flag already reports it done.
     */
    private boolean forceSoundUnzip;
    private IGameInstallListener listener;

    InsideGameUnzipAndInstallFromCopyGameTask(GameInfoBean gameInfo, boolean forceSoundUnzip, IGameInstallListener listener) {
        this.gameInfo = gameInfo;
        this.forceSoundUnzip = forceSoundUnzip;
        this.listener = listener;
    }

    /**
     * Sums the byte lengths of the file entries listed under path and skips anything else; an
     * empty or null path gives 0.
     */
    private long getDirSize(String path) {
        long dirSize = 0;
        if (!TextUtils.isEmpty(path)) {
            for (File file : FileUtils.listFilesInDir(path, true)) {
                if (FileUtils.isFile(file)) {
                    dirSize += file.length();
                }
            }
        }
        L.d("feat_package_game", "[内置子包解压] 子包解压大小：" + dirSize + "  path=" + path);
        return dirSize;

    }

    @Override
    protected String doInBackground(Void... params) {
        // Failure returns a non-empty message, and the empty string means success, which is how
        // onPostExecute decides.
        if (this.gameInfo == null) {
            return "参数异常，gameInfo为空";
        }
        long startTime = System.currentTimeMillis();
        L.d("feat_package_game", "[内置子包解压] 步骤开始");
        // Read once before any waiting; changes to this flag made during the wait are not re-read.
        boolean gameUnzipped = InsidePackageGameUnzipSpHelper.INSTANCE.isGameUnzipped();
        // The id-based key guards unzippingGames, while the ident-based key locates the
        // directories through BBPackManager.
        String gameKey = GameUniqueQueryHelper.concatUniqueKeyByPackageId(this.gameInfo.id, this.gameInfo.specifyLang);
        String gameIdent = GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(this.gameInfo.ident, this.gameInfo.specifyLang);
        this.gameRootPath = BBPackManager.getInstance().getGameRootPath(gameIdent);
        while (true) {
            ConcurrentHashMap unzipping = unzippingGames;
            // wait while another task is unzipping the same game
            if (unzipping.get(gameKey) != null && (Boolean) unzipping.get(gameKey) && !isCancelled()) {
                try {
                    Thread.sleep(1000L);
                    L.d("feat_package_game", "[内置子包解压] Thread.sleep");
                } catch (Exception ignored) {
                }
            } else {
                if (isCancelled()) {
                    return "任务取消";
                }
                // Claims the key, which stays true even after an early return below, until
                // onPostExecute or onCancelled writes false.
                unzipping.put(gameKey, true);
                if (this.gameInfo == null) {
                    return "参数异常，gameInfo为空";
                }
                String gameResourcePath = BBPackManager.getInstance().getGameResourcePath(gameIdent);
                String gameSoundPath = BBPackManager.getInstance().getGameSoundPath(gameIdent);
                // Archive presence is checked once up front; a missing archive skips its unzip,
                // but the phase still counts as done.
                boolean fileExists = FileUtils.isFileExists(this.gameRootPath + "/game.zip");
                boolean fileExists2 = FileUtils.isFileExists(this.gameRootPath + "/sound.zip");
                InsidePackageGameUnzipSpHelper zipSpHelper = InsidePackageGameUnzipSpHelper.INSTANCE;
                if (!gameUnzipped) {
                    // Cleared before work starts, so an interrupted unzip leaves the flag false
                    // and the next run repeats this phase.
                    zipSpHelper.setGameUnzipped(false);
                    try {
                        if (isCancelled()) {
                            return "任务取消";
                        }
                        if (fileExists) {
                            // Emptying the resource directory first keeps files from an earlier
                            // unpack out of the new one.
                            FileUtils.deleteAllInDir(gameResourcePath);
                            ZipUtils.unzipFile(this.gameRootPath + "/game.zip", gameResourcePath);
                        }
                        if (isCancelled()) {
                            return "任务取消";
                        }
                        // Reached only if the unzip did not throw, so a failed unzip leaves
                        // game.zip in place.
                        FileUtils.delete(this.gameRootPath + "/game.zip");
                    } catch (Throwable throwable) {
                        L.d("feat_package_game", "[内置子包解压] 解压失败" + throwable.toString());
                        return "游戏包解压失败";
                    }
                    IGameInstallListener installListener = this.listener;
                    if (installListener != null) {
                        // Progress "1" marks the game phase finished; "2" below marks the sound
                        // phase.
                        installListener.unzipProgressUpdate("1");
                    }
                    zipSpHelper.setGameUnzipped(true);
                }
                // Unlike the game phase, this phase does not empty the sound directory first, so
                // extracted files add to or overwrite what is there.
                if (!zipSpHelper.isSoundUnzipped() || this.forceSoundUnzip) {

                    try {
                        zipSpHelper.setSoundUnzipped(false);
                        if (isCancelled()) {
                            return "任务取消";
                        }
                        if (fileExists2) {
                            ZipUtils.unzipFile(this.gameRootPath + "/sound.zip", gameSoundPath);
                        }
                        if (isCancelled()) {
                            return "任务取消";
                        }
                        FileUtils.delete(this.gameRootPath + "/sound.zip");
                    } catch (Throwable throwable) {
                        L.d("feat_package_game", "[内置子包解压] 解压失败" + throwable.toString());
                        zipSpHelper.setSoundUnzipped(false);
                        return "语音包解压失败";
                    }

                    if (isCancelled()) {
                        return "任务取消";
                    }
                    IGameInstallListener installListener = this.listener;
                    if (installListener != null) {
                        installListener.unzipProgressUpdate("2");
                    }
                    zipSpHelper.setSoundUnzipped(true);
                }
                this.gameInfo.size = getDirSize(BBPackManager.getInstance().getGameRootPath(gameIdent));
                L.d("feat_package_game", "[内置子包解压] 步骤结束 + " + (System.currentTimeMillis() - startTime));
                // A failed metadata update still counts as a failure, with the serialized gameInfo
                // in the message, even though the files were unpacked.
                if (BBPackManager.getInstance().updateGameInfo(this.gameInfo)) {
                    L.d("feat_package_game", "[内置子包解压] 解压成功，更新已安装子包信息成功");
                    return "";
                }
                L.d("feat_package_game", "[内置子包解压] 解压成功，但更新已安装子包信息失败，" + GsonUtils.toJson(this.gameInfo));
                return "解压成功，但更新已安装子包信息失败，" + GsonUtils.toJson(this.gameInfo);
            }
        }
    }

    @Override
    protected void onCancelled(String result) {
        L.d("feat_package_game", "[内置子包解压] onCancelled");
        ConcurrentHashMap unzipping = unzippingGames;
        GameInfoBean gameInfoBean = this.gameInfo;
        // AsyncTask calls this instead of onPostExecute after cancellation, so the key must be
        // released here too.
        unzipping.put(GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfoBean.id, gameInfoBean.specifyLang), Boolean.FALSE);
        IGameInstallListener installListener = this.listener;
        if (installListener != null) {
            installListener.cancelled();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        ConcurrentHashMap unzipping = unzippingGames;
        GameInfoBean gameInfoBean = this.gameInfo;
        unzipping.put(GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfoBean.id, gameInfoBean.specifyLang), false);
        if (listener != null) {
            L.d("feat_package_game", "[内置子包解压] onPostExecute：" + result);
            // an empty result means success, anything else is the failure message
            if (TextUtils.isEmpty(result)) {
                listener.installSuccess();
            } else {
                listener.unzipFailed(result);
            }
        }
    }

}
