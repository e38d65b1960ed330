/*
 * Extracts a game's downloaded game.zip and sound.zip into its resource and sound folders on a
 * background thread, then records the folder size and saves the game info through
 * BBPackManager.getInstance(). A static map shared by every task makes installs of the same game
 * key wait for each other, polling once per second. doInBackground returns an empty string on
 * success or a message otherwise. onPostExecute or onCancelled then releases the key and reports
 * the outcome to the listener.
 */
package com.ralbetec.android.packmanager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ZipUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件简要描述 解压安装包
 */
public class UnzipAndInstallGameTask extends AsyncTask<Void, Integer, String> {

    private GameInfoBean gameInfo;
    private IGameInstallListener installListener;
    private final String logTag = "子包游戏--UnzipAndInstallGameTask";

    /**
     * Holds true while a task owns a game key and false once released. A key that is absent or
     * false can be claimed.
     */
    private static final ConcurrentHashMap<String, Boolean> installStates = new ConcurrentHashMap<>();

    public UnzipAndInstallGameTask(GameInfoBean gameInfo, IGameInstallListener installListener) {
        this.gameInfo = gameInfo;
        this.installListener = installListener;
    }

    private long calculateDirSize(String dirPath) {
        // Sums the lengths of regular files found recursively. An empty path gives 0.
        long totalSize = 0;
        if (!TextUtils.isEmpty(dirPath)) {
            List<File> files = FileUtils.listFilesInDir(dirPath, true);
            for (File file : files) {
                if (FileUtils.isFile(file))
                    totalSize += file.length();
            }
        }
        L.d(logTag, "子包解压大小："+ totalSize + "  path=" +dirPath);
        return totalSize;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String uniqueName = GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfo.id, gameInfo.specifyLang);
        //检查游戏是否正在安装，如果正在安装需要等待
        while (!isCancelled() && !(installStates.putIfAbsent(uniqueName, true) == null || installStates.replace(uniqueName, false, true))) {
            try {
                //暂停1秒钟
                Thread.sleep(1000 * 1);
                L.d(logTag, "UnzipAndInstallGameTask- Thread.sleep");
            } catch (Exception ex) {
            }
        }
        if (isCancelled()) {
            return "任务取消";
        }
        installStates.put(uniqueName, true);
        if (gameInfo != null) {
            String gameRootPath = BBPackManager.getInstance().getGameRootPath(GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(gameInfo.ident, gameInfo.specifyLang));
            String gameResourcePath = BBPackManager.getInstance().getGameResourcePath(GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(gameInfo.ident, gameInfo.specifyLang));
            String gameSoundPath = BBPackManager.getInstance().getGameSoundPath(GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(gameInfo.ident, gameInfo.specifyLang));
            // Each zip is optional. When a zip is absent its folder is left as is, but the delete
            // call still runs.
            boolean isGameResourcePathZipExists = FileUtils.isFileExists(gameRootPath+"/game.zip");
            boolean isSoundPathZipExists = FileUtils.isFileExists(gameRootPath+"/sound.zip");
            try {
                if (isCancelled()) {
                    return "任务取消";
                }
                if (isGameResourcePathZipExists) {
                    // The folder is emptied before extraction so files from an earlier package do
                    // not remain.
                    FileUtils.deleteAllInDir(gameResourcePath);
                    ZipUtils.unzipFile(gameRootPath+"/game.zip", gameResourcePath);
                }
                if (isCancelled()) {
                    return "任务取消";
                }
                FileUtils.delete(gameRootPath+"/game.zip");
            } catch (Throwable e) {
                L.d(logTag, "解压失败"+e.toString());
                return "游戏包解压失败";
            }
            if(installListener!=null){
                // Progress "1" follows the game package and "2" the sound package. Both run on the
                // worker thread, not the main thread.
                installListener.unzipProgressUpdate("1");
            }

            try {
                if (isCancelled()) {
                    return "任务取消";
                }
                if (isSoundPathZipExists) {
                    FileUtils.deleteAllInDir(gameSoundPath);
                    ZipUtils.unzipFile(gameRootPath+"/sound.zip", gameSoundPath);
                }
                if (isCancelled()) {
                    return "任务取消";
                }
                FileUtils.delete(gameRootPath+"/sound.zip");
            } catch (Throwable e) {
                L.d(logTag, "解压失败"+e.toString());
                return "语音包解压失败";
            }

            if (isCancelled()) {
                return "任务取消";
            }
            if(installListener!=null){
                installListener.unzipProgressUpdate("2");
            }
            // The size covers everything under the game's root folder, including the resource and
            // sound folders.
            gameInfo.size = calculateDirSize(BBPackManager.getInstance().getGameRootPath(GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(gameInfo.ident, gameInfo.specifyLang)));
            if (!BBPackManager.getInstance().updateGameInfo(gameInfo)) {
                L.d(logTag, "解压成功，但更新已安装子包信息失败，"+GsonUtils.toJson(gameInfo));
                return "解压成功，但更新已安装子包信息失败，"+GsonUtils.toJson(gameInfo);
            } else {
                L.d(logTag, "解压成功，更新已安装子包信息成功");
            }
        } else {
            return "参数异常，gameInfo为空";
        }
        // An empty string is the success signal checked in onPostExecute.
        return "";
    }

    @Override
    protected void onCancelled(String result) {
        // Runs in place of onPostExecute after cancellation and releases the key so a waiting task
        // can claim it.
        installStates.put(GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfo.id, gameInfo.specifyLang), false);
        if(installListener!=null){
            installListener.cancelled();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        installStates.put(GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfo.id, gameInfo.specifyLang), false);
        if(installListener!=null){
            if(TextUtils.isEmpty(result)){
                installListener.installSuccess();
            }else{
                installListener.unzipFailed(result);
            }

        }
    }
}
