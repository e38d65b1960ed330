/*
 * Extracts a zip package in the background into a target game directory. It reads params[0] as the
 * zip path and params[1] as the target path. It extracts into a sibling temporary directory, polls
 * zip4j progress and records each extracted file's final path and size in fileList. It then either
 * merges the temporary tree into an existing target, first deleting stale entries, or renames the
 * temporary directory to the game id. doInBackground returns the output path on success or a
 * message starting with UNZIP_FAILED_PREFIX. onPostExecute tests for that prefix to choose the
 * listener's success flag. setGameId must be called before execute, because the background thread
 * reads gameId.
 */
package com.ralbetec.android.game.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.DownloadHelper;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralbetec.android.base.util.L;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

/**
 * @Description 自研小程序-Zip4J解压工具类
 *
 */
public class UnzipFile4JTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = "自研--UnzipFile4JTask";
    /**
     * Marker for every failure string doInBackground returns; onPostExecute treats any result
     * containing it as a failure.
     */
    private final String UNZIP_FAILED_PREFIX = "文件解压失败,";
    private ZipFile zipFile;
    private IUnZipListener listener;
    /**
     * Filled on the background thread and handed to the listener on completion or cancel, so it
     * may be partial or empty on failure.
     */
    private Map<String, Long> fileList = new HashMap<>();
    private String gameId;

    public UnzipFile4JTask(IUnZipListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask calls this instead of onPostExecute after a cancel. shutdownNow interrupts the
        // extraction thread rather than waiting, and the listener gets isStop true.
        if (null != zipFile && null != zipFile.getExecutorService() && !zipFile.getExecutorService().isShutdown()) {
            zipFile.getExecutorService().shutdownNow();
            zipFile = null;
        }
        if (null != listener) {
            listener.result(false, null, "文件解压失败-解压取消", fileList, true);
        }
        L.debug("计时:  ", "解压取消");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        L.debug("计时:  ", "开始解压");
    }

    @Override
    protected String doInBackground(String... params) {
        L.verbose(TAG, "解压参数: " + ArrayUtils.toString(params));
        // Fewer than two parameters means no target path, so the task reports an event and fails
        // without touching any files.
        if (null != params && params.length >= 2) {
            String filePath = params[0];
            zipFile = getZipFile(filePath);
            if (null != zipFile && zipFile.isValidZipFile()) {
                String outPath = params[1];
                // 判断目标路径是否有效
                File outFile = FileUtils.getFileByPath(outPath);
                if (null == outFile) {
                    L.debug(TAG, "解压目标路径为空");
                    return UNZIP_FAILED_PREFIX + "解压目标路径为空";
                }

                // 临时解压路径
                String outTmp = getOutTmp(FileUtils.getFileByPath(outPath));
                L.verbose(TAG, "解压目标路径: " + filePath);
                ProgressMonitor progress = zipFile.getProgressMonitor();
                // extractAll returns at once in thread mode. The loop below polls progress every
                // 100 ms until the library task ends, or until a cancel, pause or task cancel.
                zipFile.setRunInThread(true);
                // Leftovers from an earlier extraction are cleared so they cannot mix into this
                // package's tree.
                FileUtils.deleteAllInDir(outTmp);
                try {
                    zipFile.extractAll(outTmp);
                } catch (ZipException e) {
                    shutdownExecutor();
                    BBGame.getInstance().upBugly(e);
                    return UNZIP_FAILED_PREFIX + "解压库解压失败，" + e.getMessage();
                }
                // An InterruptedException is only logged and polling continues; progress is
                // published after each sleep.
                while (progress != null
                        && !progress.isCancelAllTasks()
                        && !progress.isPause()
                        && !isCancelled()
                        && progress.getState() == ProgressMonitor.State.BUSY) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        L.debug(TAG, e);
                    }
                    publishProgress(progress.getPercentDone());
                }
                // This return value is not delivered, because onCancelled runs instead of
                // onPostExecute.
                if (isCancelled()) {
                    BBGame.getInstance().upUmeng("z020", "UnZip", "解压取消");
                    return UNZIP_FAILED_PREFIX + "解压取消";
                }
                // A plain shutdown lets the finished library task end normally, unlike the
                // shutdownNow used on cancel.
                shutdownExecutor();
                // A pause or library error ends the loop with a result other than SUCCESS, and its
                // name is added to the failure text.
                if (null != progress && progress.getResult() != ProgressMonitor.Result.SUCCESS) {
                    return UNZIP_FAILED_PREFIX + "解压库解压未完成，" + progress.getResult();
                }

                // 解压后,判断压缩包内是否包含文件
                if (!FileUtils.isDir(outTmp)
                        || null == FileUtils.getFileByPath(outTmp).listFiles()
                        || FileUtils.getFileByPath(outTmp).listFiles().length == 0) {
                    BBGame.getInstance().upUmeng("z020", "UnZip", "解压出来的游戏包为空");
                    return UNZIP_FAILED_PREFIX + "解压出来的游戏包为空";
                }

                try {
                    // Keys are URL-encoded final paths, with the temporary prefix swapped for the
                    // target: /a/games/game-zip-tmp/res/x.png becomes the encoded
                    // /a/games/g1/res/x.png. If encoding throws, the raw path is used. A listing
                    // error is only logged, leaving the map partial.
                    List<File> fileTree = FileUtils.listFilesInDir(outTmp, true);
                    if (!fileTree.isEmpty()) {
                        // 压缩文件表
                        for (File file : fileTree) {
                            if (FileUtils.isFile(file)) {
                                try {
                                    fileList.put(URLEncoder.encode(file.getAbsolutePath().replace(outTmp, outPath), "UTF-8"), file.length());
                                } catch (Exception e) {
                                    fileList.put(file.getAbsolutePath().replace(outTmp, outPath), file.length());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    L.debug(TAG, e);
                }
                // Runs before the extracted files are moved, so it sees the game directory as it
                // was before this package.
                copyGameIdDirToOfflineDir(gameId);

                // 将游戏包解压到游戏目录
                File outPathFile = FileUtils.getFileByPath(outPath);
                File zipTmpFile = FileUtils.getFileByPath(outTmp);
                // An existing target directory is merged in place; otherwise the temporary
                // directory itself becomes the game directory.
                if (FileUtils.isDir(outPathFile)) {
                    L.debug(TAG, "文件解压到 " + outTmp);

                    // 删除zip包中没有的旧文件
                    deleteRedundant(zipTmpFile, outPathFile);
                    L.debug(TAG, "删除冗余文件");

                    // Returning true lets every file that is already in the target be overwritten
                    // by the new one.
                    boolean dealFileTag = FileUtils.move(outTmp, outPath, new FileUtils.OnReplaceListener() {
                        @Override
                        public boolean onReplace(File srcFile, File destFile) {
                            return true;
                        }
                    });
                    L.debug(TAG, "移动" + outTmp + "到" + outPath);

                    L.debug(TAG, "outPathRes.size:" + FileUtils.getSize(outPath + "/res"));

                    // 删除zip包临时解压目录
                    FileUtils.deleteAllInDir(outTmp);
                    L.debug(TAG, "删除" + outTmp);

                    if (dealFileTag) {
                        // 删除zip文件
                        if (!TextUtils.isEmpty(BBGame.getInstance().getGameDownloadPath("")) && filePath.startsWith(BBGame.getInstance().getGameDownloadPath(""))) {
                            FileUtils.delete(filePath);
                            L.debug(TAG, "删除" + filePath);
                        }
                        return outPath;
                    } else {
                        return UNZIP_FAILED_PREFIX + "旧游戏文件夹存在，移动解压文件到游戏目录失败，移动" + outTmp + "到" + outPath;

                    }
                } else {
                    // Without a set id, the target's own name is used, so a target /a/games/g1
                    // renames /a/games/game-zip-tmp to /a/games/g1.
                    if (TextUtils.isEmpty(gameId) && null != outPathFile) {
                        gameId = outPathFile.getName();
                    }
                    if (!TextUtils.isEmpty(gameId) && FileUtils.rename(zipTmpFile, gameId)) {
                        // 删除zip文件
                        if (!TextUtils.isEmpty(BBGame.getInstance().getGameDownloadPath("")) && filePath.startsWith(BBGame.getInstance().getGameDownloadPath(""))) {
                            FileUtils.delete(filePath);
                            L.debug(TAG, "删除" + filePath);
                        }
                        return zipTmpFile.getParent() + File.separator + gameId;
                    } else {
                        return UNZIP_FAILED_PREFIX + "旧游戏文件夹不存在，重命名文件夹失败，gameId=" + gameId;
                    }
                }
            } else {
                L.debug(TAG, "当前文件不可解压: " + filePath);
                return UNZIP_FAILED_PREFIX + "当前文件不可解压: " + filePath;
            }
        } else {
            BBGame.getInstance().upUmeng("z020", "UnZip", "解压目标文件路径为空");
            return UNZIP_FAILED_PREFIX + "解压目标文件路径为空";
        }
    }

    @Override
    protected void onPostExecute(String outPath) {
        super.onPostExecute(outPath);
        if (null != listener) {
            // Success needs a non-empty result without the failure prefix; any other value,
            // including null, is passed to the listener as the error text.
            if (!TextUtils.isEmpty(outPath) && !outPath.contains(UNZIP_FAILED_PREFIX)) {
                listener.result(true, outPath, "文件解压完成", fileList, false);
            } else {
                listener.result(false, null, outPath, fileList, false);
            }
        }
        L.debug("计时:  ", "解压完成");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (null != values && values.length != 0) {
            L.verbose(TAG, "解压进度: " + ArrayUtils.toString(values));
            if (null != listener) {
                listener.onProgress(values[0]);
            }
        } else {
            // An empty progress call is reported as 0 percent.
            if (null != listener) {
                listener.onProgress(0);
            }
        }
    }

    /**
     * Returns null for an empty path or when the constructor throws; doInBackground then treats
     * the file as not extractable.
     */
    private ZipFile getZipFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            L.debug(TAG, "解压源文件路径为空");
            return null;
        } else {
            try {
                return new ZipFile(filePath);
            } catch (Exception e) {
                L.debug(TAG, e);
                return null;
            }
        }
    }

    private void shutdownExecutor() {
        if (null != zipFile && null != zipFile.getExecutorService()) {
            zipFile.getExecutorService().shutdown();
        }
    }

    private String getOutTmp(File tFile) {
        return tFile.getParent() + "/game-zip-tmp";
    }

    /**
     * 离线下载
     *
     */
    private void copyGameIdDirToOfflineDir(String gameId) {
        // 处理离线下载小程序
        if (!OfflineModeHelper.enableOfflineDownload()) {
            return;
        }
        if (null == gameId) {
            return;
        }
        // Proceeds only when offline download is enabled, the id is known locally and an offline
        // record matches its id and version. A saved offline file is applied first, with errors
        // printed and ignored.
        DownloadGameBean downloadGameBean = BBGame.getInstance().getLocalGameBeanJust(gameId);
        if (null == downloadGameBean) {
            return;
        }
        L.debug(TAG, "copyGameIdDirToOfflineDir");
        DownloadInfo downloadInfo = BBGame.getInstance().getGameOfflineManager().checkOfflineGameIdExist(downloadGameBean.getGameId(), downloadGameBean.getVersion());
        if (null == downloadInfo) {
            return;
        }
        try {
            File file = FileUtils.getFileByPath(downloadInfo.getFileSavePath());
            if (null != file && file.exists()) {
                DownloadHelper.applyOfflineDownload(downloadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        L.debug(TAG, "copyGameIdDirToOfflineDir1");
        String gameIdDirectoryPath = BBGame.getInstance().getGamePath(gameId);
        if (!FileUtils.isFileExists(FileUtils.getFileByPath(gameIdDirectoryPath))) {
            return;
        }
        L.debug(TAG, "copyGameIdDirToOfflineDir2");
        // The game directory is copied into the offline path, overwriting existing files; the
        // outcome is only logged.
        boolean isCopySuccess = FileUtils.copy(gameIdDirectoryPath, BBGame.getInstance().getOfflineGamePath(gameId), new FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace(File srcFile, File destFile) {
                return true;
            }
        });
        L.debug(TAG, "copyGameIdDirToOfflineDir3：" + isCopySuccess);

    }

    /**
     * 删除多余文件
     * 说明：新版zip包内的文件比旧版本少时，以新版为准，目录和文件都干掉
     *
     * @param unzipFile 新zip包解压后的文件
     * @param currFile  当前游戏文件
     */
    private void deleteRedundant(File unzipFile, File currFile) {
        // An empty or missing current directory has nothing stale to remove.
        if (!FileUtils.isDir(currFile)
                || null == currFile.listFiles()
                || currFile.listFiles().length <= 0) {
            return;
        }
        String[] currFiles = currFile.list();
        String[] zipFiles = unzipFile.list();
        // An empty temporary tree clears the current directory entirely.
        if (null != zipFiles && zipFiles.length > 0) {
            for (String fileName : currFiles) {
                if (TextUtils.isEmpty(fileName)) {
                    continue;
                }
                // Entries are matched by name at each level. With current a.js, old.js and tmp/
                // against a zip holding a.js, old.js is deleted, tmp is kept and a.js is left for
                // the move to overwrite. Only directories are checked recursively.
                if (ArrayUtils.contains(zipFiles, fileName)) {
                    // zip包内也存在,并且是文件夹,则做递归判断
                    File currFile1 = new File(currFile, fileName);
                    if (FileUtils.isDir(currFile1)) {
                        deleteRedundant(new File(unzipFile, fileName), currFile1);
                    }
                } else {
                    // tmp 与 usr 目录保留
                    if ("tmp".equals(fileName) || "usr".equals(fileName)) {
                        continue;
                    }
                    // zip包内不存在,则删除
                    FileUtils.delete(new File(currFile, fileName));
                }
            }
        } else {
            FileUtils.deleteAllInDir(currFile);
        }
    }

    /**
     * Must be called before execute; when it is not, the rename branch falls back to the target
     * directory's name.
     */
    public void setGameId(String gameId){
        this.gameId = gameId;
    }
}
