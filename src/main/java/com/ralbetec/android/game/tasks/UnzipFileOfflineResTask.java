/*
 * Unpacks an offline resource zip on a background thread with zip4j and reports the outcome to an
 * IUnZipListener. doInBackground takes a zip path and a version folder path. It extracts into a
 * sibling temp folder and polls zip4j's ProgressMonitor to publish percentages. It then moves the
 * extracted content into the folder's res subfolder, and for zips under the game download path it
 * deletes the zip and the previous offline copy. The result string is either the version folder
 * path or a message starting with UNZIP_FAILED_PREFIX; onPostExecute uses that to choose success
 * or failure, and a restarted task skips both listener callbacks.
 */
package com.ralbetec.android.game.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.ralbetec.android.base.util.L;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public class UnzipFileOfflineResTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = "自研--" + UnzipFileOfflineResTask.class.getSimpleName();
    /**
     * Every failure result starts with this text, and onPostExecute treats any result containing
     * it as a failure, so a successful folder path must not contain it.
     */
    private final String UNZIP_FAILED_PREFIX = "文件解压失败,";
    private IUnZipListener listener;
    private Map<String, Long> fileList = new HashMap<>();
    /**
     * Set by doInBackground and read by onCancelled on the main thread, which shuts down its
     * executor and clears the field.
     */
    private ZipFile zipFile;
    private String gameId;
    /**
     * When true, onCancelled and onPostExecute return before calling the listener, so a restarted
     * task reports nothing.
     */
    private boolean isRestarted;

    public UnzipFileOfflineResTask(IUnZipListener listener) {
        super();
        this.listener = listener;
        isRestarted = false;
    }

    /**
     * Removes whatever exists at BBGame's offline game path for this id; if nothing is there,
     * nothing happens.
     */
    private void deleteLastVersionOfflineGameFile(String gameId){
        File oldFile = FileUtils.getFileByPath(BBGame.getInstance().getOfflineGamePath(gameId));
        if (FileUtils.isFileExists(oldFile)){
            FileUtils.delete(oldFile);
        }
    }

    /**
     * Returns null for an empty path or when the zip4j constructor throws, so the caller must
     * check for null before use.
     */
    private ZipFile getZipFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            L.d(TAG,"解压源文件路径为空");
            return null;
        }
        try {
            return new ZipFile(filePath);
        } catch (Exception e) {
            L.d(TAG, e);
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The executor exists only while zip4j runs in thread mode; shutdownNow interrupts the
        // running extraction so a cancelled task stops writing files.
        if (zipFile != null && zipFile.getExecutorService()!=null && !zipFile.getExecutorService().isShutdown()) {
            zipFile.getExecutorService().shutdownNow();
            zipFile = null;
        }
        if (isRestarted()) {
            return;
        }
        if (listener != null) {
            listener.result(false, null, "文件解压失败-解压取消", fileList,true);
        }

        L.d("计时:  ", "解压取消");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        L.d("计时:  ", "开始解压");
    }

    @Override
    protected String doInBackground(String... params) {
        L.logDetail(TAG, "解压参数: " + ArrayUtils.toString(params));
        // At least two parameters are needed: the zip path first, then the target version folder.
        if (params == null || params.length < 2) {
            BBGame.getInstance().upUmeng("z020", "UnZip", "解压目标文件路径为空");
            return UNZIP_FAILED_PREFIX + "解压目标文件路径为空";
        }
        String oldVersionPath = params[0];
        zipFile = getZipFile(oldVersionPath);
        if (zipFile != null && zipFile.isValidZipFile()) {
            String parentPathByVersionPath = params[1];
            if (FileUtils.getFileByPath(parentPathByVersionPath) == null) {
                L.d(TAG, "解压目标路径为空");
                return UNZIP_FAILED_PREFIX + "解压目标路径为空";
            }

            // The temp folder sits beside the version folder, e.g. /a/b/v2 gives
            // /a/b/game-res-zip-tmp; any leftover from an earlier run is deleted first so old
            // files don't mix in.
            String outPath = getOutTmp(FileUtils.getFileByPath(parentPathByVersionPath));
            if (FileUtils.isFileExists(outPath)) {
                FileUtils.delete(outPath);
            }

            L.logDetail(TAG, "解压目标路径: " + oldVersionPath);
            ProgressMonitor monitor = zipFile.getProgressMonitor();
            // In thread mode extractAll returns at once and the work runs on zip4j's executor, so
            // the polling loop below is what waits for it.
            zipFile.setRunInThread(true);
            try {
                zipFile.extractAll(outPath);
            } catch (ZipException e) {
                shutdownExecutor();
                BBGame.getInstance().upBugly(e);
                return UNZIP_FAILED_PREFIX + "解压库解压失败，" + e.getMessage();
            }
            // 解压在后台线程中进行，这里轮询进度直到完成、暂停或取消
            while (monitor != null && !monitor.isCancelAllTasks() && !monitor.isPause()
                    && !isCancelled() && monitor.getState() == ProgressMonitor.State.BUSY) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    L.d(TAG, e);
                }
                // Publishes the percentage about every 100 ms; onProgressUpdate passes it to the
                // listener on the main thread.
                publishProgress(monitor.getPercentDone());
            }


            if (isCancelled()) {
                BBGame.getInstance().upUmeng("z020", "UnZip", "解压取消");
                return UNZIP_FAILED_PREFIX + "解压取消";
            }
            // A plain shutdown releases the executor once the finished job ends, and runs before
            // the result check so each later return has freed it.
            shutdownExecutor();
            // If polling stopped because of a pause or cancel-all, the result is not SUCCESS and
            // the task fails here.
            if (monitor != null && monitor.getResult() != ProgressMonitor.Result.SUCCESS) {
                return UNZIP_FAILED_PREFIX + "解压库解压未完成，" + monitor.getResult();
            }

            // A missing or empty temp folder counts as failure even when zip4j reported success.
            if (!FileUtils.isDir(outPath) || FileUtils.getFileByPath(outPath).listFiles() == null || FileUtils.getFileByPath(outPath).listFiles().length == 0) {
                BBGame.getInstance().upUmeng("z020", "UnZip", "解压出来的游戏包为空");
                return UNZIP_FAILED_PREFIX + "解压出来的游戏包为空";
            }

            File oldVersionFolder = FileUtils.getFileByPath(parentPathByVersionPath);
            if (!FileUtils.isDir(oldVersionFolder)) {
                return UNZIP_FAILED_PREFIX + "旧游戏文件夹不存在，gameId=" + gameId;
            }

            L.d(TAG, "文件解压到 " + outPath);
            // Extracted content lands in a res subfolder, e.g. /a/b/v2/res.
            String outPathRes = parentPathByVersionPath + "/res";
            
            // The replace listener returns true for every clash, so files already in res are
            // overwritten.
            boolean isSuccess = FileUtils.move(outPath, outPathRes, new FileUtils.OnReplaceListener() {
                @Override
                public boolean onReplace(File srcFile, File destFile) {
                    return true;
                }
            });
            L.d(TAG, "移动" +  outPath + "到" + outPathRes);


            L.d(TAG, "outPathRes.size:--" + FileUtils.getSize(outPathRes));


            // The temp folder is emptied whether or not the move succeeded.
            FileUtils.deleteAllInDir(outPath);
            L.d(TAG, "删除" +  outPath);


            L.d(TAG, "outPathRes.size:----" + FileUtils.getSize(outPathRes));


            if (isSuccess) {
                // Only zips under the download path are deleted; the emptiness check matters
                // because startsWith("") would match every path.
                if (!TextUtils.isEmpty(BBGame.getInstance().getGameDownloadPath("")) && oldVersionPath.startsWith(BBGame.getInstance().getGameDownloadPath(""))) {
                    FileUtils.delete(oldVersionPath);
                    deleteLastVersionOfflineGameFile(gameId);
                    L.d(TAG, "删除" + oldVersionPath);
                }
                // Success returns the version folder path, not the res path.
                return parentPathByVersionPath;
            }
            return UNZIP_FAILED_PREFIX + "旧游戏文件夹存在，移动解压文件到游戏目录失败，移动" + outPath + "到" + parentPathByVersionPath;
        }
        L.d(TAG, "当前文件不可解压: " + oldVersionPath);
        return UNZIP_FAILED_PREFIX+ "当前文件不可解压: " + oldVersionPath;
    }

    @Override
    protected void onPostExecute(String parentPathByAppVersion) {
        super.onPostExecute(parentPathByAppVersion);
        if (isRestarted()) {
            return;
        }
        if (listener != null) {
            // A null or empty result is also reported as failure, with the result passed as the
            // message.
            if (TextUtils.isEmpty(parentPathByAppVersion)  || parentPathByAppVersion.contains(UNZIP_FAILED_PREFIX)) {
                listener.result(false, null, parentPathByAppVersion, fileList,false);
            } else {
                listener.result(true, parentPathByAppVersion, "文件解压完成", fileList,false);
            }
        }
        L.d("计时:  ", "解压完成");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // An empty progress call reports 0.
        if (values == null || values.length == 0)  {
            if (listener != null) {
                listener.onProgress(0);
            }
            return;
        }
        L.logDetail(TAG, "解压进度: " + ArrayUtils.toString(values));
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }


    private void shutdownExecutor() {
        if (zipFile != null && zipFile.getExecutorService() != null) {
            zipFile.getExecutorService().shutdown();
        }
    }

    private String getOutTmp(File newAppVersionFolder) {
        return newAppVersionFolder.getParent() + "/game-res-zip-tmp";
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isRestarted() {
        return isRestarted;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRestarted(boolean restarted) {
        isRestarted = restarted;
    }
}
