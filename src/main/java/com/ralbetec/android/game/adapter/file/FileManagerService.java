/*
 * Implements file-system calls for the game, each named by an action and given JSON arguments:
 * unzip, existence checks, text or binary reads and writes, file removal, directory removal and
 * creation, and copying. Every path argument is joined to gameFloder and passed through
 * resolveInGameFolder, which throws when the result leaves that folder. That IOException, like a
 * JSONException from malformed JSON or a missing required key, reaches the outer catch and becomes
 * a PARAM error. Other errors use a fixed code per operation, and each branch answers result once.
 */
package com.ralbetec.android.game.adapter.file;

import android.util.Log;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <Pre>
 *     文件管理类
 * </Pre>
 */
public class FileManagerService implements MethodCallHandler, MethodCallHandler2 {

    private static final String TAG = "自研--FileManagerService";
    private String gameFloder;

    public FileManagerService() {
        gameFloder = BBGame.getInstance().getGamePath(null);
    }

    /**
     * Replaces the root that resolveInGameFolder uses for all later calls.
     */
    public void setGameFloder(String floder) {
        this.gameFloder = floder;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    /**
     * Returns the joined File, not its canonical form, after checking the canonical path. "a/../b"
     * passes as the game folder's b, while "../x" or a symlink pointing elsewhere throws. The base
     * itself is allowed, and the trailing separator in the prefix keeps a sibling such as "game2"
     * from matching "game".
     */
    private File resolveInGameFolder(String path) throws IOException {
        File file = new File(gameFloder, path);
        String basePath = new File(gameFloder, "").getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("path is outside game folder: " + path);
        }
        return file;
    }

