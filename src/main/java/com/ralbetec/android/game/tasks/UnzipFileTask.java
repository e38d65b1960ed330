/*
 * Unpacks a game zip with java.util.zip on a background thread into a sibling temp folder,
 * streaming entry by entry and reporting byte-based progress. Afterwards it merges into an
 * existing version folder, pruning files the new package lacks, or renames the temp folder to the
 * game id when there is no such folder. Entries whose canonical path falls outside the temp folder
 * are skipped. Each extracted file's size is recorded in fileList under its final path,
 * URL-encoded, and the map goes to the listener. The result is a folder path on success or null on
 * any failure; lastProgress, reset in onPreExecute, keeps percentage callbacks strictly
 * increasing.
 */
package com.ralbetec.android.game.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import com.ralbetec.android.base.util.L;

@Deprecated
public class UnzipFileTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = "自研--UnzipFileTask";
    private IUnZipListener listener;
    private int lastProgress = 0;
    private Map<String, Long> fileList = new HashMap<>();
    private String gameId;
    public UnzipFileTask(IUnZipListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Compares dest with src recursively: names in dest that are absent from src are deleted,
     * except tmp and usr at any level, and directories present in both are descended into. For
     * example, dest {a, tmp, old.js} against src {a} deletes old.js, keeps tmp and recurses into
     * a. An empty or unlistable src empties dest completely, tmp and usr included.
     */
    private void deleteRedundant(File src, File dest) {
        if (!FileUtils.isDir(dest)) {
            return;
        }
        if (dest.listFiles() == null || dest.listFiles().length <= 0) {
            return;
        }

        String[] list = dest.list();
        String[] list2 = src.list();
        if (list2 == null || list2.length <=0 ) {
            FileUtils.deleteAllInDir(dest);
            return;
        }

        String name;
        for (int i = 0; i < list.length; i++) {
            name = list[i];
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (!ArrayUtils.contains(list2, name)) {
                if (!"tmp".equals(name) && !"usr".equals(name)) {
                    FileUtils.delete(new File(dest, name));
                }
            } else {
                // Despite its name this is the dest-side child; the matching src child is built in
                // the recursive call.
                File nextSrc = new File(dest, name);
                if (FileUtils.isDir(nextSrc)) {
                    deleteRedundant(new File(src, name), nextSrc);
                }
            }
        }
    }


    /**
     * An IOException while reading the next entry is logged and returns null, which ends the
     * extraction loop as if the archive had ended.
     */
    private ZipEntry getZipEntry(ZipInputStream zipInputStream) {
        if (zipInputStream != null) {
            try {
                return zipInputStream.getNextEntry();
            } catch (IOException e) {
                L.d(TAG, e);
            }
        }
        return null;
    }

    private ZipInputStream getZipInputStream(String filePath) {
        try {
            return new ZipInputStream(new FileInputStream(new File(filePath)));
        } catch (FileNotFoundException e) {
            L.d(TAG, e);
        }
        return null;
    }


    /**
     * Sums the uncompressed sizes listed in the archive; if opening or reading throws, the sum so
     * far is returned, 0 when opening failed.
     */
    public long getZipTrueSize (String filePath)
    {
        long size = 0;
        try {
            ZipFile f = new ZipFile(filePath);
            Enumeration en = f.entries();
            while (en.hasMoreElements()){
                size += ((ZipEntry) en.nextElement()).getSize();
            }
        } catch (IOException e){
            e.printStackTrace();
        }
        return size;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        L.d("计时:  ", "开始解压");
        lastProgress = 0;

    }

    @Override
    protected String doInBackground(String... params) {
        L.logDetail(TAG, "解压参数: " + ArrayUtils.toString(params));
        if (params == null || params.length < 2) {
            BBGame.getInstance().upUmeng("z020", "UnZip", "解压地址为空");
            return null;
        }

        String oldVersionPath = params[0];
        ZipInputStream zipInputStream = getZipInputStream(oldVersionPath);
        if (zipInputStream == null) {
            return null;
        }

        String parentPathByVersionPath = params[1];
        if (FileUtils.getFileByPath(parentPathByVersionPath) == null) {
            return null;
        }

        String outPath = getOutTmp(FileUtils.getFileByPath(parentPathByVersionPath));

        L.logDetail(TAG, oldVersionPath);
        ZipEntry zipEntry;
        byte[] buffer = new byte[1024];
        FileOutputStream fos;


        String temp;
        File file;

        long total = getZipTrueSize(oldVersionPath);
        int progress = 0;
        // One percent of the total, e.g. 250,000 bytes gives 2,500; a total under 100 bytes gives
        // 0, which turns off progress reports.
        int totalLen = (int)(total/100);
        if (totalLen > 0) {
            publishProgress(0, totalLen);
        }
        while (true) {
            zipEntry = getZipEntry(zipInputStream);

            if (zipEntry == null) {
                break;
            }
            // Cancellation is checked only between entries, so an entry already being written
            // finishes first.
            if (isCancelled()) {
                break;
            }
            temp = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // Directory entry names end with a slash, which is dropped before building the
                // path.
                temp = temp.substring(0, temp.length() - 1);
                file = new File(outPath + File.separator + temp);
                // Names such as ../x resolve outside the temp folder and are skipped.
                if (!isInsideDir(new File(outPath), file)) {
                    L.d(TAG, "跳过解压目录之外的条目: " + zipEntry.getName());
                    continue;
                }
                file.mkdirs();
                L.logTrace(TAG, "unZipAssetsFolder: " + outPath + File.separator + temp);
            } else {
                L.logTrace(TAG, "unZipAssetsFolder: " + outPath + File.separator + temp);
                file = new File(outPath + File.separator + temp);
                if (!isInsideDir(new File(outPath), file)) {
                    L.d(TAG, "跳过解压目录之外的条目: " + zipEntry.getName());
                    continue;
                }
                // If a file cannot be created, the whole extraction stops and the temp folder is
                // emptied.
                if (!FileUtils.createOrExistsFile(file)) {
                    FileUtils.deleteAllInDir(outPath);
                    return null;
                }

                fos = null;
                try {
                    fos = new FileOutputStream(file);
                    int read;
                    // read returns -1 at the end of the current entry, not of the archive.
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        if (totalLen > 0) {
                            progress += read;
                            publishProgress(progress, totalLen);
                        }
                        fos.write(buffer, 0, read);
                        fos.flush();
                    }
                    fos.close();

                } catch (Exception e) {
                    L.d(TAG, e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                    if (FileUtils.isFile(file)) {
                        try {
                            // The key is the path after the move, e.g. /a/b/game-zip-tmp/x.js with
                            // version folder /a/b/v2 becomes /a/b/v2/x.js, URL-encoded as UTF-8;
                            // if encoding throws, the raw path is used.
                            fileList.put(URLEncoder.encode(file.getAbsolutePath().replace(outPath, parentPathByVersionPath), "UTF-8"), file.length());
                        } catch (Exception e2) {
                            fileList.put(file.getAbsolutePath().replace(outPath, parentPathByVersionPath), file.length());
                        }
                    }
                }
            }
        }

        if (isCancelled()) {
            BBGame.getInstance().upUmeng("z020", "UnZip", "解压取消");
            return null;
        }

        if (!FileUtils.isDir(outPath) || FileUtils.getFileByPath(outPath).listFiles() == null || FileUtils.getFileByPath(outPath).listFiles().length == 0 ) {
            BBGame.getInstance().upUmeng("z020", "UnZip", "解压出来的游戏包为空");
            return null;
        }

        File newAppVersionFolder = FileUtils.getFileByPath(parentPathByVersionPath);
        File outAppVersionFolder = FileUtils.getFileByPath(outPath);
        // An existing version folder is updated in place; otherwise the temp folder itself becomes
        // the game folder further down.
        if (FileUtils.isDir(newAppVersionFolder)) {
            L.d("计时:  ", "文件解压到 " + outPath);
            // Pruning runs before the move, so the move only adds or overwrites and the stale
            // files are already gone.
            deleteRedundant(outAppVersionFolder, newAppVersionFolder);
            L.d("计时:  ", "删除冗余文件");
            boolean isSuccess = FileUtils.move(outPath, parentPathByVersionPath, new FileUtils.OnReplaceListener() {
                @Override
                public boolean onReplace(File srcFile, File destFile) {
                    return true;
                }
            });
            L.d("计时:  ", "移动" +  outPath + "到" + parentPathByVersionPath);
            FileUtils.deleteAllInDir(outPath);
            L.d("计时:  ", "删除" +  outPath);
            if (isSuccess) {
                if (!TextUtils.isEmpty(BBGame.getInstance().getGameDownloadPath("")) && oldVersionPath.startsWith(BBGame.getInstance().getGameDownloadPath(""))) {
                    FileUtils.delete(oldVersionPath);
                    L.d("计时:  ", "删除" + oldVersionPath);
                }
                return parentPathByVersionPath;
            }
            return null;
        }

        // With no game id set, the version folder's name is used instead.
        if (TextUtils.isEmpty(gameId) && newAppVersionFolder != null) {
            gameId = newAppVersionFolder.getName();
        }

        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        // Renames within the same parent, e.g. /a/b/game-zip-tmp becomes /a/b/<gameId>, and that
        // path is returned.
        if (FileUtils.rename(outAppVersionFolder, gameId)) {
            if (!TextUtils.isEmpty(BBGame.getInstance().getGameDownloadPath("")) && oldVersionPath.startsWith(BBGame.getInstance().getGameDownloadPath(""))) {
                FileUtils.delete(oldVersionPath);
                L.d("计时:  ", "删除" + oldVersionPath);
            }
            return outAppVersionFolder.getParent() + File.separator + gameId;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String parentPathByAppVersion) {
        super.onPostExecute(parentPathByAppVersion);

        if (listener != null) {
            // Every failure in doInBackground returns null, so only emptiness is checked here.
            if (TextUtils.isEmpty(parentPathByAppVersion)) {
                listener.result(false, null, "文件解压失败", fileList,false);
            } else {
                listener.result(true, parentPathByAppVersion, "文件解压完成", fileList,false);
            }
        }
        L.d("计时:  ", "解压完成");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0]已解压的字节数  values[1]解压总大小的百分之一
        int now = values[0] / values[1];
        // Only rises are reported, which drops repeats from the many per-buffer calls and the
        // initial call with 0.
        if (now <= lastProgress) {
            return;
        }
        L.logDetail(TAG, ArrayUtils.toString(values));
        if (listener != null) {
            listener.onProgress(now);
        }
        lastProgress =now;
    }


    private String getOutTmp(File newAppVersionFolder) {
        return newAppVersionFolder.getParent() + "/game-zip-tmp";
    }

    /**
     * True for the folder itself or anything under it; appending the separator keeps /a/tmp2 from
     * matching /a/tmp, and an IOException returns false so the entry is skipped.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            L.d(TAG, e);
            return false;
        }
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