    private String getValue(String json, String key) {
        String val = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            val = jsonObject.optString(key);
        } catch (JSONException e) {
            L.logMessage("onMethodCall: FileManagerService解析参数失败:" + e.getMessage());
        }
        return val;
    }

    @Override
    public void onMethodCall(String action, String arguments, InvokeResult result) {
        Log.d(TAG, action);
        File readFile;
        File targetFile;
        try {
            // Arguments are parsed before the action is examined, so invalid JSON gets PARAM even
            // for an action that would otherwise be notImplemented.
            JSONObject dataJson = new JSONObject(arguments);

            switch (action) {
                // 解压操作
                case "unzip":
                    File targetFile2;
                    // getString throws JSONException for a missing key, so both paths are
                    // required.
                    String zipFilePath = dataJson.getString("zipFilePath");
                    String targetPath = dataJson.getString("targetPath");
                    File zipFile = resolveInGameFolder(zipFilePath);
                    targetFile2 = resolveInGameFolder(targetPath);
                    // Extraction failures are answered here with code 500 instead of reaching the
                    // outer catch.
                    try {
                        net.lingala.zip4j.ZipFile zipArchive = new net.lingala.zip4j.ZipFile(zipFile);
                        zipArchive.extractAll(targetFile2.getAbsolutePath());
                        result.success(null); // 成功
                    } catch (Exception e) {
                        result.error("500", e.getMessage(), null);
                        L.logError(TAG, "解压失败 : " + e.getMessage());
                    }
                    break;
                // 判断文件是否存在
                case "access":
                case "accessSync":
                    String accessPath = dataJson.getString("filePath");
                    File accessFile = resolveInGameFolder(accessPath);
                    // Existence is reported as success with "1" and absence as success with null,
                    // never as an error.
                    if (accessFile.exists()) {
                        result.success("1");
                    } else {
                        result.success(null);
                    }
                    break;
                // 写文件操作
                case "writeFileSync":
                case "writeFile":
                    String writeFilePath = dataJson.getString("filePath");
                    String writeFileType = dataJson.getString("encoding");
                    String writeData = dataJson.getString("data");
                    targetFile = resolveInGameFolder(writeFilePath);
                    // Only the immediate parent is checked and nothing is created, so writing
                    // "a/b.txt" fails with code 111 when a is missing.
                    if (!targetFile.getParentFile().exists()) {
                        result.error("111", "fail no such file or directory, open " + writeFilePath, null);
                        break;
                    }
                    FileOutputStream targetStream = null;
                    try {
                        if (!targetFile.exists()) {
                            targetFile.createNewFile();
                        }
                        // Opening with append false truncates, so the data replaces any earlier
                        // content. The encoding name goes straight to Charset.forName, and an
                        // unknown name throws into the catch below as code 111.
                        targetStream = new FileOutputStream(targetFile, false);
                        targetStream.write(writeData.getBytes(Charset.forName(writeFileType)));
                        targetStream.flush();
                        result.success(null); // 写成功了
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.error("111", e.getMessage(), null);
                    } finally {
                        if (targetStream != null) {
                            try {
                                targetStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case "readFileSync":
                case "readFile":
                    String readFilePath = dataJson.getString("filePath");
                    String readFileType = dataJson.getString("encoding");
                    readFile = resolveInGameFolder(readFilePath);
                    //判断文件是否存在
                    if (!readFile.exists()) {
                        L.logError(TAG, "文件不存在 " + readFile.getAbsolutePath());
                        result.error("333", "fail no such file or directory, open " + readFilePath, null);
                        return;
                    }
                    //判断文件是否能访问
                    if (!readFile.canRead()) {
                        L.logError(TAG, "文件不能访问 " + readFile.getAbsolutePath());
                        result.error("333", "fail permission denied, open " + readFilePath, null);
                        return;
                    }

                    FileInputStream raf = null;
                    try {
                        raf = new FileInputStream(readFile);
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        // ISO-8859-1 maps each byte 0-255 to the char of the same value, so the
                        // string carries the raw bytes one to one; byte 0xFF becomes U+00FF.
                        if ("binary".equals(readFileType)) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            while (true) {
                                int tmp = raf.read();
                                if (tmp == -1) {
                                    break;
                                }
                                baos.write(tmp);
                            }
                            byte[] bytes = baos.toByteArray();
                            baos.close();
                            result.success(new String(bytes, StandardCharsets.ISO_8859_1));
                        } else {
                            // Charset.forName throws for an unknown or unsupported name, which the
                            // catch reports as code 333.
                            Charset charset = Charset.forName(readFileType);
                            // 先读完全部字节再解码，避免多字节字符被缓冲区截断
                            ByteArrayOutputStream textStream = new ByteArrayOutputStream();
                            // read returns -1 at end of stream, which ends the loop; with a
                            // non-empty buffer it never returns 0.
                            while ((len = raf.read(buffer)) > 0) {
                                textStream.write(buffer, 0, len);
                            }
                            result.success(new String(textStream.toByteArray(), charset));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.error("333", e.getMessage(), null);
                    } finally {
                        if (raf != null) {
                            try {
                                raf.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // 移除文件
                case "unlink":
                    String unlinkPath = dataJson.getString("filePath");
                    File unlinkFile = resolveInGameFolder(unlinkPath);
                    if (unlinkFile.exists()) {
                        // Directories are refused with "operation not permitted" and must be
                        // removed through rmdirSync.
                        if (unlinkFile.isFile()) { // 是文件
                            if (unlinkFile.delete()) {// 删除成功
                                result.success(null);
                            } else { // 删除失败
                                result.error("222", "fail permission denied, open " + unlinkPath, null);
                            }
                        } else {
                            result.error("222", "fail operation not permitted, unlink " + unlinkPath, null);
                        }
                    } else {
                        result.error("222", "fail no such file or directory " + unlinkPath, null);
                    }
                    break;
                // 文件夹移除
                case "rmdirSync":
                    String dirPath = dataJson.getString("dirPath");
                    // getBoolean makes recursive a required argument, so a missing key fails the
                    // whole call as PARAM.
                    boolean isRmRecursive = dataJson.getBoolean("recursive");
                    File dirsFile = resolveInGameFolder(dirPath);
                    // A missing directory counts as already removed and replies success.
                    if (dirsFile.exists()) { // 文件
                        if (dirsFile.isDirectory()) { // 是目录
                            String[] files = dirsFile.list();
                            // 目录不为空且不是递归删除时报错
                            if ((files != null && files.length > 0) && !isRmRecursive) {
                                result.error("403", "dirPath is not empty " + dirPath, null);
                                L.logError(TAG, "dirPath is not empty " + dirPath);
                            } else {
                                // Deletion is left to FileUtils.delete, and its boolean alone
                                // decides between success and code 403.
                                if (FileUtils.delete(dirsFile)) {
                                    result.success(null);
                                } else {
                                    result.error("403", "dir delete failure " + dirPath, null);
                                    L.logError(TAG, "dir delete failure " + dirPath);
                                }
                            }
                        } else {
                            result.error("403", "dirPath is a file " + dirPath, null);
                            L.logError(TAG, "dirPath is a file " + dirPath);
                        }
                    } else {
                        result.success(null);
                    }
                    break;
                case "mkdirSync":
                    String mkdirPath = dataJson.getString("dirPath");
                    boolean isMkdirRecursive = dataJson.getBoolean("recursive");
                    File mkdirFile = resolveInGameFolder(mkdirPath);
                    // An existing directory replies success, so repeated calls are harmless; an
                    // existing file of that name is error 444.
                    if (mkdirFile.exists()) {
                        if (mkdirFile.isDirectory()) { // 已经存在同名文件夹
                            result.success(null);
                        } else {
                            result.error("444", "fail file already exists " + mkdirPath, null);
                        }
                    } else {
                        File parentFile = mkdirFile.getParentFile();
                        // Creating "a/b" when a is missing fails unless recursive is set; with
                        // recursive true, mkdirs creates a and then a/b.
                        if (!parentFile.exists() && !isMkdirRecursive) {// 如果 目录不存在，且递归为false，报错
                            result.error("444", "fail no such file or directory " + mkdirPath, null);
                        } else { // 层级结构
                            // mkdirs returns false when it cannot create the directory, and that
                            // is reported as permission denied.
                            if (mkdirFile.mkdirs()) {
                                result.success(null);
                            } else {
                                result.error("444", "fail permission denied, open " + mkdirPath, null);
                            }
                        }
                    }
                    break;
                case "copyFile":
                    String srcPath = dataJson.getString("srcPath");
                    String destPath = dataJson.getString("destPath");
                    File srcFile = resolveInGameFolder(srcPath);
                    File destFile = resolveInGameFolder(destPath);
                    // The destination's parent is created first, so the test below fails on the
                    // destination side only when that creation did not succeed.
                    FileUtils.createOrExistsDir(destFile.getParentFile());
                    if (srcFile.exists() && destFile.getParentFile().exists()) {
                        try {
                            // The boolean from FileUtils.copy picks success or code 111, and an
                            // exception it throws is also reported as 111.
                            boolean isSuc = FileUtils.copy(srcFile, destFile);
                            if (isSuc) {
                                result.success(null);
                            } else {
                                result.error("111", "复制文件失败 srcFile=" + srcPath + ", destFile=" + destPath, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.error("111", e.getMessage(), null);
                        }
                    } else { // 文件不存在
                        // Each missing side is logged on its own before the single combined error,
                        // so the log shows which path was absent.
                        if (!srcFile.exists()) {
                            L.logError(TAG, "文件不存在 " + srcPath);
                        }
                        if (!destFile.getParentFile().exists()) {
                            L.logError(TAG, "文件不存在 " + destPath);
                        }
                        result.error("111", "fail no such file or directory, copyFile " + srcPath + " -> " + destPath, null);
                    }

                    break;
                default:
                    result.notImplemented();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            result.error("PARAM", e.getMessage(), null);
        } catch (IOException e) {
            e.printStackTrace();
            result.error("PARAM", e.getMessage(), null);
        }
    }

    @Override
    public void onDestroy() {

    }
}
